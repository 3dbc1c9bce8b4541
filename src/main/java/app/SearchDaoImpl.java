/*
 * Runs two single-value lookups against a Room database, one on the alpha_search table and one on
 * number_search. Each looks for rows whose input column equals the argument and returns the first
 * row's result column, or null when nothing matches. Both follow the same steps: acquire a pooled
 * one-argument statement, bind the input, query with no cursor copy and no cancellation signal,
 * then close the cursor and release the statement in finally.
 */
package app;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDaoImpl implements SearchDao {
  private final RoomDatabase __db;

  public SearchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public String findAlphaResult(String input) {
    final String _sql = "SELECT result FROM alpha_search WHERE input = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null input binds SQL NULL, and "input = NULL" matches no row in SQL, so the method then
    // returns null.
    if (input == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, input);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing hands the statement back to Room's shared pool, so it must not be touched after
      // this point.
      _statement.release();
    }
  }

  @Override
  public String findNumberResult(String input) {
    final String _sql = "SELECT result FROM number_search WHERE input = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (input == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, input);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
