/*
 * Calls BackendRepository's GET and POST helpers against a BackendStub and checks what reaches the
 * callback. The call helper turns the callback into a blocking result, so a test reads either the
 * parsed response or the exception in place. The backend is stopped in a finally block.
 */
package com.rallevio.sisclient.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallevio.sisclient.TestSupport;
import com.rallevio.sisclient.callbacks.BackendCallback;
import com.rallevio.sisclient.models.RequestMetadata;
import com.rallevio.sisclient.models.ResponseModelBase;
import com.rallevio.sisclient.models.products.SisProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class BackendRepositoryTest {
    /** The answer a call gives its callback: the response, or the failure. */
    private static Object call(java.util.function.Consumer<BackendCallback> invocation) throws Exception {
        // Completed by whichever callback method runs first; get waits up to ten seconds and
        // throws if neither runs, which fails the test.
        CompletableFuture<Object> answer = new CompletableFuture<>();
        invocation.accept(new BackendCallback() {
            @Override
            public void onBackendSuccess(RequestMetadata requestMetadata, ResponseModelBase response) {
                answer.complete(response);
            }

            @Override
            public void onBackendFailure(Exception exception) {
                answer.complete(exception);
            }
        });
        return answer.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void listAnswersAreReadAndHttpErrorsFail() throws Exception {
        BackendStub backend = TestSupport.startBackend(TestSupport.tempFile());
        try {
            RequestMetadata metadata = new RequestMetadata(1);
            String products = CommonSettings.getProductServiceUrl() + "all-products";
            // GET on the product list, parsed as SisProduct items; the stub serves four, and
            // safeListPayload returns them in the order served.
            Object list = call(callback -> BackendRepository.invokeGetWebService(metadata, products, SisProduct.class, true, callback));
            assertEquals(4, DataHelpers.<SisProduct>safeListPayload((ResponseModelBase) list).size());
            assertEquals("Jogurt 0,5 l", DataHelpers.<SisProduct>safeListPayload((ResponseModelBase) list).get(3).getItemDescription());

            // A POST to the same list address gets HTTP 405 from the stub, and the helper passes
            // it to onBackendFailure as an exception whose message ends with the path and the
            // status.
            Object failure = call(callback -> BackendRepository.invokePostWebService(metadata, products, new Object(), callback));
            assertTrue(((Exception) failure).getMessage().endsWith("all-products: HTTP 405"));
        } finally {
            backend.stop();
        }
    }
}
