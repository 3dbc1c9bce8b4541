/*
 * Runs the quotation_item SQL for QuotationItemDao on a Room database. Entity inserts, updates and
 * deletes go through Room adapters built in the constructor. The position update reuses a shared
 * prepared statement, and id or group lists are expanded into IN clauses by deleteIn. Each write
 * asserts it is outside a suspending transaction, opens a transaction, marks it successful only
 * after the statement runs and ends it in finally, so an exception rolls the write back. Reads
 * share bind, queryInt and read, which close the cursor and release the pooled query in finally.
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

/**
 * Implements QuotationItemDao over the quotation_item table, in the same way CollectionDaoImpl
 * serves quotation_collection: every write runs in its own transaction.
 */
public final class QuotationItemDaoImpl implements QuotationItemDao {
  /**
   * Every statement and transaction in this class runs on this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuotationItemEntity> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<QuotationItemEntity> __deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<QuotationItemEntity> __updateAdapter;

  /**
   * Acquired and released on each setPosition call, so the compiled statement is reused rather
   * than recompiled.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetPosition;

  public QuotationItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<QuotationItemEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE carries out the REPLACE conflict strategy: on a uniqueness conflict
        // the old row is replaced.
        return "INSERT OR REPLACE INTO `quotation_item` (`id`,`group_id`,`content`,`last_modified`,`position`) VALUES (?,?,?,?,?)";
      }

      // Placeholders follow the column list: id, group_id, content, last_modified, position.
      @Override
      public void bind(SupportSQLiteStatement stmt, QuotationItemEntity value) {
        stmt.bindString(1, value.id);
        stmt.bindString(2, value.groupId);
        stmt.bindString(3, value.content);
        stmt.bindLong(4, value.lastModified);
        stmt.bindLong(5, value.position);
      }
    };
    this.__deletionAdapter = new QuotationItemDeleteAdapter(this, __db);
    this.__updateAdapter = new QuotationItemUpdateAdapter(this, __db);
    this.__preparedStmtOfSetPosition = new QuotationItemPositionStatement(this, __db);
  }

  @Override
  public int getMaxPosition(String groupId) {
    // Shares queryInt with the count queries, which read the first column of the first row.
    return queryInt("SELECT MAX(position) FROM quotation_item WHERE group_id = ?", groupId);
  }

  @Override
  public void insert(QuotationItemEntity... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(items);
      // Skipped when insert throws, so endTransaction rolls back every row of the batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(QuotationItemEntity... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are written in one transaction, so the batch commits or fails as a whole.
      __updateAdapter.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setPosition(String itemId, int position) {
    __db.assertNotSuspendingTransaction();
    // Taken from the shared pool here and returned in the finally block, even when the update
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPosition.acquire();
    // The statement's SQL binds position first and the id second.
    _stmt.bindLong(1, position);
    // A null id binds SQL NULL, which matches no row because id = NULL is never true.
    if (itemId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, itemId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetPosition.release(_stmt);
    }
  }

  @Override
  public void delete(List<QuotationItemEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapter.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QuotationItemEntity> getByGroupId(String groupId) {
    // The 1 is the number of bind arguments in this SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM quotation_item WHERE group_id = ? ORDER BY position DESC", 1);
    bind(_statement, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Pre-sized to the row count so adding rows does not grow the list.
      final List<QuotationItemEntity> _result = new ArrayList<QuotationItemEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      // Closed and released even when read throws on a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public QuotationItemEntity getById(String itemId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM quotation_item WHERE id = (?)", 1);
    bind(_statement, itemId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No match returns null instead of throwing; only the first row is read.
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByGroupIds(String... groupIds) {
    // deleteIn closes the open parenthesis after adding the placeholders.
    deleteIn("DELETE FROM quotation_item WHERE group_id IN (", groupIds);
  }

  @Override
  public void deleteByIds(String... itemIds) {
    deleteIn("DELETE FROM quotation_item WHERE id IN (", itemIds);
  }

  @Override
  public int countByGroupId(String groupId) {
    return queryInt("SELECT COUNT(*) FROM quotation_item WHERE group_id = ?", groupId);
  }

  @Override
  public int count() {
    return queryInt("SELECT COUNT(*) FROM quotation_item", null);
  }

  private void deleteIn(String prefix, String[] ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(prefix);
    // One placeholder per id, so three ids give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, ids.length);
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    // Bind indexes are 1-based and follow array order; null entries are bound as SQL NULL.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private int queryInt(String sql, String arg) {
    // The argument count is 0 for count(), which passes null, and 1 for the group queries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
    if (arg != null) {
      _statement.bindString(1, arg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty cursor yields 0; otherwise the first column of the first row, so COUNT(*) over 7
      // rows gives 7.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds index 1, the only placeholder in getByGroupId and getById.
   */
  private static void bind(RoomSQLiteQuery statement, String arg) {
    if (arg == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, arg);
    }
  }

  /**
   * Columns are found by name, so the column order of SELECT * does not matter; a missing column
   * throws.
   */
  private static QuotationItemEntity read(Cursor cursor) {
    final QuotationItemEntity entity = new QuotationItemEntity();
    entity.id = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id"));
    entity.groupId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "group_id"));
    entity.content = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "content"));
    entity.lastModified = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "last_modified"));
    entity.position = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "position"));
    return entity;
  }
}
