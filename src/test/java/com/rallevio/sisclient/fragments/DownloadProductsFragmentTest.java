/*
 * Tests the product download screen: its counters, downloading the full product list from a
 * BackendStub, the alert when that call fails, and the confirmed deletion of all counts. setUp
 * opens MainActivity with a blank web API root before starting the backend, and tearDown stops it.
 * Each test opens the screen from the menu and reads its labels through TestSupport.text.
 */
package com.rallevio.sisclient.fragments;

import static com.rallevio.sisclient.TestSupport.click;
import static com.rallevio.sisclient.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.TestSupport;
import com.rallevio.sisclient.activities.MainActivity;
import com.rallevio.sisclient.common.CommonSettings;
import com.rallevio.sisclient.dao.AppDatabase;
import com.rallevio.sisclient.models.common.MenuOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class DownloadProductsFragmentTest {
    private BackendStub backend;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        // Opened before the backend runs, so that no update dialog comes up.
        CommonSettings.setWebApiRoot("");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        backend = TestSupport.startBackend(TestSupport.tempFile());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void confirmDownloadsAllProductsAndRecordsTheDownload() throws Exception {
        // Two counts whose barcodes are not yet products, plus one product, 1999, that the backend
        // list does not contain.
        TestSupport.addCount(activity, "1001", "8600000000011", "1", 1200, 29000000);
        TestSupport.addCount(activity, "1002", "8600000000035", "1", 5, 29000000);
        TestSupport.addProduct(activity, "1999", "8600000000999", "Povučen artikal");
        Fragment screen = TestSupport.openMenuEntry(activity, MenuOptions.DownloadProductData);
        // Before the download: one product, no recorded update, two counts, and a quantity of
        // 1200+5 shown as 1.205.
        assertEquals("1", text(screen, R.id.labelItemsCount));
        assertEquals("", text(screen, R.id.labelLatestUpdate));
        assertEquals("2", text(screen, R.id.labelInventoryItemsCount));
        assertEquals("1.205", text(screen, R.id.labelInventoryQuantityCount));

        // The download answers later, so success is detected by waiting for the success alert.
        click(screen, R.id.buttonConfirm);
        String success = activity.getString(R.string.messageUpdateSuccess);
        TestSupport.waitUntil(() -> success.equals(TestSupport.latestDialogMessage()));

        // The four products from the backend replace the local table: 1999 is gone, and each
        // downloaded barcode now resolves to its item.
        assertEquals("4", text(screen, R.id.labelItemsCount));
        assertFalse(text(screen, R.id.labelLatestUpdate).isEmpty());
        AppDatabase db = AppDatabase.getDatabase(activity);
        assertEquals("Hleb beli 500 g", db.productsDao().getByBarCode("8600000000035").itemDescription);
        assertEquals("1001", db.productsDao().getByBarCode("8600000000028").itemNo);
        assertNull(db.productsDao().getByBarCode("8600000000999"));
        // The download is recorded in the update history under the user name POPIS.
        assertEquals("POPIS", db.updateHistoryDao().getAllHistory().get(0).userName);
    }

    @Test
    public void aFailedCallShowsAnAlert() throws Exception {
        Fragment screen = TestSupport.openMenuEntry(activity, MenuOptions.DownloadProductData);
        // Stopping the backend after the screen is open makes the confirm call fail, and the
        // product count stays 0.
        backend.stop();
        click(screen, R.id.buttonConfirm);
        // latestDialogMessage can be null before any dialog shows, so it is checked for null
        // before contains is called.
        TestSupport.waitUntil(() -> TestSupport.latestDialogMessage() != null && TestSupport.latestDialogMessage().contains("all-products"));
        assertEquals("0", text(screen, R.id.labelItemsCount));
    }

    @Test
    public void deleteAllInventoryAsksFirst() {
        TestSupport.addCount(activity, "1001", "8600000000011", "1", 4, 29000000);
        Fragment screen = TestSupport.openMenuEntry(activity, MenuOptions.DownloadProductData);
        View deleteAll = screen.requireView().findViewById(R.id.buttonDeleteAll);
        // The delete-all button is visible only while counts exist; it turns GONE once they are
        // deleted.
        assertEquals(View.VISIBLE, deleteAll.getVisibility());

        click(screen, R.id.buttonDeleteAll);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // Answering no deletes nothing, so the one count remains; idling the looper lets any
        // posted work run before the count is read.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppDatabase.getDatabase(activity).productsInventoryDao().getInventoryRecordsCount());

        click(screen, R.id.buttonDeleteAll);
        // Answering yes deletes every count and refreshes the label and the button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppDatabase.getDatabase(activity).productsInventoryDao().getInventoryRecordsCount());
        assertEquals("0", text(screen, R.id.labelInventoryItemsCount));
        assertEquals(View.GONE, deleteAll.getVisibility());
    }
}
