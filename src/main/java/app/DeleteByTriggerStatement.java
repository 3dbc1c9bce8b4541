/*
 * Supplies Room with a reusable delete statement whose one parameter selects rows by trigger
 * content; the DAO binds it before each run.
 */
package app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByTriggerStatement extends SharedSQLiteStatement {
  final SentenceAssociateDaoImpl owner;

  DeleteByTriggerStatement(SentenceAssociateDaoImpl owner, RoomDatabase database) {
    super(database);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM SENTENCE_ASSOCIATE WHERE triggerContent = ?";
  }
}
