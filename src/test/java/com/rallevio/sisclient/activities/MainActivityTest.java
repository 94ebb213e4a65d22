/*
 * Exercises the main menu screen under Robolectric: the grid of seven entries, the fragments that
 * four of them open and close, scans delivered by broadcast, the update dialog, and exporting the
 * stored counts by email or into a chosen document. setUp blanks the web API root and resets the
 * database, so each test starts with empty tables, and only the update test starts its own
 * backend. Products and counts are inserted through TestSupport. Each expected export is HEADER
 * followed by one tab-separated line for each count whose barcode has a stored product.
 */
package com.rallevio.sisclient.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.TestSupport;
import com.rallevio.sisclient.common.CommonSettings;
import com.rallevio.sisclient.common.DataHelpers;
import com.rallevio.sisclient.dialogs.UpdateDialog;
import com.rallevio.sisclient.fragments.DownloadProductsFragment;
import com.rallevio.sisclient.fragments.InventoryEditFragment;
import com.rallevio.sisclient.fragments.InventoryListFragment;
import com.rallevio.sisclient.fragments.SendInventoryDataViaApiFragment;
import com.rallevio.sisclient.models.common.MenuOptions;
import com.rallevio.sisclient.models.gui.MainMenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Column titles that both exports write before the rows; each expected row below has the same
     * seven tab-separated fields and ends with the formatted entry time.
     */
    private static final String HEADER = "Barkod\tŠifra\tNaziv\tJM\tKoličina\tBroj linije\tVreme\n";
    /**
     * An entry time in the cdt form that AppDatabaseTest shows rises by one per minute; the
     * expected text formats it through DataHelpers, so its exact value never appears in an
     * assertion.
     */
    private static final int ENTRY_TIME = 29000000;

    @Before
    public void setUp() throws Exception {
        // With a blank root there is no backend to report a newer version, so no update dialog
        // covers the screen.
        CommonSettings.setWebApiRoot("");
        TestSupport.resetDatabase();
    }

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String caption(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.labelTopBar)).getText().toString();
    }

    @Test
    public void theMenuShowsSevenCaptionedIconsAndEachOpensItsScreen() {
        MainActivity activity = open();
        GridView menu = activity.findViewById(R.id.listMainMenu);
        // Seven entries, matching the seven MenuOptions these tests open: the four screens checked
        // below, plus email, save to folder and exit, each tested on its own.
        assertEquals(7, menu.getCount());
        for (int position = 0; position < 7; position++) {
            MainMenuItem item = (MainMenuItem) menu.getItemAtPosition(position);
            // A fresh view from the adapter, with no view to reuse, checks the bound caption and
            // icon without waiting for the grid to lay out its cells.
            android.view.View cell = menu.getAdapter().getView(position, null, menu);
            assertEquals(item.getCaption(), ((TextView) cell.findViewById(R.id.itemText)).getText());
            assertTrue(((ImageView) cell.findViewById(R.id.itemImage)).getDrawable() != null);
        }
        // "POPIS" is the top-bar caption while no screen is open; each screen shows its own title,
        // and closing it brings this one back.
        assertEquals("POPIS", caption(activity));
        assertEquals("v_1.0", ((TextView) activity.findViewById(R.id.labelAppVersion)).getText().toString());

        // Each row holds a menu option, the fragment class it must open and the string resource
        // its caption must then show.
        Object[][] screens = {
                {MenuOptions.DownloadProductData, DownloadProductsFragment.class, R.string.labelDownloadData},
                {MenuOptions.InventoryScan, InventoryEditFragment.class, R.string.labelScanInventory},
                {MenuOptions.ViewInventory, InventoryListFragment.class, R.string.labelViewInventory},
                {MenuOptions.SendLocalDataViaApi, SendInventoryDataViaApiFragment.class, R.string.labelSendDataViaApi},
        };
        for (Object[] screen : screens) {
            Fragment fragment = TestSupport.openMenuEntry(activity, (MenuOptions) screen[0]);
            assertEquals(screen[1], fragment.getClass());
            assertEquals(activity.getString((Integer) screen[2]), caption(activity));

            fragment.requireView().findViewById(R.id.buttonClose).performClick();
            // Closing posts a fragment transaction, and idling the main looper runs it, so the
            // fragment list is empty only after this call.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
            assertEquals("POPIS", caption(activity));
        }
    }

    @Test
    public void aScanReachesTheScreenOnTop() {
        MainActivity activity = open();
        Fragment fragment = TestSupport.openMenuEntry(activity, MenuOptions.InventoryScan);

        // The action name and extra key are the ones the activity picks scans up from; the spaces
        // around 12 check that the value is trimmed.
        activity.sendBroadcast(new Intent("com.rallevio.sisclient.ACTION")
                .putExtra("com.symbol.datawedge.data_string", " 12 "));
        // The receiver runs on the main looper, so the looper is idled before the field is read.
        shadowOf(Looper.getMainLooper()).idle();

        // A short number from a scan lands in the line-number field, with its spaces removed.
        assertEquals("12", ((EditText) fragment.requireView().findViewById(R.id.textLineNo)).getText().toString());
    }

    @Test
    public void aHigherPublishedVersionOpensTheUpdateDialogWhichCopiesTheUrl() throws Exception {
        BackendStub backend = TestSupport.startBackend(TestSupport.tempFile());
        try {
            MainActivity activity = open();
            // The version check answers after the activity has opened, so the test polls until the
            // latest dialog is an UpdateDialog.
            TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The download link that the BackendStub publishes for its higher version; the dialog
            // is expected to show it unchanged.
            String url = "http://localhost:8765/downloads/sis-client-2.apk";
            assertEquals(url, ((TextView) dialog.findViewById(R.id.labelDownload)).getText().toString());

            dialog.findViewById(R.id.buttonCopy).performClick();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(activity.getString(R.string.messageUrlCopied), ShadowToast.getTextOfLatestToast());

            dialog.findViewById(R.id.buttonClose).performClick();
            assertFalse(dialog.isShowing());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void theCountsAreSentByEmailAsATabSeparatedAttachment() throws Exception {
        MainActivity activity = open();
        TestSupport.addProduct(activity, "1001", "8600000000011", "Mleko 1 l");
        // The quantity 1250 appears as 1.250 in the export, while the 4 in the next test stays 4.
        TestSupport.addCount(activity, "1001", "8600000000011", "7", 1250, ENTRY_TIME);
        // A count on item 9999 with no stored product; the expected file has no line for it, so
        // only counts with a known product are exported.
        TestSupport.addCount(activity, "9999", "0000000000000", "7", 3, ENTRY_TIME);

        // This entry starts an activity right away instead of opening a fragment.
        TestSupport.openMenuEntry(activity, MenuOptions.SendLocalDataOnEmail);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT, which is unwrapped to
        // check the subject and the attachment.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(activity.getString(R.string.titleInventory), email.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri attachment = email.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment is shared as a content URI from the app's FileProvider; its last path
        // segment is taken as the file name inside the cache directory, and that file is read
        // back.
        assertEquals("content", attachment.getScheme());
        assertEquals("com.rallevio.sisclient.fileprovider", attachment.getAuthority());
        File file = new File(activity.getCacheDir(), attachment.getLastPathSegment());
        String expected = HEADER + "8600000000011\t1001\tMleko 1 l\tKOM\t1.250\t7\t" + DataHelpers.formatDateTimeFromCdt(ENTRY_TIME, 0) + "\n";
        assertEquals(expected, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theCountsAreSavedToTheChosenDocument() throws Exception {
        MainActivity activity = open();
        TestSupport.addProduct(activity, "1002", "8600000000035", "Hleb beli 500 g");
        TestSupport.addCount(activity, "1002", "8600000000035", "3", 4, ENTRY_TIME);

        TestSupport.openMenuEntry(activity, MenuOptions.SaveToLocalFolder);

        // Saving first asks the system document picker for a target, so nothing is written until a
        // result comes back.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        // Only the Popis_ prefix and the .txt suffix of the suggested name are checked; the middle
        // may vary.
        assertTrue(picker.getStringExtra(Intent.EXTRA_TITLE).matches("Popis_.*\\.txt"));
        File document = File.createTempFile("popis", ".txt");
        // Answering the picker with RESULT_OK and a file URI makes the activity write the export
        // into that file, which is then read back.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));

        String expected = HEADER + "8600000000035\t1002\tHleb beli 500 g\tKOM\t4\t3\t" + DataHelpers.formatDateTimeFromCdt(ENTRY_TIME, 0) + "\n";
        assertEquals(expected, new String(Files.readAllBytes(document.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void exitEndsTheApp() {
        MainActivity activity = open();
        // The Exit menu entry ends the app in the same way as the login screen's close button,
        // reported as "exit 0".
        assertEquals("exit 0", TestSupport.clickExpectingExit(() -> TestSupport.openMenuEntry(activity, MenuOptions.Exit)));
        assertTrue(activity.isFinishing());
    }
}
