/*
 * Declares the queries over the Inventory table, several of them joined with NavProduct to build
 * display rows. A quantity row is either inserted whole, replacing any row with the same key, or
 * changed in place by updateQuantity. Both lookups and updates are keyed on item number, bar code
 * and line number together.
 */
package com.rallevio.sisclient.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallevio.sisclient.entities.Inventory;
import com.rallevio.sisclient.models.products.SisProductInventoryDetails;

import java.util.List;

@Dao
public interface ProductsInventoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQuantity(Inventory inventory);

    /**
     * The inner join keeps only inventory rows whose itemNo and bar code both match one NavProduct
     * row; inventory rows with no matching product are left out of the result.
     */
    @Query("SELECT inv.itemNo, inv.itemBarCode, inv.lineNo, inv.entryTime, inv.entrySec, inv.quantity, " +
            "np.itemDescription, np.vendorNo, np.vendorName, np.brand " +
            "FROM Inventory AS inv " +
            "INNER JOIN NavProduct np ON np.itemNo = inv.itemNo AND np.barCode = inv.itemBarCode " +
            "ORDER BY inv.itemNo, inv.lineNo")
    List<SisProductInventoryDetails> getAllItems();

    @Query("SELECT inv.itemNo, inv.itemBarCode, inv.lineNo, inv.entryTime, inv.entrySec, inv.quantity, " +
            "np.itemDescription, np.vendorNo, np.vendorName, np.brand " +
            "FROM Inventory AS inv " +
            "INNER JOIN NavProduct np ON np.itemNo = inv.itemNo AND np.barCode = inv.itemBarCode " +
            "ORDER BY inv.entryTime DESC, inv.entrySec DESC LIMIT 100")
    List<SisProductInventoryDetails> getLast100Items();

    @Query("SELECT * FROM Inventory WHERE itemNo = :no AND itemBarCode = :itemBc AND lineNo = :line")
    Inventory getProductInventory(String no, String itemBc, String line);

    @Query("SELECT COUNT(*) FROM Inventory")
    int getInventoryRecordsCount();

    /**
     * Declared as Integer because SUM over an empty table yields NULL, which comes back as null.
     */
    @Query("SELECT SUM(quantity) FROM Inventory")
    Integer getTotalInventoryQuantity();

    /**
     * Changes only a row that already exists; when no row matches all three keys, nothing is
     * written and no row is added.
     */
    @Query("UPDATE Inventory SET quantity = :qty, entryTime = :entryTime, entrySec = :entrySec WHERE itemNo = :no AND itemBarCode = :itemBc AND lineNo = :line")
    void updateQuantity(String no, String itemBc, String line, int qty, int entryTime, int entrySec);

    @Query("DELETE FROM Inventory")
    void deleteAllRecords();
}
