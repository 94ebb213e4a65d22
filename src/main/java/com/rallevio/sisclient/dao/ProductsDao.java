/*
 * Room queries over NavProduct: replacing inserts, full listing, count, lookup by item number or
 * barcode, and clearing.
 */
package com.rallevio.sisclient.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallevio.sisclient.entities.NavProduct;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface ProductsDao {
    /**
     * REPLACE overwrites any row with the same (itemNo, barCode) key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ArrayList<NavProduct> products);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NavProduct product);

    @Query("SELECT * FROM NavProduct")
    List<NavProduct> getAll();

    @Query("SELECT COUNT (*) FROM NavProduct")
    int getProductsCount();

    /**
     * itemNo alone is not unique, so Room returns the first matching row, or null when none match.
     */
    @Query("SELECT * FROM NavProduct WHERE itemNo = :no")
    NavProduct getByProductNumber(String no);

    @Query("SELECT * FROM NavProduct WHERE barCode = :bc")
    NavProduct getByBarCode(String bc);

    @Query("DELETE FROM NavProduct")
    void deleteAll();
}
