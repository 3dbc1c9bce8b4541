/*
 * Holds the reusable SQL that deletes every message_tab row whose rec_id equals the one bound
 * argument; MessageDao binds this argument and runs the statement.
 */
package app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteMessagesByRecIdStatement extends SharedSQLiteStatement {
  final MessageDao dao;

  DeleteMessagesByRecIdStatement(MessageDao dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM message_tab WHERE rec_id = ?";
    return _query;
  }
}
