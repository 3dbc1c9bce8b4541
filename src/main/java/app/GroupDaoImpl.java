/*
 * Runs SQL against the quotation_group table, each row a group with an id, a collection id,
 * content, a last-modified time and a position. Writes go through three entity adapters (insert,
 * delete by id, full-row update) or through statements compiled by hand. A write commits only if
 * it reaches setTransactionSuccessful; an exception skips that call, so endTransaction rolls the
 * work back. Reads acquire a pooled RoomSQLiteQuery, map each cursor row with read, and close the
 * cursor and release the query in a finally block. The helpers queryInt, bind, deleteIn and read
 * keep null handling the same across queries.
 */
package app;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements GroupDao over the quotation_group table; every write runs in its own transaction.
 */
public final class GroupDaoImpl implements GroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuotationGroupEntity> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<QuotationGroupEntity> __deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<QuotationGroupEntity> __updateAdapter;

  public GroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<QuotationGroupEntity>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict SQLite deletes the clashing row and inserts this one, so a row
        // that would break a unique constraint replaces the old one instead of failing.
        return "INSERT OR REPLACE INTO `quotation_group` (`id`,`collection_id`,`content`,`last_modified`,`position`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuotationGroupEntity value) {
        stmt.bindString(1, value.id);
        stmt.bindString(2, value.collectionId);
        stmt.bindString(3, value.content);
        stmt.bindLong(4, value.lastModified);
        stmt.bindLong(5, value.position);
      }
    };
    this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<QuotationGroupEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `quotation_group` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuotationGroupEntity value) {
        stmt.bindString(1, value.id);
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<QuotationGroupEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten and the row is found by its own id, bound both at 1 and 6, so
        // the id never changes; a group with no stored row changes nothing.
        return "UPDATE OR ABORT `quotation_group` SET `id` = ?,`collection_id` = ?,`content` = ?,`last_modified` = ?,`position` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuotationGroupEntity value) {
        stmt.bindString(1, value.id);
        stmt.bindString(2, value.collectionId);
        stmt.bindString(3, value.content);
        stmt.bindLong(4, value.lastModified);
        stmt.bindLong(5, value.position);
        stmt.bindString(6, value.id);
      }
    };
  }

  @Override
  public int getMaxPosition(String collectionId) {
    // With no group in the collection, MAX still returns one row that holds NULL, so queryInt's 0
    // fallback for an empty cursor does not cover that case.
    return queryInt("SELECT MAX(position) FROM quotation_group WHERE collection_id = ?", collectionId);
  }

  @Override
  public void insert(QuotationGroupEntity... groups) {
    // Room's check that the call is not made inside a suspending transaction; it throws otherwise.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(QuotationGroupEntity... groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapter.handleMultiple(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePosition(String groupId, int position) {
    __db.assertNotSuspendingTransaction();
    // The statement is compiled and bound before the transaction begins. A null groupId binds
    // NULL, and id = NULL matches no row in SQL, so nothing is updated.
    final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE quotation_group SET position = ? WHERE  id = ?");
    _stmt.bindLong(1, position);
    if (groupId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, groupId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each group is matched by its id only; its other fields play no part.
   */
  @Override
  public void delete(List<QuotationGroupEntity> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapter.handleMultiple(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QuotationGroupEntity> getByCollectionId(String collectionId) {
    // Highest position first: positions 0, 1 and 2 come back in the order 2, 1, 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM quotation_group WHERE collection_id = ? ORDER BY position DESC", 1);
    bind(_statement, 1, collectionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<QuotationGroupEntity> _result = new ArrayList<QuotationGroupEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // Hands the query back to Room's pool once the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public List<String> getIdsByCollectionIds(String... collectionIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT id FROM quotation_group WHERE collection_id IN (");
    // For three ids this yields IN (?,?,?); with none it yields IN (), which SQLite accepts as an
    // empty list that matches nothing.
    StringUtil.appendPlaceholders(_stringBuilder, collectionIds.length);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), collectionIds.length);
    for (int i = 0; i < collectionIds.length; i++) {
      bind(_statement, i + 1, collectionIds[i]);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByCollectionIds(String... collectionIds) {
    deleteIn("DELETE FROM quotation_group WHERE collection_id IN (", collectionIds);
  }

  @Override
  public void deleteByIds(String... groupIds) {
    deleteIn("DELETE FROM quotation_group WHERE id IN (", groupIds);
  }

  @Override
  public int countByCollectionId(String collectionId) {
    return queryInt("SELECT COUNT(*) FROM quotation_group WHERE collection_id = ?", collectionId);
  }

  @Override
  public QuotationGroupEntity getById(String groupId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM quotation_group WHERE id = (?)", 1);
    bind(_statement, 1, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first matching row is read; no match gives null.
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countAll() {
    // Passes null because this SQL has no placeholder, so queryInt acquires the query with zero
    // arguments.
    return queryInt("SELECT COUNT(*) FROM quotation_group", null);
  }

  private void deleteIn(String prefix, String[] ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(prefix);
    StringUtil.appendPlaceholders(_stringBuilder, ids.length);
    _stringBuilder.append(")");
    // Shared by both deletes: ids {"a", null} give IN (?,?) with NULL bound second, and that NULL
    // matches no row.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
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
    // A null arg means no argument is bound. Callers whose SQL has a placeholder pass their id
    // unchanged, so a null id there leaves the placeholder unbound, which SQLite treats as NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
    if (arg != null) {
      _statement.bindString(1, arg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A null arg becomes SQL NULL, which no = or IN comparison matches, so such lookups return
   * nothing.
   */
  private static void bind(RoomSQLiteQuery statement, int index, String arg) {
    if (arg == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, arg);
    }
  }

  private static QuotationGroupEntity read(Cursor cursor) {
    final QuotationGroupEntity entity = new QuotationGroupEntity();
    // Columns are looked up by name, so the order in which SELECT * returns them does not matter;
    // a missing column throws.
    entity.id = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id"));
    entity.collectionId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "collection_id"));
    entity.content = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "content"));
    entity.lastModified = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "last_modified"));
    entity.position = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "position"));
    return entity;
  }
}
