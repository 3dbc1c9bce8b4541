/*
 * Holds the reusable SQL that removes more_id_tab rows whose my_id equals the single bound
 * argument; MoreIdDao.deleteByMyId runs it.
 */
package app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteMoreIdStatement extends SharedSQLiteStatement {
  final MoreIdDao dao;

  DeleteMoreIdStatement(MoreIdDao dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM more_id_tab WHERE my_id = ?";
    return _query;
  }
}
