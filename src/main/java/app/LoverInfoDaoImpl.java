/*
 * Reads and writes lover_tab through Room. Inserts replace any row they conflict with, and deletes
 * and lookups match on my_id. Each write runs in its own transaction.
 */
package app;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo;

/**
 * Access to lover_tab, one row per my_id.
 */
public final class LoverInfoDaoImpl implements LoverInfoDao {
  private final RoomDatabase __db;

  /**
   * Its statement is INSERT OR REPLACE, so a row that clashes on a key or unique column is
   * overwritten rather than failing the insert.
   */
  private final EntityInsertionAdapter<LoverInfo> __insertionAdapterOfLoverInfo;

  /**
   * This compiled DELETE is shared between calls, and each call acquires it and then releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMyId;

  public LoverInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoverInfo = new EntityInsertionAdapter<LoverInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `lover_tab` (`mDbId`,`my_id`,`lover_id`,`lover_icon`,`lover_name`,`create_temp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoverInfo value) {
        stmt.bindLong(1, value.getDbId());
        // Android's SQLite bindString rejects null, so my_id, lover_id, lover_icon and lover_name
        // must be set before an insert.
        stmt.bindString(2, value.getMyId());
        stmt.bindString(3, value.getLoverId());
        stmt.bindString(4, value.getLoverIcon());
        stmt.bindString(5, value.getLoverName());
        stmt.bindLong(6, value.getCreateTemp());
      }
    };
    this.__preparedStmtOfDeleteByMyId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM lover_tab WHERE my_id = ?";
      }
    };
  }

  @Override
  public void insert(final LoverInfo note) {
    // Room checks that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoverInfo.insert(note);
      // Without this call, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByMyId(final String myId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally block,
    // so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMyId.acquire();
    _stmt.bindString(1, myId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMyId.release(_stmt);
    }
  }

  @Override
  public LoverInfo findByMyId(final String myId) {
    // The query has one argument slot, filled with myId, and it is released in the finally block
    // together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lover_tab WHERE my_id = ?", 1);
    _statement.bindString(1, myId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No matching row returns null; when several rows share my_id, only the first row the cursor
      // yields is read.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final LoverInfo _result = new LoverInfo();
      // Columns are looked up by name, and an absent column throws instead of reading a wrong
      // index.
      _result.setDbId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "mDbId")));
      _result.setMyId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "my_id")));
      _result.setLoverId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lover_id")));
      _result.setLoverIcon(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lover_icon")));
      _result.setLoverName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lover_name")));
      _result.setCreateTemp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "create_temp")));
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
