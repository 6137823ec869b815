/*
 * Room data access for statistic_entry rows: it inserts one entry, deletes a batch by id, and
 * lists entries by their immediate flag with the highest priority first. Insert and delete each
 * run in their own transaction on the shared RoomDatabase. Reads use a pooled RoomSQLiteQuery and
 * a cursor, both freed in finally. The upload tasks reach these methods by casting statisticDao().
 */
package app.statistic.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class StatisticDaoImpl implements StatisticDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<StatisticEntry> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<StatisticEntry> __deletionAdapterOfStatisticEntry;

  public StatisticDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<StatisticEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an entryId of 0 into NULL, so SQLite assigns a fresh autoincrement
        // id; a non-zero id replaces the row that has that id.
        return "INSERT OR REPLACE INTO `statistic_entry`(`entry_id`,`entry_data`,`entry_priority`,`entry_immediate`,`entry_create_time`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatisticEntry value) {
        stmt.bindLong(1, value.entryId);
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.data);
        }
        stmt.bindLong(3, value.priority);
        final Integer _tmp;
        // The nullable Boolean maps to 1, 0 or NULL, so an immediate flag that was never set is
        // stored as NULL.
        _tmp = value.immediate == null ? null : (value.immediate ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        stmt.bindLong(5, value.createTime);
      }
    };
    this.__deletionAdapterOfStatisticEntry = new EntityDeletionOrUpdateAdapter<StatisticEntry>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `statistic_entry` WHERE `entry_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatisticEntry value) {
        stmt.bindLong(1, value.entryId);
      }
    };
  }

  /**
   * Returns the SQLite row id of the stored entry; nothing here copies it back into entry.entryId.
   */
  public long insert(final StatisticEntry entry) {
    database.beginTransaction();
    long _result;
    try {
      // Room binds, runs executeInsert (the new row id, or -1 if no row was inserted) and releases
      // the shared statement; if the insert throws, setTransactionSuccessful is never reached.
      _result = insertionAdapter.insertAndReturnId(entry);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return _result;
  }

  public void delete(final StatisticEntry... statisticEntries) {
    // All deletes commit together, and if any throws, endTransaction rolls back the whole batch.
    // An empty array commits with no changes.
    database.beginTransaction();
    try {
      SharedSQLiteStatement adapter = __deletionAdapterOfStatisticEntry;
      // One statement is acquired, rebound for each entry, and released even if a delete throws.
      SupportSQLiteStatement stmt = adapter.acquire();
      try {
        for (StatisticEntry entry : statisticEntries) {
          stmt.bindLong(1, entry.entryId);
          stmt.executeUpdateDelete();
        }
      } finally {
        adapter.release(stmt);
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Rows whose entry_immediate is NULL match neither true nor false, because SQL equality with
   * NULL is never true.
   */
  public List<StatisticEntry> findByImmediate(final boolean key) {
    final String _sql = "SELECT * FROM statistic_entry WHERE entry_immediate= ? ORDER BY entry_priority DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, key ? 1 : 0);
    database.assertNotSuspendingTransaction();
    Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfEntryId = _cursor.getColumnIndexOrThrow("entry_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("entry_data");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("entry_priority");
      final int _cursorIndexOfImmediate = _cursor.getColumnIndexOrThrow("entry_immediate");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("entry_create_time");
      // The list is presized to the row count and filled in cursor order, so the priority order is
      // kept.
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
        // Reverse of the insert mapping: NULL stays null, and any non-zero integer becomes true.
        _item.immediate = _tmp == null ? null : _tmp != 0;
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then release returns the query object to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
