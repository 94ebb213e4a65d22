/*
 * Declares the inserts, a full read and a full wipe of the UpdateHistory table; an insert replaces
 * any row that clashes with it on a key.
 */
package com.rallevio.sisclient.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallevio.sisclient.entities.UpdateHistory;

import java.util.List;

@Dao
public interface UpdateHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UpdateHistory updateHistory);

    @Query("SELECT * FROM UpdateHistory")
    List<UpdateHistory> getAllHistory();

    @Query("DELETE FROM UpdateHistory")
    void deleteAll();
}
