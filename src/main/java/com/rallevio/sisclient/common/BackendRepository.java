/*
 * Every public method funnels into invoke, which starts a thread that sends the request, reads the
 * full answer as text and has the shared Gson instance build the type chosen by getResponseType. A
 * caught exception from sending or parsing, a non-2xx status and an empty answer all end in
 * onBackendFailure. Otherwise onBackendSuccess receives requestMetadata passed through unchanged.
 * Callbacks run on the worker thread, so code in them that touches views must post to the main
 * thread.
 */
package com.rallevio.sisclient.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallevio.sisclient.callbacks.BackendCallback;
import com.rallevio.sisclient.common.storage.AppHostVerifier;
import com.rallevio.sisclient.models.GenericResponseModel;
import com.rallevio.sisclient.models.ListResponseModel;
import com.rallevio.sisclient.models.RequestMetadata;
import com.rallevio.sisclient.models.ResponseModelBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * JSON over HTTP with the shop's backend. Each call runs on its own worker thread and reports to
 * the callback from there: the answer read into a GenericResponseModel of the given class, a
 * ListResponseModel of it when isList is set, or a plain ResponseModelBase when no class is given.
 */
public final class BackendRepository {
    /**
     * Applied separately to connecting and to each read, so a slow answer can take longer than 30
     * seconds in total.
     */
    private static final int TIMEOUT_MILLIS = 30000;
    private static final Gson gson = new Gson();

    public static void invokeGetWebService(final RequestMetadata requestMetadata, final String url, final Class<?> responseClass, final boolean isList, final BackendCallback backendCallback) {
        invoke(requestMetadata, "GET", url, null, responseClass, isList, backendCallback);
    }

    public static void invokePostWebService(final RequestMetadata requestMetadata, final String url, final Object body, final Class<?> responseClass, final boolean isList, final BackendCallback backendCallback) {
        invoke(requestMetadata, "POST", url, body, responseClass, isList, backendCallback);
    }

    /**
     * For calls whose answer carries no payload, which is parsed as a plain ResponseModelBase.
     */
    public static void invokePostWebService(final RequestMetadata requestMetadata, final String url, final Object body, final BackendCallback backendCallback) {
        invoke(requestMetadata, "POST", url, body, null, false, backendCallback);
    }

    private static void invoke(final RequestMetadata requestMetadata, final String method, final String url, final Object body, final Class<?> responseClass, final boolean isList, final BackendCallback backendCallback) {
        // A new thread per call, with no pool or ordering, so two calls may answer in either
        // order.
        new Thread(() -> {
            ResponseModelBase response;
            try {
                // Gson yields null for an empty body, and the next check turns that into a
                // failure.
                response = gson.fromJson(send(method, url, body), getResponseType(responseClass, isList));
                if (response == null) {
                    throw new IOException("empty answer");
                }
            } catch (Exception ex) {
                backendCallback.onBackendFailure(new IOException(method + " " + url + ": " + ex.getMessage(), ex));
                return;
            }
            // Sits outside the try, so an exception thrown by the success handler is not reported
            // as a backend failure.
            backendCallback.onBackendSuccess(requestMetadata, response);
        }).start();
    }

    private static Type getResponseType(final Class<?> responseClass, final boolean isList) {
        if (responseClass == null) {
            return ResponseModelBase.class;
        }
        // For example, responseClass Foo with isList true parses as ListResponseModel<Foo>.
        return TypeToken.getParameterized(isList ? ListResponseModel.class : GenericResponseModel.class, responseClass).getType();
    }

    private static String send(final String method, final String url, final Object body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Only HTTPS connections take a hostname verifier, and plain HTTP ones are used as they
        // are.
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setHostnameVerifier(new AppHostVerifier());
        }
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Written as UTF-8 to match the charset named in the Content-Type header.
                try (OutputStream output = connection.getOutputStream()) {
                    output.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Any 2xx status passes. A 204 reaches Gson with an empty body and so fails as "empty
            // answer".
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status);
            }
            StringBuilder answer = new StringBuilder();
            // Reads the whole body into memory in 8192-char chunks before any parsing.
            try (InputStream input = connection.getInputStream(); Reader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
                char[] buffer = new char[8192];
                for (int read = reader.read(buffer); read != -1; read = reader.read(buffer)) {
                    answer.append(buffer, 0, read);
                }
            }
            return answer.toString();
        } finally {
            // Runs even when the status check throws, so the connection is released on every path.
            connection.disconnect();
        }
    }
}
