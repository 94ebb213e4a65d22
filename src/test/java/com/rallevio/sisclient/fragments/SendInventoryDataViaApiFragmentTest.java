/*
 * Runs the inventory-upload screen of MainActivity under Robolectric against a local HTTP backend,
 * checking both what the backend receives and which dialog the user sees. setUp gives each test a
 * fresh database, the activity, the opened screen and a received file, to which the backend
 * appends each posted inventory as one JSON line; tearDown stops the backend.
 */
package com.rallevio.sisclient.fragments;

import static com.rallevio.sisclient.TestSupport.click;
import static com.rallevio.sisclient.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevio.sisclient.R;
import com.rallevio.sisclient.TestSupport;
import com.rallevio.sisclient.activities.MainActivity;
import com.rallevio.sisclient.common.CommonSettings;
import com.rallevio.sisclient.models.common.MenuOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class SendInventoryDataViaApiFragmentTest {
    private Path received;
    private BackendStub backend;
    private MainActivity activity;
    private Fragment screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        // The second test needs this path to stay absent until the backend first writes to it.
        received = TestSupport.tempFile();
        // Opened before the backend runs, so that no update dialog comes up.
        CommonSettings.setWebApiRoot("");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        backend = TestSupport.startBackend(received);
        screen = TestSupport.openMenuEntry(activity, MenuOptions.SendLocalDataViaApi);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void allCountsArePostedAndTheBackendsMessageIsShown() throws Exception {
        TestSupport.addProduct(activity, "1001", "8600000000011", "Mleko 1 l");
        TestSupport.addProduct(activity, "1002", "8600000000035", "Hleb beli 500 g");
        // Quantities 4 and 3 give the 7 pieces, and the two counted items give the 2 entries, in
        // the expected message.
        TestSupport.addCount(activity, "1001", "8600000000011", "1", 4, 29000000);
        TestSupport.addCount(activity, "1002", "8600000000035", "2", 3, 29000000);

        // The padded name must reach the backend trimmed, as the storeName assertion below shows.
        type(screen, R.id.txtStoreName, " Centar ");
        click(screen, R.id.buttonConfirm);

        String message = "Prodavnica Centar: primljeno stavki 2, komada 7.";
        // Polls until the dialog shows the backend's reply, which storeInventory builds from the
        // store name, the product count and the summed quantities.
        TestSupport.waitUntil(() -> message.equals(TestSupport.latestDialogMessage()));
        JsonObject request = JsonParser.parseString(Files.readAllLines(received).get(0)).getAsJsonObject();
        assertEquals("Centar", request.get("storeName").getAsString());
        JsonObject first = request.getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("8600000000011", first.get("itemBarCode").getAsString());
        assertEquals(4, first.get("quantity").getAsInt());
    }

    @Test
    public void aStoreNameIsRequired() {
        click(screen, R.id.buttonConfirm);
        assertEquals(activity.getString(R.string.messageEnterStoreName), TestSupport.latestDialogMessage());
        // The empty name must stop the upload before any request, so the backend never creates the
        // received file.
        assertTrue(Files.notExists(received));
    }
}
