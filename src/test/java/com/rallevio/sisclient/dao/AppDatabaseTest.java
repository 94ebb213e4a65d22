/*
 * Checks ProductsInventoryDao queries on a freshly reset database, and the round trip of
 * DataHelpers' cdt entry time, which counts whole minutes. Products and counts go in through
 * TestSupport, and the DAO is taken from AppDatabase.getDatabase after the reset.
 */
package com.rallevio.sisclient.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.rallevio.sisclient.TestSupport;
import com.rallevio.sisclient.common.DataHelpers;
import com.rallevio.sisclient.models.products.SisProductInventoryDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private Context context;
    private ProductsInventoryDao inventory;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        context = ApplicationProvider.getApplicationContext();
        inventory = AppDatabase.getDatabase(context).productsInventoryDao();
    }

    @Test
    public void theListsJoinCountsToTheirProductAndTheLatestComesFirst() {
        TestSupport.addProduct(context, "1001", "8600000000011", "Mleko 1 l");
        TestSupport.addProduct(context, "1001", "8600000000028", "Mleko 1 l");
        TestSupport.addCount(context, "1001", "8600000000011", "2", 1, 100);
        TestSupport.addCount(context, "1001", "8600000000028", "1", 2, 200);
        TestSupport.addCount(context, "1001", "8600000000011", "1", 3, 100);
        TestSupport.addCount(context, "1001", "8600000000099", "1", 4, 300);

        // Four records, and a total of 1+2+3+4 = 10 that includes the count with no product.
        assertEquals(4, inventory.getInventoryRecordsCount());
        assertEquals(Integer.valueOf(10), inventory.getTotalInventoryQuantity());
        List<SisProductInventoryDetails> all = inventory.getAllItems();
        // getAllItems joins each count to its product, so the ...099 count drops out and three
        // rows remain.
        assertEquals(3, all.size());
        assertEquals("1", all.get(0).getLineNo());
        assertEquals("Mleko 1 l", all.get(0).getItemDescription());
        List<SisProductInventoryDetails> latest = inventory.getLast100Items();
        // Newest first: 200 is the latest joined entry time, because the 300 belongs to the count
        // with no product.
        assertEquals(200, latest.get(0).getEntryTime());
        assertEquals(3, latest.size());

        // Same item, barcode and line as an existing count: the record count stays 4 and the
        // quantity is 7, not 2+7, so this insert replaces that row.
        TestSupport.addCount(context, "1001", "8600000000028", "1", 7, 50);
        assertEquals(4, inventory.getInventoryRecordsCount());
        assertEquals(7, inventory.getProductInventory("1001", "8600000000028", "1").quantity);

        inventory.deleteAllRecords();
        // SQL SUM over no rows gives NULL, so after deleting everything the total is null rather
        // than 0.
        assertNull(inventory.getTotalInventoryQuantity());
    }

    @Test
    public void theEntryTimeTurnsBackIntoTheSameMinute() {
        Calendar now = Calendar.getInstance();
        now.set(2026, Calendar.DECEMBER, 5, 9, 7, 42);
        int cdt = DataHelpers.getCdtFromDateTime(now);
        // One minute later gives a cdt exactly one higher, so cdt counts minutes.
        assertEquals(cdt + 1, DataHelpers.getCdtFromDateTime(addMinute(now)));

        // Converting back keeps the minute, hour and day; the 42 seconds are lost.
        Calendar back = DataHelpers.getDateTimeFromCdt(cdt);
        assertEquals(7, back.get(Calendar.MINUTE));
        assertEquals(9, back.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, back.get(Calendar.DAY_OF_MONTH));
        // The second argument supplies the seconds shown, so 4 prints as 9:07:04; day, month and
        // hour have no leading zero.
        assertEquals("5.12.2026 9:07:04", DataHelpers.formatDateTimeFromCdt(cdt, 4));
    }

    /**
     * Works on a clone so that the Calendar passed in keeps its time.
     */
    private static Calendar addMinute(Calendar time) {
        Calendar later = (Calendar) time.clone();
        later.add(Calendar.MINUTE, 1);
        return later;
    }
}
