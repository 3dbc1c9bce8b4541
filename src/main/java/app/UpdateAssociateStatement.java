/*
 * Supplies Room with a reusable update that rewrites the inner code and associate text of rows
 * matching a trigger content; parameters are bound in that order.
 */
package app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateAssociateStatement extends SharedSQLiteStatement {

  final SentenceAssociateDaoImpl owner;

  UpdateAssociateStatement(SentenceAssociateDaoImpl owner, RoomDatabase database) {
    super(database);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    return "UPDATE SENTENCE_ASSOCIATE SET innerCode = ?, associate = ? WHERE triggerContent = ?";
  }
}
