/*
 * Reusable UPDATE that moves one item to a new position. Placeholder 1 is the new position and
 * placeholder 2 the item id; the statement binds neither itself.
 */
package app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class QuotationItemPositionStatement extends SharedSQLiteStatement {
  final QuotationItemDaoImpl dao;

  QuotationItemPositionStatement(QuotationItemDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  public String createQuery() {
    return "UPDATE quotation_item SET position = ? WHERE  id = ?";
  }
}
