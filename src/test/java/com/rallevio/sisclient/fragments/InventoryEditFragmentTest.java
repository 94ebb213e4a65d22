/*
 * Drives the scan screen. Scans arrive through TestSupport.scan, quantities are typed into fields,
 * and confirm stores them; the stored sums are read back through ProductsInventoryDao. setUp
 * resets the database, opens MainActivity, registers the not-found sound, stores two barcodes for
 * item 1001 and opens the scan screen, so each test starts with those two products and no counts.
 * The cases are summed manual counts, auto confirmation, unknown barcodes that lead to
 * AddArticleFragment and its checks, and the search alerts.
 */
package com.rallevio.sisclient.fragments;

import static com.rallevio.sisclient.TestSupport.click;
import static com.rallevio.sisclient.TestSupport.scan;
import static com.rallevio.sisclient.TestSupport.text;
import static com.rallevio.sisclient.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.TestSupport;
import com.rallevio.sisclient.activities.MainActivity;
import com.rallevio.sisclient.dao.AppDatabase;
import com.rallevio.sisclient.dao.ProductsInventoryDao;
import com.rallevio.sisclient.entities.NavProduct;
import com.rallevio.sisclient.models.common.MenuOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InventoryEditFragmentTest {
    private MainActivity activity;
    private Fragment screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Registered so that the sound for an unknown barcode or item can later be checked with
        // soundsPlayedAndReleased.
        TestSupport.registerNotFoundSound(activity);
        TestSupport.addProduct(activity, "1001", "8600000000011", "Mleko 1 l");
        TestSupport.addProduct(activity, "1001", "8600000000028", "Mleko 1 l");
        screen = TestSupport.openMenuEntry(activity, MenuOptions.InventoryScan);
    }

    private int stored(String itemNo, String barCode, String lineNo) {
        ProductsInventoryDao dao = AppDatabase.getDatabase(activity).productsInventoryDao();
        return dao.getProductInventory(itemNo, barCode, lineNo).quantity;
    }

    /**
     * The scan must come first, because scanning a known barcode resets the quantity field to 1;
     * the typed value then replaces it before confirm stores it.
     */
    private void count(String barCode, String quantity) {
        scan(activity, barCode);
        type(screen, R.id.textAddQuantity, quantity);
        click(screen, R.id.buttonConfirm);
    }

    @Test
    public void typedQuantitiesAreAddedPerItemBarcodeAndLineAndSurviveReopening() {
        // A short scan sets the line number; a barcode scan then fills the item number, the stored
        // quantity 0 and the default quantity 1.
        scan(activity, "1");
        assertEquals("1", text(screen, R.id.textLineNo));
        scan(activity, "8600000000011");
        assertEquals("1001", text(screen, R.id.textProdNo));
        assertEquals("0", text(screen, R.id.textDbQuantity));
        assertEquals("1", text(screen, R.id.textAddQuantity));

        count("8600000000011", "5");
        count("8600000000011", "3");
        count("8600000000028", "2");
        type(screen, R.id.textLineNo, "2");
        count("8600000000011", "4");

        assertEquals(8, stored("1001", "8600000000011", "1"));
        assertEquals(2, stored("1001", "8600000000028", "1"));
        assertEquals(4, stored("1001", "8600000000011", "2"));

        click(screen, R.id.buttonClose);
        screen = TestSupport.openMenuEntry(activity, MenuOptions.InventoryScan);
        // Reopening lists three rows read back from the database, one per item, barcode and line.
        assertEquals(3, ((ListView) screen.requireView().findViewById(R.id.listItems)).getCount());
    }

    @Test
    public void autoConfirmationCountsEachScanAsOnePiece() {
        ((CheckBox) screen.requireView().findViewById(R.id.checkBoxAutoConfirmation)).setChecked(true);
        scan(activity, "7");
        scan(activity, "8600000000011");
        scan(activity, "8600000000011");
        assertEquals(2, stored("1001", "8600000000011", "7"));
    }

    @Test
    public void withoutAutoConfirmationALineNumberOrASecondConfirmAddsNoPieces() {
        scan(activity, "1");
        scan(activity, "8600000000011");
        // Typing a line number, even in two steps up to "23", confirms nothing and leaves the
        // default quantity of 1.
        type(screen, R.id.textLineNo, "2");
        type(screen, R.id.textLineNo, "23");
        assertEquals("1", text(screen, R.id.textAddQuantity));

        type(screen, R.id.textAddQuantity, "5");
        click(screen, R.id.buttonConfirm);
        assertEquals("", text(screen, R.id.textAddQuantity));
        click(screen, R.id.buttonConfirm);
        assertEquals(5, stored("1001", "8600000000011", "23"));
    }

    @Test
    public void anUnknownBarcodeOffersToAddTheArticleWhichIsThenLoaded() {
        scan(activity, "1");
        // "999" matches no product: the screen asks whether to add the article and plays the
        // not-found sound.
        scan(activity, "999");
        assertEquals(activity.getString(R.string.questionAddArticle), TestSupport.latestDialogMessage());
        assertTrue(TestSupport.soundsPlayedAndReleased());

        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The add screen opens as a second fragment above the scan screen, with the scanned
        // barcode filled in.
        Fragment add = activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(add instanceof AddArticleFragment);
        assertEquals("999", text(add, R.id.textBarCode));

        type(add, R.id.textProdNo, "2001");
        type(add, R.id.textDescription, "Novi artikal");
        click(add, R.id.buttonConfirm);

        // Confirming closes the add screen, stores the product and loads it into the scan screen.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        NavProduct added = AppDatabase.getDatabase(activity).productsDao().getByBarCode("999");
        assertEquals("2001", added.itemNo);
        assertEquals("Novi artikal", added.itemDescription);
        assertEquals("2001", text(screen, R.id.textProdNo));
        assertEquals("999", text(screen, R.id.textBarCode));
    }

    @Test
    public void addArticleRequiresBarcodeAndItemNumberAndRefusesAStoredBarcode() {
        scan(activity, "1");
        scan(activity, "8600000000099");
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Fragment add = activity.getSupportFragmentManager().getFragments().get(1);

        // The checks run in order: item number, then barcode, then whether the barcode is already
        // stored; with the barcode filled in, the empty item number fails first.
        click(add, R.id.buttonConfirm);
        assertEquals(activity.getString(R.string.messageEnterItemNo), TestSupport.latestDialogMessage());

        // A barcode of only a space counts as empty.
        type(add, R.id.textBarCode, " ");
        type(add, R.id.textProdNo, "2002");
        click(add, R.id.buttonConfirm);
        assertEquals(activity.getString(R.string.messageEnterBc), TestSupport.latestDialogMessage());

        type(add, R.id.textBarCode, "8600000000028");
        click(add, R.id.buttonConfirm);
        // A barcode that is already stored is refused: the add screen stays open and the existing
        // product is unchanged.
        assertEquals(activity.getString(R.string.messageBarcodeAlreadyExists), TestSupport.latestDialogMessage());
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertEquals("1001", AppDatabase.getDatabase(activity).productsDao().getByBarCode("8600000000028").itemNo);
    }

    @Test
    public void anUnknownItemNumberAndAnEmptySearchShowTheirAlerts() {
        // Searching with both fields empty asks for a barcode or an item number.
        click(screen, R.id.btnSearch);
        assertEquals(activity.getString(R.string.messageEnterBcOrItemNo), TestSupport.latestDialogMessage());

        type(screen, R.id.textProdNo, "4040");
        click(screen, R.id.btnSearch);
        assertEquals(activity.getString(R.string.messageArticleNotFound), TestSupport.latestDialogMessage());
        // An unknown item number raises an alert, clears the field, plays the sound and stores no
        // count, so the total stays null.
        assertEquals("", text(screen, R.id.textProdNo));
        assertTrue(TestSupport.soundsPlayedAndReleased());
        assertNull(AppDatabase.getDatabase(activity).productsInventoryDao().getTotalInventoryQuantity());
    }
}
