/*
 * Binds a SentenceAssociateEntity to the four placeholders of an insert into sentence_associate
 * for Room's insertion adapter, turning each null field into SQL NULL.
 */
package app;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class SentenceAssociateInsertAdapter extends EntityInsertionAdapter {

  final SentenceAssociateDaoImpl owner;

  SentenceAssociateInsertAdapter(SentenceAssociateDaoImpl owner, RoomDatabase database) {
    super(database);
    this.owner = owner;
  }

  public void bindEntity(SupportSQLiteStatement stmt, SentenceAssociateEntity value) {
    // A null primary key binds NULL, so the AUTOINCREMENT id column assigns the next id.
    if (value.getPrimaryKey() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getPrimaryKey().intValue());
    }
    if (value.getInnerCode() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getInnerCode());
    }
    if (value.getTriggerContent() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getTriggerContent());
    }
    if (value.getAssociate() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getAssociate());
    }
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object obj) {
    bindEntity(stmt, (SentenceAssociateEntity) obj);
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a duplicate triggerContent fail the insert instead of replacing the existing
    // row.
    return "INSERT OR ABORT INTO `sentence_associate` (`id`,`innerCode`,`triggerContent`,`associate`) VALUES (?,?,?,?)";
  }
}
