/*
 * Runs the Inventory queries for ProductsInventoryDao through Room's DBUtil.performBlocking, with
 * writes on a writable connection inside a transaction and reads on a read-only connection outside
 * one. Inserts go through one adapter created in the constructor. Every other method prepares its
 * own statement, binds its arguments by position, steps it and closes it in a finally block. The
 * two joined queries fill SisProductInventoryDetails through setters using fixed column positions,
 * while getProductInventory maps a plain Inventory row by column name. Null keys are bound as SQL
 * NULL, which equals nothing, so a lookup or update with a null key matches no row.
 */
package com.rallevio.sisclient.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.rallevio.sisclient.entities.Inventory;
import com.rallevio.sisclient.models.products.SisProductInventoryDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductsInventoryDao_Impl implements ProductsInventoryDao {
  // Database that supplies a connection for each call.
  private final RoomDatabase __db;

  // Used only by insertQuantity; it binds the three key strings as text or NULL and the three ints
  // as integers.
  private final EntityInsertAdapter<Inventory> __insertAdapterOfInventory;

  public ProductsInventoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfInventory = new EntityInsertAdapter<Inventory>() {
      @Override
      @NonNull
      protected String createQuery() {
        // On a conflicting key the old row is replaced, so inserting a line that already exists
        // overwrites its quantity and times.
        return "INSERT OR REPLACE INTO `Inventory` (`itemNo`,`itemBarCode`,`lineNo`,`quantity`,`entryTime`,`entrySec`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final Inventory entity) {
        if (entity.itemNo == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.itemNo);
        }
        if (entity.itemBarCode == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.itemBarCode);
        }
        if (entity.lineNo == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.lineNo);
        }
        // Primitive int fields have no null case and are bound straight as integers, in the column
        // order of createQuery.
        statement.bindLong(4, entity.quantity);
        statement.bindLong(5, entity.entryTime);
        statement.bindLong(6, entity.entrySec);
      }
    };
  }

  // Inserts or replaces one inventory row inside a write transaction.
  @Override
  public void insertQuantity(final Inventory inventory) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfInventory.insert(_connection, inventory);
      return null;
    });
  }

  // Returns every joined row ordered by itemNo and then lineNo; with no matching rows the list is
  // empty.
  @Override
  public List<SisProductInventoryDetails> getAllItems() {
    final String _sql = "SELECT inv.itemNo, inv.itemBarCode, inv.lineNo, inv.entryTime, inv.entrySec, inv.quantity, np.itemDescription, np.vendorNo, np.vendorName, np.brand FROM Inventory AS inv INNER JOIN NavProduct np ON np.itemNo = inv.itemNo AND np.barCode = inv.itemBarCode ORDER BY inv.itemNo, inv.lineNo";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<SisProductInventoryDetails> _result = new ArrayList<SisProductInventoryDetails>();
        while (_stmt.step()) {
          final SisProductInventoryDetails _item;
          _item = new SisProductInventoryDetails();
          // Columns are read by fixed positions 0 to 9, which match the order of the SELECT list;
          // changing that list means changing these indexes too.
          final String _tmpItemNo;
          if (_stmt.isNull(0)) {
            _tmpItemNo = null;
          } else {
            _tmpItemNo = _stmt.getText(0);
          }
          _item.setItemNo(_tmpItemNo);
          final String _tmpItemBarCode;
          if (_stmt.isNull(1)) {
            _tmpItemBarCode = null;
          } else {
            _tmpItemBarCode = _stmt.getText(1);
          }
          _item.setItemBarCode(_tmpItemBarCode);
          final String _tmpLineNo;
          if (_stmt.isNull(2)) {
            _tmpLineNo = null;
          } else {
            _tmpLineNo = _stmt.getText(2);
          }
          _item.setLineNo(_tmpLineNo);
          // The three int columns are read without a NULL check and narrowed from long to int.
          final int _tmpEntryTime;
          _tmpEntryTime = (int) (_stmt.getLong(3));
          _item.setEntryTime(_tmpEntryTime);
          final int _tmpEntrySec;
          _tmpEntrySec = (int) (_stmt.getLong(4));
          _item.setEntrySec(_tmpEntrySec);
          final int _tmpQuantity;
          _tmpQuantity = (int) (_stmt.getLong(5));
          _item.setQuantity(_tmpQuantity);
          final String _tmpItemDescription;
          if (_stmt.isNull(6)) {
            _tmpItemDescription = null;
          } else {
            _tmpItemDescription = _stmt.getText(6);
          }
          _item.setItemDescription(_tmpItemDescription);
          final String _tmpVendorNo;
          if (_stmt.isNull(7)) {
            _tmpVendorNo = null;
          } else {
            _tmpVendorNo = _stmt.getText(7);
          }
          _item.setVendorNo(_tmpVendorNo);
          final String _tmpVendorName;
          if (_stmt.isNull(8)) {
            _tmpVendorName = null;
          } else {
            _tmpVendorName = _stmt.getText(8);
          }
          _item.setVendorName(_tmpVendorName);
          final String _tmpBrand;
          if (_stmt.isNull(9)) {
            _tmpBrand = null;
          } else {
            _tmpBrand = _stmt.getText(9);
          }
          _item.setBrand(_tmpBrand);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same mapping as getAllItems, but rows come newest first by entryTime and then by entrySec, and
  // at most 100 are returned; rows that tie on both have no set order.
  @Override
  public List<SisProductInventoryDetails> getLast100Items() {
    final String _sql = "SELECT inv.itemNo, inv.itemBarCode, inv.lineNo, inv.entryTime, inv.entrySec, inv.quantity, np.itemDescription, np.vendorNo, np.vendorName, np.brand FROM Inventory AS inv INNER JOIN NavProduct np ON np.itemNo = inv.itemNo AND np.barCode = inv.itemBarCode ORDER BY inv.entryTime DESC, inv.entrySec DESC LIMIT 100";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<SisProductInventoryDetails> _result = new ArrayList<SisProductInventoryDetails>();
        while (_stmt.step()) {
          final SisProductInventoryDetails _item;
          _item = new SisProductInventoryDetails();
          final String _tmpItemNo;
          if (_stmt.isNull(0)) {
            _tmpItemNo = null;
          } else {
            _tmpItemNo = _stmt.getText(0);
          }
          _item.setItemNo(_tmpItemNo);
          final String _tmpItemBarCode;
          if (_stmt.isNull(1)) {
            _tmpItemBarCode = null;
          } else {
            _tmpItemBarCode = _stmt.getText(1);
          }
          _item.setItemBarCode(_tmpItemBarCode);
          final String _tmpLineNo;
          if (_stmt.isNull(2)) {
            _tmpLineNo = null;
          } else {
            _tmpLineNo = _stmt.getText(2);
          }
          _item.setLineNo(_tmpLineNo);
          final int _tmpEntryTime;
          _tmpEntryTime = (int) (_stmt.getLong(3));
          _item.setEntryTime(_tmpEntryTime);
          final int _tmpEntrySec;
          _tmpEntrySec = (int) (_stmt.getLong(4));
          _item.setEntrySec(_tmpEntrySec);
          final int _tmpQuantity;
          _tmpQuantity = (int) (_stmt.getLong(5));
          _item.setQuantity(_tmpQuantity);
          final String _tmpItemDescription;
          if (_stmt.isNull(6)) {
            _tmpItemDescription = null;
          } else {
            _tmpItemDescription = _stmt.getText(6);
          }
          _item.setItemDescription(_tmpItemDescription);
          final String _tmpVendorNo;
          if (_stmt.isNull(7)) {
            _tmpVendorNo = null;
          } else {
            _tmpVendorNo = _stmt.getText(7);
          }
          _item.setVendorNo(_tmpVendorNo);
          final String _tmpVendorName;
          if (_stmt.isNull(8)) {
            _tmpVendorName = null;
          } else {
            _tmpVendorName = _stmt.getText(8);
          }
          _item.setVendorName(_tmpVendorName);
          final String _tmpBrand;
          if (_stmt.isNull(9)) {
            _tmpBrand = null;
          } else {
            _tmpBrand = _stmt.getText(9);
          }
          _item.setBrand(_tmpBrand);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Fetches the row for one item number, bar code and line number, or null when none matches; the
  // arguments bind to placeholders 1 to 3 in that order.
  @Override
  public Inventory getProductInventory(final String no, final String itemBc, final String line) {
    final String _sql = "SELECT * FROM Inventory WHERE itemNo = ? AND itemBarCode = ? AND lineNo = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (no == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, no);
        }
        _argIndex = 2;
        if (itemBc == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, itemBc);
        }
        _argIndex = 3;
        if (line == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, line);
        }
        // SELECT * is mapped by column name here rather than by position, so the table's column
        // order does not matter.
        final int _columnIndexOfItemNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemNo");
        final int _columnIndexOfItemBarCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemBarCode");
        final int _columnIndexOfLineNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lineNo");
        final int _columnIndexOfQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quantity");
        final int _columnIndexOfEntryTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entryTime");
        final int _columnIndexOfEntrySec = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entrySec");
        final Inventory _result;
        // Only the first row is read.
        if (_stmt.step()) {
          _result = new Inventory();
          if (_stmt.isNull(_columnIndexOfItemNo)) {
            _result.itemNo = null;
          } else {
            _result.itemNo = _stmt.getText(_columnIndexOfItemNo);
          }
          if (_stmt.isNull(_columnIndexOfItemBarCode)) {
            _result.itemBarCode = null;
          } else {
            _result.itemBarCode = _stmt.getText(_columnIndexOfItemBarCode);
          }
          if (_stmt.isNull(_columnIndexOfLineNo)) {
            _result.lineNo = null;
          } else {
            _result.lineNo = _stmt.getText(_columnIndexOfLineNo);
          }
          _result.quantity = (int) (_stmt.getLong(_columnIndexOfQuantity));
          _result.entryTime = (int) (_stmt.getLong(_columnIndexOfEntryTime));
          _result.entrySec = (int) (_stmt.getLong(_columnIndexOfEntrySec));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // COUNT returns one row even for an empty table, giving 0 there.
  @Override
  public int getInventoryRecordsCount() {
    final String _sql = "SELECT COUNT(*) FROM Inventory";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns null when the table is empty, because SUM of no rows is NULL, and also if no row comes
  // back. Otherwise the total is narrowed from long to int; for quantities 3 and 4 the result is
  // 7.
  @Override
  public Integer getTotalInventoryQuantity() {
    final String _sql = "SELECT SUM(quantity) FROM Inventory";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = (int) (_stmt.getLong(0));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // The new values take placeholders 1 to 3 and the keys take 4 to 6, matching the SQL text. The
  // step runs the UPDATE inside a write transaction; if no row matches, nothing changes and no
  // error is raised.
  @Override
  public void updateQuantity(final String no, final String itemBc, final String line, final int qty,
      final int entryTime, final int entrySec) {
    final String _sql = "UPDATE Inventory SET quantity = ?, entryTime = ?, entrySec = ? WHERE itemNo = ? AND itemBarCode = ? AND lineNo = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, qty);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, entryTime);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, entrySec);
        _argIndex = 4;
        if (no == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, no);
        }
        _argIndex = 5;
        if (itemBc == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, itemBc);
        }
        _argIndex = 6;
        if (line == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, line);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Clears the whole table in a single write transaction.
  @Override
  public void deleteAllRecords() {
    final String _sql = "DELETE FROM Inventory";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Reports that no type converters are needed, since every column maps to a String or an int.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
