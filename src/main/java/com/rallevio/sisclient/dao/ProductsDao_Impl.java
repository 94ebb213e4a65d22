/*
 * Reads and writes the NavProduct table for the ProductsDao interface, running every query through
 * Room's DBUtil.performBlocking on the supplied RoomDatabase. Writes (insertAll, insert,
 * deleteAll) ask for a writable connection inside a transaction. Reads (getAll, getProductsCount,
 * getByProductNumber, getByBarCode) ask for a read-only connection outside one. Both insert
 * methods share one statement adapter built in the constructor, while each read prepares its own
 * statement, maps columns onto a new NavProduct and closes the statement in a finally block. The
 * NavProduct field itemBarCode is stored in, and read from, the column barCode.
 */
package com.rallevio.sisclient.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.rallevio.sisclient.entities.NavProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductsDao_Impl implements ProductsDao {
  // Database that every method borrows a connection from; apart from the insert adapter, the class
  // holds no other state.
  private final RoomDatabase __db;

  // Reused by both insert methods; it binds a NavProduct's six text fields to the placeholders of
  // the INSERT OR REPLACE statement.
  private final EntityInsertAdapter<NavProduct> __insertAdapterOfNavProduct;

  public ProductsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Placeholder positions 1 to 6 in bind must follow the column order listed in createQuery;
    // reordering one without the other would put values in the wrong columns.
    this.__insertAdapterOfNavProduct = new EntityInsertAdapter<NavProduct>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes with an existing key removes the old row and keeps
        // the new one, so inserting the same product again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `NavProduct` (`itemNo`,`barCode`,`itemDescription`,`vendorNo`,`vendorName`,`brand`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final NavProduct entity) {
        // Each field is checked for null and bound as SQL NULL in that case, so a missing field is
        // stored as NULL.
        if (entity.itemNo == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.itemNo);
        }
        // The field itemBarCode goes to placeholder 2, which createQuery names barCode.
        if (entity.itemBarCode == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.itemBarCode);
        }
        if (entity.itemDescription == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.itemDescription);
        }
        if (entity.vendorNo == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.vendorNo);
        }
        if (entity.vendorName == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.vendorName);
        }
        if (entity.brand == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.brand);
        }
      }
    };
  }

  // Every product in the list is inserted on one connection within one write transaction (false,
  // true means not read-only, in a transaction), so the batch commits together.
  @Override
  public void insertAll(final ArrayList<NavProduct> products) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfNavProduct.insert(_connection, products);
      return null;
    });
  }

  // Inserts or replaces a single product inside its own write transaction.
  @Override
  public void insert(final NavProduct product) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfNavProduct.insert(_connection, product);
      return null;
    });
  }

  // Returns every row as a new NavProduct in the order SQLite yields them, since the query has no
  // ORDER BY; an empty table gives an empty list.
  @Override
  public List<NavProduct> getAll() {
    final String _sql = "SELECT * FROM NavProduct";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name before stepping, so SELECT * works whatever the
        // table's column order; getColumnIndexOrThrow throws if a named column is absent.
        final int _columnIndexOfItemNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemNo");
        final int _columnIndexOfItemBarCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "barCode");
        final int _columnIndexOfItemDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemDescription");
        final int _columnIndexOfVendorNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vendorNo");
        final int _columnIndexOfVendorName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vendorName");
        final int _columnIndexOfBrand = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "brand");
        final List<NavProduct> _result = new ArrayList<NavProduct>();
        // step() returns true once per row and false after the last, which ends the loop.
        while (_stmt.step()) {
          final NavProduct _item;
          _item = new NavProduct();
          // Each column is checked for NULL first, so a NULL cell becomes a null field instead of
          // being read as text.
          if (_stmt.isNull(_columnIndexOfItemNo)) {
            _item.itemNo = null;
          } else {
            _item.itemNo = _stmt.getText(_columnIndexOfItemNo);
          }
          if (_stmt.isNull(_columnIndexOfItemBarCode)) {
            _item.itemBarCode = null;
          } else {
            _item.itemBarCode = _stmt.getText(_columnIndexOfItemBarCode);
          }
          if (_stmt.isNull(_columnIndexOfItemDescription)) {
            _item.itemDescription = null;
          } else {
            _item.itemDescription = _stmt.getText(_columnIndexOfItemDescription);
          }
          if (_stmt.isNull(_columnIndexOfVendorNo)) {
            _item.vendorNo = null;
          } else {
            _item.vendorNo = _stmt.getText(_columnIndexOfVendorNo);
          }
          if (_stmt.isNull(_columnIndexOfVendorName)) {
            _item.vendorName = null;
          } else {
            _item.vendorName = _stmt.getText(_columnIndexOfVendorName);
          }
          if (_stmt.isNull(_columnIndexOfBrand)) {
            _item.brand = null;
          } else {
            _item.brand = _stmt.getText(_columnIndexOfBrand);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getProductsCount() {
    // COUNT always yields one row, so the else branch giving 0 is reached only if step() reports
    // no row; the long count is narrowed to int.
    final String _sql = "SELECT COUNT (*) FROM NavProduct";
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

  // Looks up a product by exact itemNo and returns null when no row matches. A null argument is
  // bound as NULL, and since itemNo = NULL is never true in SQL, that also returns null.
  @Override
  public NavProduct getByProductNumber(final String no) {
    final String _sql = "SELECT * FROM NavProduct WHERE itemNo = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (no == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, no);
        }
        final int _columnIndexOfItemNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemNo");
        final int _columnIndexOfItemBarCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "barCode");
        final int _columnIndexOfItemDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemDescription");
        final int _columnIndexOfVendorNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vendorNo");
        final int _columnIndexOfVendorName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vendorName");
        final int _columnIndexOfBrand = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "brand");
        final NavProduct _result;
        // Only one step is taken, so when several rows share the number, only the first that
        // SQLite returns is mapped.
        if (_stmt.step()) {
          _result = new NavProduct();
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
          if (_stmt.isNull(_columnIndexOfItemDescription)) {
            _result.itemDescription = null;
          } else {
            _result.itemDescription = _stmt.getText(_columnIndexOfItemDescription);
          }
          if (_stmt.isNull(_columnIndexOfVendorNo)) {
            _result.vendorNo = null;
          } else {
            _result.vendorNo = _stmt.getText(_columnIndexOfVendorNo);
          }
          if (_stmt.isNull(_columnIndexOfVendorName)) {
            _result.vendorName = null;
          } else {
            _result.vendorName = _stmt.getText(_columnIndexOfVendorName);
          }
          if (_stmt.isNull(_columnIndexOfBrand)) {
            _result.brand = null;
          } else {
            _result.brand = _stmt.getText(_columnIndexOfBrand);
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

  // Same lookup as getByProductNumber, but matched on the barCode column; a null or unknown code
  // returns null, and only the first match is mapped.
  @Override
  public NavProduct getByBarCode(final String bc) {
    final String _sql = "SELECT * FROM NavProduct WHERE barCode = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (bc == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, bc);
        }
        final int _columnIndexOfItemNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemNo");
        final int _columnIndexOfItemBarCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "barCode");
        final int _columnIndexOfItemDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemDescription");
        final int _columnIndexOfVendorNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vendorNo");
        final int _columnIndexOfVendorName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vendorName");
        final int _columnIndexOfBrand = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "brand");
        final NavProduct _result;
        if (_stmt.step()) {
          _result = new NavProduct();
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
          if (_stmt.isNull(_columnIndexOfItemDescription)) {
            _result.itemDescription = null;
          } else {
            _result.itemDescription = _stmt.getText(_columnIndexOfItemDescription);
          }
          if (_stmt.isNull(_columnIndexOfVendorNo)) {
            _result.vendorNo = null;
          } else {
            _result.vendorNo = _stmt.getText(_columnIndexOfVendorNo);
          }
          if (_stmt.isNull(_columnIndexOfVendorName)) {
            _result.vendorName = null;
          } else {
            _result.vendorName = _stmt.getText(_columnIndexOfVendorName);
          }
          if (_stmt.isNull(_columnIndexOfBrand)) {
            _result.brand = null;
          } else {
            _result.brand = _stmt.getText(_columnIndexOfBrand);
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

  // Removes every row inside a write transaction; a single step runs the DELETE, which returns no
  // rows.
  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM NavProduct";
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

  // Reports an empty list of type converters, since every column here maps directly to a String
  // field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
