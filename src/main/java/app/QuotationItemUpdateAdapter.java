package app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes every column of a QuotationItemEntity back to the row with the same id. OR ABORT makes a
 * constraint failure cancel the statement.
 */
class QuotationItemUpdateAdapter extends EntityDeletionOrUpdateAdapter<QuotationItemEntity> {
  final QuotationItemDaoImpl dao;

  QuotationItemUpdateAdapter(QuotationItemDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  public String createQuery() {
    return "UPDATE OR ABORT `quotation_item` SET `id` = ?,`group_id` = ?,`content` = ?,`last_modified` = ?,`position` = ? WHERE `id` = ?";
  }

  public void bind(SupportSQLiteStatement stmt, QuotationItemEntity value) {
    bindEntity(stmt, value);
  }

  /**
   * Placeholders 1 to 5 are the SET values in column order, and 6 is the WHERE id. Example: an
   * item with id "a" and position 3 binds "a" to slots 1 and 6 and 3 to slot 5.
   */
  public void bindEntity(SupportSQLiteStatement stmt, QuotationItemEntity value) {
    if (value.id == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.id);
    }
    if (value.groupId == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.groupId);
    }
    if (value.content == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.content);
    }
    stmt.bindLong(4, value.lastModified);
    // The int position widens to long because SQLite binds integers as 64-bit values.
    stmt.bindLong(5, (long) value.position);
    if (value.id == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.id);
    }
  }
}
