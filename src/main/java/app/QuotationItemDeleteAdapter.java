/*
 * Deletes quotation_item rows by primary key. Only the entity's id is bound, into the single
 * placeholder, so the other fields do not affect which row goes.
 */
package app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class QuotationItemDeleteAdapter extends EntityDeletionOrUpdateAdapter<QuotationItemEntity> {
  final QuotationItemDaoImpl dao;

  QuotationItemDeleteAdapter(QuotationItemDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  public String createQuery() {
    return "DELETE FROM `quotation_item` WHERE `id` = ?";
  }

  public void bind(SupportSQLiteStatement stmt, QuotationItemEntity value) {
    bindEntity(stmt, value);
  }

  public void bindEntity(SupportSQLiteStatement stmt, QuotationItemEntity value) {
    // The field defaults to an empty string; this null branch matters only if a caller sets id to
    // null, and then WHERE id = NULL matches no row.
    if (value.id == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.id);
    }
  }
}
