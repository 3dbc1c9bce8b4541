/*
 * Reads and writes rows of the quotation_collection table through a RoomDatabase, mapping each
 * row's seventeen columns to and from QuotationCollectionEntity fields. The constructor builds
 * four write helpers once: an insertion adapter, an update adapter and two shared statements, each
 * given this DAO and the same database. Each write runs inside a database transaction and marks it
 * successful only after its statement returns, so a failure rolls the change back. Each read binds
 * a RoomSQLiteQuery, opens a cursor and builds its result from it, then closes the cursor and
 * releases the query in a finally block.
 */
package app;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CollectionDaoImpl implements CollectionDao {
  /**
   * Every helper below uses this database, and every transaction and query in this class runs
   * against it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity with INSERT OR REPLACE; only insert uses it.
   */
  private final EntityInsertionAdapter<QuotationCollectionEntity> __insertionAdapterOfQuotationCollectionEntity;

  /**
   * Writes whole entities, each matched to its row by id; only update uses it.
   */
  private final EntityDeletionOrUpdateAdapter<QuotationCollectionEntity> __updateAdapterOfQuotationCollectionEntity;

  /**
   * Reusable compiled UPDATE of one row's position, acquired and released around each
   * updatePosition call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePosition;

  /**
   * Reusable compiled DELETE of every row, acquired and released around each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * All four helpers get the same database, so their statements run inside the transactions this
   * class opens.
   */
  public CollectionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuotationCollectionEntity = new CollectionInsertionAdapter(this, __db);
    this.__updateAdapterOfQuotationCollectionEntity = new CollectionUpdateAdapter(this, __db);
    this.__preparedStmtOfUpdatePosition = new UpdatePositionStatement(this, __db);
    this.__preparedStmtOfDeleteAll = new CollectionDeleteAllStatement(this, __db);
  }

  @Override
  public void insert(final QuotationCollectionEntity collection) {
    // Room's guard that rejects this blocking call when the thread is inside a suspending
    // transaction; every method here makes this check before it runs any SQL.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuotationCollectionEntity.insert(collection);
      // Reached only if the insert did not throw; without this call endTransaction discards the
      // insert.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on failure; if setTransactionSuccessful was never reached, the work is rolled
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final QuotationCollectionEntity... collection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the UPDATE once per entity, all in one transaction, so if
      // any entity throws (for example an OR ABORT constraint failure) none of the updates are
      // kept; an empty array commits nothing.
      __updateAdapterOfQuotationCollectionEntity.handleMultiple(collection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePosition(final String collectionId, final int position) {
    __db.assertNotSuspendingTransaction();
    // The compiled statement is shared, so it must be released in the finally block below; later
    // calls can then reuse it rather than compiling a new one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePosition.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the position and 2 is the id, in the same order as the SQL in
    // UpdatePositionStatement.
    _stmt.bindLong(_argIndex, position);
    _argIndex = 2;
    // A null id binds SQL NULL, and id = NULL is never true, so no row changes and the call still
    // commits.
    if (collectionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, collectionId);
    }
    // Arguments are bound before the transaction starts; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction on both the success and the failure path.
      __preparedStmtOfUpdatePosition.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // There are no arguments to bind; the statement removes every row of quotation_collection.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public QuotationCollectionEntity getById(final String collectionId) {
    final String _sql = "SELECT * FROM quotation_collection WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null collectionId binds NULL, which matches no row, so the method returns null.
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    __db.assertNotSuspendingTransaction();
    // false and null mean the cursor is used directly, without being copied, and with no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by column name once, before any row is read; if a column is
      // missing this throws rather than read the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUpvoted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_upvote");
      final int _cursorIndexOfPraiseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_count");
      final QuotationCollectionEntity _result;
      // Only the first row is read and any further rows are ignored; if no row matches, the result
      // is null.
      if (_cursor.moveToFirst()) {
        _result = new QuotationCollectionEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.cloudId = _cursor.getString(_cursorIndexOfCloudId);
        _result.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.authorName = _cursor.getString(_cursorIndexOfAuthorName);
        _result.authorId = _cursor.getString(_cursorIndexOfAuthorId);
        _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        // When a column holds NULL, getString yields null, while getInt and getLong yield 0.
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.cover = _cursor.getString(_cursorIndexOfCover);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.downloadCount = _cursor.getInt(_cursorIndexOfDownloadCount);
        _result.state = _cursor.getInt(_cursorIndexOfState);
        _result.version = _cursor.getString(_cursorIndexOfVersion);
        _result.position = _cursor.getInt(_cursorIndexOfPosition);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpvoted);
        // is_upvote is stored as an integer: any nonzero value, such as 1, becomes true, and 0
        // becomes false.
        _result.upvoted = _tmp != 0;
        _result.praiseCount = _cursor.getInt(_cursorIndexOfPraiseCount);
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
  public QuotationCollectionEntity getByCollectionId(final String collectionId) {
    // Matches the c_id column, which maps to cloudId, not the id column that getById uses, so the
    // argument is compared against cloud ids.
    final String _sql = "SELECT * FROM quotation_collection WHERE c_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUpvoted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_upvote");
      final int _cursorIndexOfPraiseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_count");
      final QuotationCollectionEntity _result;
      // There is no ORDER BY, so if several rows share a c_id, SQLite decides which one comes
      // first, and the rest are ignored.
      if (_cursor.moveToFirst()) {
        _result = new QuotationCollectionEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.cloudId = _cursor.getString(_cursorIndexOfCloudId);
        _result.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.authorName = _cursor.getString(_cursorIndexOfAuthorName);
        _result.authorId = _cursor.getString(_cursorIndexOfAuthorId);
        _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.cover = _cursor.getString(_cursorIndexOfCover);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.downloadCount = _cursor.getInt(_cursorIndexOfDownloadCount);
        _result.state = _cursor.getInt(_cursorIndexOfState);
        _result.version = _cursor.getString(_cursorIndexOfVersion);
        _result.position = _cursor.getInt(_cursorIndexOfPosition);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpvoted);
        _result.upvoted = _tmp != 0;
        _result.praiseCount = _cursor.getInt(_cursorIndexOfPraiseCount);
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
  public List<QuotationCollectionEntity> getAll() {
    // Highest position first: rows at positions 3, 1 and 2 come back as 3, 2, 1.
    final String _sql = "SELECT * FROM quotation_collection ORDER BY position DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
      final int _cursorIndexOfDownloadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "download_count");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUpvoted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_upvote");
      final int _cursorIndexOfPraiseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "praise_count");
      // The list is presized to the row count; an empty table gives an empty list, never null.
      final List<QuotationCollectionEntity> _result = new ArrayList<QuotationCollectionEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while (_cursor.moveToNext()) {
        final QuotationCollectionEntity _item;
        _item = new QuotationCollectionEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.cloudId = _cursor.getString(_cursorIndexOfCloudId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.authorName = _cursor.getString(_cursorIndexOfAuthorName);
        _item.authorId = _cursor.getString(_cursorIndexOfAuthorId);
        _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.cover = _cursor.getString(_cursorIndexOfCover);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item.downloadCount = _cursor.getInt(_cursorIndexOfDownloadCount);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.version = _cursor.getString(_cursorIndexOfVersion);
        _item.position = _cursor.getInt(_cursorIndexOfPosition);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpvoted);
        _item.upvoted = _tmp != 0;
        _item.praiseCount = _cursor.getInt(_cursorIndexOfPraiseCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getMaxPosition() {
    // On an empty table MAX still returns one row, whose value is NULL.
    final String _sql = "SELECT MAX(position) FROM quotation_collection";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        // That NULL becomes a null Integer, so callers must handle null for an empty table; with
        // rows at positions 0 and 4 the result is 4.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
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
  public int count() {
    // COUNT(*) always returns exactly one row, so the 0 below only guards against a missing row.
    final String _sql = "SELECT COUNT(*) FROM quotation_collection";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getIds() {
    // Only id is selected, so it is read at index 0; with no ORDER BY, the order is whatever
    // SQLite returns.
    final String _sql = "SELECT id FROM quotation_collection";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByIds(final String... ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built on each call because the number of placeholders equals ids.length; three
    // ids give DELETE FROM quotation_collection WHERE id IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM quotation_collection WHERE id IN (");
    // ids itself must not be null, or reading its length throws.
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled straight from the database rather than kept as a shared statement, because the SQL
    // text changes with the number of ids.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Arguments bind from left to right starting at 1, one per id; a null element binds NULL and
    // deletes nothing.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The whole list is removed by one statement in one transaction, so either every matching row
    // goes or none does.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
