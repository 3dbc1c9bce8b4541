/*
 * Binds a UserMoreIdInfo into an insert-or-replace on more_id_tab, with my_id at index 1 and
 * more_id at index 2; MoreIdDao.insert runs it inside a transaction.
 */
package app;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.iflytek.inputmethod.lovers.connect.db.entities.UserMoreIdInfo;

class MoreIdInsertionAdapter extends EntityInsertionAdapter<UserMoreIdInfo> {
  final MoreIdDao dao;

  MoreIdInsertionAdapter(MoreIdDao dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `more_id_tab` (`my_id`,`more_id`) VALUES (?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, UserMoreIdInfo value) {
    bindEntity(statement, value);
  }

  /**
   * A null my_id binds NULL, while more_id is always bound as a long, with no null case.
   */
  public void bindEntity(SupportSQLiteStatement statement, UserMoreIdInfo value) {
    if (value.getMyId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getMyId());
    }
    statement.bindLong(2, value.getMoreId());
  }
}
