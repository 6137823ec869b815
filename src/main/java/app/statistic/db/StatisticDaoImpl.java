package app.statistic.db;

import android.database.Cursor;

import d.r.b;
import d.r.c_2;
import d.r.e_2;
import d.r.g_2;
import d.r.h_2;

import java.util.ArrayList;
import java.util.List;

public final class StatisticDaoImpl implements StatisticDao {
  public final e_2 database;

  public final c_2 insertionAdapter;

  public final b __deletionAdapterOfStatisticEntry;

  public StatisticDaoImpl(e_2 __db) {
    this.database = __db;
    this.insertionAdapter = new c_2(__db) {
      @Override
      public String c() {
        // nullif(?, 0) turns an entryId of 0 into NULL, so SQLite assigns a new id. A non-zero id
        // replaces the existing row with that id.
        return "INSERT OR REPLACE INTO `statistic_entry`(`entry_id`,`entry_data`,`entry_priority`,`entry_immediate`,`entry_create_time`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void a(d.t.a.f.e_2 stmt, Object o) {
        StatisticEntry value = (StatisticEntry) o;
        stmt.a.bindLong(1, value.entryId);
        if (value.data == null) {
          stmt.a.bindNull(2);
        } else {
          stmt.a.bindString(2, value.data);
        }
        stmt.a.bindLong(3, value.priority);
        final Integer _tmp;
        // true binds as 1, false as 0, and null as NULL, matching the decoding in findByImmediate.
        _tmp = value.immediate == null ? null : (value.immediate ? 1 : 0);
        if (_tmp == null) {
          stmt.a.bindNull(4);
        } else {
          stmt.a.bindLong(4, _tmp);
        }
        stmt.a.bindLong(5, value.createTime);
      }
    };
    this.__deletionAdapterOfStatisticEntry = new b<StatisticEntry>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `statistic_entry` WHERE `entry_id` = ?";
      }
    };
  }

  public long insert(final StatisticEntry entry) {
    database.b();
    long _result;
    try {
      c_2 adapter = insertionAdapter;
      d.t.a.f.e_2 stmt = adapter.a();
      try {
        adapter.a(stmt, entry);
        // executeInsert returns the new row id, or -1 if no row was inserted.
        _result = stmt.b.executeInsert();
      } catch (Throwable e) {
        // If the insert throws, setTransactionSuccessful is never reached.
        adapter.a(stmt);
        throw e;
      }
      // release the shared statement
      if (stmt == adapter.c) {
        adapter.a.set(false);
      }
      ((d.t.a.f.a_2) ((d.t.a.f.b) database.c).a()).a.setTransactionSuccessful();
    } finally {
      database.c();
    }
    return _result;
  }

  /**
   * Rows are deleted one by one by entryId. An id with no row deletes nothing, and an empty
   * argument list still marks the transaction successful.
   */
  public void delete(final StatisticEntry... statisticEntries) {
    database.b();
    try {
      h_2 adapter = __deletionAdapterOfStatisticEntry;
      d.t.a.f.e_2 stmt = adapter.a();
      try {
        for (StatisticEntry entry : statisticEntries) {
          // Rebinding index 1 overwrites the previous id, so one statement serves every entry.
          stmt.a.bindLong(1, entry.entryId);
          stmt.b.executeUpdateDelete();
        }
      } finally {
        adapter.a(stmt);
      }
      ((d.t.a.f.a_2) ((d.t.a.f.b) database.c).a()).a.setTransactionSuccessful();
    } finally {
      database.c();
    }
  }

  public List<StatisticEntry> findByImmediate(final boolean key) {
    // Rows with a NULL entry_immediate are never returned. The order is 65536, then 4096, then 1,
    // and ties have no fixed order.
    final String _sql = "SELECT * FROM statistic_entry WHERE entry_immediate= ? ORDER BY entry_priority DESC";
    final g_2 _statement = g_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, key ? 1 : 0);
    database.a();
    Cursor _cursor = ((d.t.a.f.a_2) ((d.t.a.f.b) database.c).a()).a(_statement);
    try {
      final int _cursorIndexOfEntryId = _cursor.getColumnIndexOrThrow("entry_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("entry_data");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("entry_priority");
      final int _cursorIndexOfImmediate = _cursor.getColumnIndexOrThrow("entry_immediate");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("entry_create_time");
      final List<StatisticEntry> _result = new ArrayList<StatisticEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StatisticEntry _item;
        _item = new StatisticEntry();
        _item.entryId = _cursor.getLong(_cursorIndexOfEntryId);
        _item.data = _cursor.getString(_cursorIndexOfData);
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfImmediate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfImmediate);
        }
        // Any non-zero value reads as true.
        _item.immediate = _tmp == null ? null : _tmp != 0;
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even if a column lookup throws.
      _cursor.close();
      _statement.b();
    }
  }
}
