/*
 * Stores and lists UpdateHistory rows for UpdateHistoryDao using Room's DBUtil.performBlocking,
 * writing inside a transaction and reading on a read-only connection. Inserts share one adapter
 * built in the constructor, while the read and the delete each prepare, step and close their own
 * statement.
 */
package com.rallevio.sisclient.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.rallevio.sisclient.entities.UpdateHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateHistoryDao_Impl implements UpdateHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<UpdateHistory> __insertAdapterOfUpdateHistory;

  public UpdateHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // updateDateTime is bound as an integer at position 1 and userName as text or NULL at position
    // 2, following the column list in createQuery; a row with a clashing key is replaced.
    this.__insertAdapterOfUpdateHistory = new EntityInsertAdapter<UpdateHistory>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `UpdateHistory` (`updateDateTime`,`userName`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final UpdateHistory entity) {
        statement.bindLong(1, entity.updateDateTime);
        if (entity.userName == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.userName);
        }
      }
    };
  }

  @Override
  public void insert(final UpdateHistory updateHistory) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfUpdateHistory.insert(_connection, updateHistory);
      return null;
    });
  }

  // Returns all rows in SQLite's order, since there is no ORDER BY; updateDateTime is read as a
  // long and narrowed to int, and an empty table gives an empty list.
  @Override
  public List<UpdateHistory> getAllHistory() {
    final String _sql = "SELECT * FROM UpdateHistory";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfUpdateDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updateDateTime");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userName");
        final List<UpdateHistory> _result = new ArrayList<UpdateHistory>();
        while (_stmt.step()) {
          final UpdateHistory _item;
          _item = new UpdateHistory();
          _item.updateDateTime = (int) (_stmt.getLong(_columnIndexOfUpdateDateTime));
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _item.userName = null;
          } else {
            _item.userName = _stmt.getText(_columnIndexOfUserName);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes every history row in one write transaction.
  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM UpdateHistory";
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

  // Declares no type converters, since both columns map directly to an int or a String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
