/*
 * Builds one Room database for the whole process on the first request and hands out its three
 * DAOs.
 */
package com.rallevio.sisclient.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rallevio.sisclient.entities.Inventory;
import com.rallevio.sisclient.entities.NavProduct;
import com.rallevio.sisclient.entities.UpdateHistory;

/**
 * The local database: downloaded products, inventory counts and the download history. One
 * instance per process; the screens query it on the UI thread.
 */
@Database(entities = {NavProduct.class, Inventory.class, UpdateHistory.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Changing this name opens a different, empty file on the device.
    private static final String DATABASE_NAME = "sis_client.db";
    // Volatile so that the double-checked lock in getDatabase publishes a fully built instance to
    // other threads.
    private static volatile AppDatabase instance;

    public abstract ProductsDao productsDao();

    public abstract ProductsInventoryDao productsInventoryDao();

    public abstract UpdateHistoryDao updateHistoryDao();

    public static AppDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Uses the application context so the instance does not keep the first
                    // caller's activity alive. Without allowMainThreadQueries, Room throws on
                    // every query made from the main thread.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
