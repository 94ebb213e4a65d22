/*
 * Tests the inventory list screen, with two counted products in place before it opens. markedRows
 * asks the adapter for each row and returns the positions drawn in the selected colour, so the
 * result of a search reads as a string such as "1". A search comes either from typed fields and
 * the search button or from a scan.
 */
package com.rallevio.sisclient.fragments;

import static com.rallevio.sisclient.TestSupport.click;
import static com.rallevio.sisclient.TestSupport.scan;
import static com.rallevio.sisclient.TestSupport.text;
import static com.rallevio.sisclient.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.TestSupport;
import com.rallevio.sisclient.activities.MainActivity;
import com.rallevio.sisclient.models.common.MenuOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InventoryListFragmentTest {
    private MainActivity activity;
    private Fragment screen;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.registerNotFoundSound(activity);
        TestSupport.addProduct(activity, "1001", "8600000000011", "Mleko 1 l");
        TestSupport.addProduct(activity, "1002", "8600000000035", "Hleb beli 500 g");
        TestSupport.addCount(activity, "1001", "8600000000011", "1", 2500, 29000000);
        TestSupport.addCount(activity, "1002", "8600000000035", "1", 3, 29000001);
        screen = TestSupport.openMenuEntry(activity, MenuOptions.ViewInventory);
        list = screen.requireView().findViewById(R.id.listItems);
    }

    /** The marked rows, as the list draws them. */
    private String markedRows() {
        // Read from resources so the comparison follows any change to the selected-row colour.
        int marked = activity.getColor(R.color.colorListItemSelected);
        StringBuilder rows = new StringBuilder();
        for (int position = 0; position < list.getCount(); position++) {
            // Each row must have a ColorDrawable background, marked or not, or the cast throws.
            ColorDrawable background = (ColorDrawable) list.getAdapter().getView(position, null, list).getBackground();
            if (background.getColor() == marked) {
                // Positions are appended with no separator, so with two rows "01" would mean both
                // are marked.
                rows.append(position);
            }
        }
        return rows.toString();
    }

    @Test
    public void everyCountIsListedAndASearchMarksItsRow() {
        assertEquals(2, list.getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("8600000000011", ((TextView) row.findViewById(R.id.listItemBarcode)).getText().toString());
        assertEquals("Mleko 1 l", ((TextView) row.findViewById(R.id.listItemProductDescription)).getText().toString());
        // The quantity 2500 is shown as 2.500.
        assertEquals("2.500", ((TextView) row.findViewById(R.id.listItemProductQuantity)).getText().toString());
        assertEquals("", markedRows());

        type(screen, R.id.textProdNo, "1002");
        click(screen, R.id.btnSearch);
        // A search by item 1002 marks row 1 and fills in that row's barcode.
        assertEquals("1", markedRows());
        assertEquals("8600000000035", text(screen, R.id.textBarCode));

        // A scan of the other barcode moves the mark to row 0 alone and fills in its item number.
        scan(activity, "8600000000011");
        assertEquals("0", markedRows());
        assertEquals("1001", text(screen, R.id.textProdNo));
    }

    @Test
    public void aSearchThatFindsNothingAlerts() {
        type(screen, R.id.textBarCode, "123");
        click(screen, R.id.btnSearch);
        // A barcode with no count raises the not-found alert and marks no row.
        assertEquals(activity.getString(R.string.messageArticleNotFound), TestSupport.latestDialogMessage());
        assertEquals("", markedRows());

        type(screen, R.id.textProdNo, "4040");
        click(screen, R.id.btnSearch);
        // An item number with no count marks no row either, and the not-found sound has played.
        assertEquals("", markedRows());
        assertTrue(TestSupport.soundsPlayedAndReleased());
    }
}
