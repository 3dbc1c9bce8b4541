/*
 * Supplies Room with a reusable statement that deletes every row of the sentence association
 * table; the DAO acquires and releases it.
 */
package app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllStatement extends SharedSQLiteStatement {

  final SentenceAssociateDaoImpl owner;

  DeleteAllStatement(SentenceAssociateDaoImpl owner, RoomDatabase database) {
    super(database);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM SENTENCE_ASSOCIATE";
  }
}
