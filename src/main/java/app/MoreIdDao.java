/*
 * Stores more_id numbers keyed by my_id strings in more_id_tab on the given RoomDatabase. insert
 * writes through the insertion adapter with insert-or-replace, deleteByMyId runs a shared compiled
 * delete, and findMoreId reads back the single more_id column. Each write runs in its own
 * transaction, and each shared statement or pooled query is released in a finally block, even when
 * the work throws.
 */
package app;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.iflytek.inputmethod.lovers.connect.db.entities.UserMoreIdInfo;

public final class MoreIdDao implements UserMoreIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserMoreIdInfo> __insertionAdapterOfUserMoreIdInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMyId;

  public MoreIdDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserMoreIdInfo = new MoreIdInsertionAdapter(this, __db);
    this.__preparedStmtOfDeleteByMyId = new DeleteMoreIdStatement(this, __db);
  }

  @Override
  public void insert(final UserMoreIdInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserMoreIdInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose my_id equals myId inside a transaction; a null myId binds NULL and
   * matches nothing.
   */
  @Override
  public void deleteByMyId(final String myId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMyId.acquire();
    int _argIndex = 1;
    if (myId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, myId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Hands the shared statement back after the transaction ends, so the next call can reuse it.
      __preparedStmtOfDeleteByMyId.release(_stmt);
    }
  }

  /**
   * Returns the more_id of the first matching row, or 0 when none matches, so a stored 0 and an
   * absent row look the same to callers.
   */
  @Override
  public long findMoreId(final String myId) {
    final String _sql = "SELECT more_id FROM more_id_tab WHERE my_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (myId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is more_id, the only column the SELECT returns.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
