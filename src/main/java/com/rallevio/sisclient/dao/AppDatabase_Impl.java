/*
 * Gives Room the concrete schema of AppDatabase: SQL that creates and drops the three tables, the
 * column and key layout each table must show when validated, the tables the invalidation tracker
 * watches, and one lazily built DAO of each kind. Room calls createOpenDelegate and
 * createInvalidationTracker itself while opening the database, and app code only reaches the DAO
 * getters. The identity hash written by createAllTables must equal the one handed to the delegate.
 * Each column listed in onValidateSchema must match the CREATE statements exactly, or the tables
 * fail validation.
 */
package com.rallevio.sisclient.dao;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.reflect.KClass;

/**
 * Room's implementation of AppDatabase, in the form its annotation processor generates for Room
 * 2.7 (the DAO implementations beside it are that processor's output).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is set once under the database's lock. Volatile lets the
  // unlocked first check see a finished object.
  private volatile ProductsDao _productsDao;

  private volatile ProductsInventoryDao _productsInventoryDao;

  private volatile UpdateHistoryDao _updateHistoryDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1 and the identity hash, given twice as current and legacy hash. Room
    // compares it with the value kept in room_master_table to tell whether an existing file has
    // this schema.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "e057485d71c91d907dd7f05e4392a801", "e057485d71c91d907dd7f05e4392a801") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Composite key (itemNo, barCode), so one item number may have several barcodes, each in
        // its own row. Both columns must be non-null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `NavProduct` (`itemNo` TEXT NOT NULL, `barCode` TEXT NOT NULL, `itemDescription` TEXT, `vendorNo` TEXT, `vendorName` TEXT, `brand` TEXT, PRIMARY KEY(`itemNo`, `barCode`))");
        // lineNo is part of the key, so the same product can hold several counts that differ only
        // in lineNo. Nothing ties these rows to NavProduct.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Inventory` (`itemNo` TEXT NOT NULL, `itemBarCode` TEXT NOT NULL, `lineNo` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `entryTime` INTEGER NOT NULL, `entrySec` INTEGER NOT NULL, PRIMARY KEY(`itemNo`, `itemBarCode`, `lineNo`))");
        // One row per download time, so a second entry with the same updateDateTime clashes on the
        // key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `UpdateHistory` (`updateDateTime` INTEGER NOT NULL, `userName` TEXT, PRIMARY KEY(`updateDateTime`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is replaced rather than added, so the table keeps a single hash row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e057485d71c91d907dd7f05e4392a801')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // room_master_table is left in place, and only the entity tables are dropped.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `NavProduct`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Inventory`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `UpdateHistory`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts change tracking on the open connection so that observers of the three tables are
        // notified.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
        // Capacity 6 matches the six columns. Each Column gives name, type, not-null flag and
        // position in the primary key, counted from 1, with 0 for columns outside the key.
        final Map<String, TableInfo.Column> _columnsNavProduct = new HashMap<String, TableInfo.Column>(6);
        _columnsNavProduct.put("itemNo", new TableInfo.Column("itemNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavProduct.put("barCode", new TableInfo.Column("barCode", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavProduct.put("itemDescription", new TableInfo.Column("itemDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavProduct.put("vendorNo", new TableInfo.Column("vendorNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavProduct.put("vendorName", new TableInfo.Column("vendorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavProduct.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Validation stops at the first mismatching table, so its result names only that table.
        final RoomOpenDelegate.ValidationResult _resultNavProduct = validateTable(connection, new TableInfo("NavProduct", _columnsNavProduct, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)));
        if (!_resultNavProduct.isValid) {
          return _resultNavProduct;
        }
        final Map<String, TableInfo.Column> _columnsInventory = new HashMap<String, TableInfo.Column>(6);
        _columnsInventory.put("itemNo", new TableInfo.Column("itemNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventory.put("itemBarCode", new TableInfo.Column("itemBarCode", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventory.put("lineNo", new TableInfo.Column("lineNo", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventory.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventory.put("entryTime", new TableInfo.Column("entryTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventory.put("entrySec", new TableInfo.Column("entrySec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenDelegate.ValidationResult _resultInventory = validateTable(connection, new TableInfo("Inventory", _columnsInventory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)));
        if (!_resultInventory.isValid) {
          return _resultInventory;
        }
        final Map<String, TableInfo.Column> _columnsUpdateHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsUpdateHistory.put("updateDateTime", new TableInfo.Column("updateDateTime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpdateHistory.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This is the last table, so its result is returned whether valid or not.
        return validateTable(connection, new TableInfo("UpdateHistory", _columnsUpdateHistory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)));
      }

      private RoomOpenDelegate.ValidationResult validateTable(final SQLiteConnection connection, final TableInfo expected) {
        final TableInfo _existing = TableInfo.read(connection, expected.name);
        // Compares the columns, foreign keys and indices read from the file with the expected
        // ones, so an extra or renamed column makes them differ.
        if (!expected.equals(_existing)) {
          // The message prints the expected and the found table side by side so the differing
          // column can be spotted.
          return new RoomOpenDelegate.ValidationResult(false, expected.name + "(" + expected.name + ").\n"
                  + " Expected:\n" + expected + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, and these three names are the tables whose writes the
    // tracker reports.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NavProduct", "Inventory", "UpdateHistory");
  }

  @Override
  public void clearAllTables() {
    // The false flag says the schema has no foreign keys, which matches the empty foreign key sets
    // above.
    super.performClear(false, "NavProduct", "Inventory", "UpdateHistory");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO implementation lists the type converters it needs, and all three are looked up here
    // by DAO interface.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProductsDao.class, ProductsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductsInventoryDao.class, ProductsInventoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UpdateHistoryDao.class, UpdateHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
    // No auto-migration specs, and below no auto migrations, which fits a schema still at version
    // 1.
    return new HashSet<KClass<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> createAutoMigrations(@NonNull final Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public ProductsDao productsDao() {
    // Fast path without locking once the DAO exists. The synchronized check below stops two
    // threads from building two instances.
    if (_productsDao != null) {
      return _productsDao;
    } else {
      synchronized(this) {
        if(_productsDao == null) {
          _productsDao = new ProductsDao_Impl(this);
        }
        return _productsDao;
      }
    }
  }

  @Override
  public ProductsInventoryDao productsInventoryDao() {
    if (_productsInventoryDao != null) {
      return _productsInventoryDao;
    } else {
      synchronized(this) {
        if(_productsInventoryDao == null) {
          _productsInventoryDao = new ProductsInventoryDao_Impl(this);
        }
        return _productsInventoryDao;
      }
    }
  }

  @Override
  public UpdateHistoryDao updateHistoryDao() {
    if (_updateHistoryDao != null) {
      return _updateHistoryDao;
    } else {
      synchronized(this) {
        if(_updateHistoryDao == null) {
          _updateHistoryDao = new UpdateHistoryDao_Impl(this);
        }
        return _updateHistoryDao;
      }
    }
  }
}
