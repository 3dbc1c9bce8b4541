/*
 * Implements associate data access over a Room database, mapping between SentenceAssociateEntity
 * and the sentence_associate table. Writes go through the insert adapter and the prepared
 * statements made once in the constructor; each is acquired, bound, run inside a transaction and
 * then released. Reads build a pooled query, walk a cursor and copy every column into entities.
 * SQLite table names ignore case, so the upper-case names in the statements reach the same table
 * the schema creates.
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

import java.util.ArrayList;
import java.util.List;

public final class SentenceAssociateDaoImpl implements AssociateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter< SentenceAssociateEntity > __insertionAdapterOfSentenceAssociateEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTrigger;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAssociate;

  /**
   * The statement holders are created once here and reused by every call against this database.
   */
  public SentenceAssociateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSentenceAssociateEntity = new SentenceAssociateInsertAdapter(this, __db);
    this.__preparedStmtOfDeleteByTrigger = new DeleteByTriggerStatement(this, __db);
    this.__preparedStmtOfDeleteAll = new DeleteAllStatement(this, __db);
    this.__preparedStmtOfUpdateAssociate = new UpdateAssociateStatement(this, __db);
  }

  @Override
  public void insertAssociate(SentenceAssociateEntity associateEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A duplicate triggerContent breaks the unique index and, under INSERT OR ABORT, throws; the
      // transaction then ends without being marked successful, so nothing is kept.
      __insertionAdapterOfSentenceAssociateEntity.insert(associateEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByTrigger(String triggerContent) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTrigger.acquire();
    // A null trigger is bound as SQL NULL, and since NULL = NULL is not true in SQL, such a call
    // deletes no rows.
    if (triggerContent == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, triggerContent);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after the transaction ends, so the statement returns to its holder
      // even when the delete throws.
      __preparedStmtOfDeleteByTrigger.release(_stmt);
    }
  }

  @Override
  public int updateAssociate(String triggerContent, String associate, String innerCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAssociate.acquire();
    // Parameters follow the SQL order: innerCode, then associate, then triggerContent in the WHERE
    // clause.
    if (innerCode == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, innerCode);
    }
    if (associate == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, associate);
    }
    if (triggerContent == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, triggerContent);
    }
    __db.beginTransaction();
    try {
      // The number of rows changed; with the unique trigger index it is 0 or 1 for a non-null
      // trigger, and 0 for null.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAssociate.release(_stmt);
    }
  }

  @Override
  public SentenceAssociateEntity findByTrigger(String triggerContent) {
    final String _sql = "SELECT * FROM SENTENCE_ASSOCIATE WHERE triggerContent = ?";
    // The pooled query object is released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (triggerContent == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, triggerContent);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, so the mapping does not depend on column order; a
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInnerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "innerCode");
      final int _cursorIndexOfTriggerContent = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerContent");
      final int _cursorIndexOfAssociate = CursorUtil.getColumnIndexOrThrow(_cursor, "associate");
      final SentenceAssociateEntity _result;
      // Only the first row is read; triggerContent is unique, so there is at most one, and no row
      // gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpInnerCode;
        _tmpInnerCode = _cursor.getString(_cursorIndexOfInnerCode);
        final String _tmpTriggerContent;
        _tmpTriggerContent = _cursor.getString(_cursorIndexOfTriggerContent);
        final String _tmpAssociate;
        _tmpAssociate = _cursor.getString(_cursorIndexOfAssociate);
        _result = new SentenceAssociateEntity(_tmpInnerCode,_tmpTriggerContent,_tmpAssociate);
        // Checking isNull first keeps a NULL id as null instead of reading it as a number.
        final Integer _tmpPrimaryKey;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpPrimaryKey = null;
        } else {
          _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setPrimaryKey(_tmpPrimaryKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List< SentenceAssociateEntity > getAllAssociates() {
    final String _sql = "SELECT * FROM SENTENCE_ASSOCIATE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInnerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "innerCode");
      final int _cursorIndexOfTriggerContent = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerContent");
      final int _cursorIndexOfAssociate = CursorUtil.getColumnIndexOrThrow(_cursor, "associate");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List< SentenceAssociateEntity > _result = new ArrayList<SentenceAssociateEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SentenceAssociateEntity _item;
        final String _tmpInnerCode;
        _tmpInnerCode = _cursor.getString(_cursorIndexOfInnerCode);
        final String _tmpTriggerContent;
        _tmpTriggerContent = _cursor.getString(_cursorIndexOfTriggerContent);
        final String _tmpAssociate;
        _tmpAssociate = _cursor.getString(_cursorIndexOfAssociate);
        _item = new SentenceAssociateEntity(_tmpInnerCode,_tmpTriggerContent,_tmpAssociate);
        final Integer _tmpPrimaryKey;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpPrimaryKey = null;
        } else {
          _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setPrimaryKey(_tmpPrimaryKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
