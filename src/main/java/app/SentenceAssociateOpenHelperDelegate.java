/*
 * Room open-helper hooks for the sentence association database. They create the schema, drop it on
 * destructive migration, and run registered callbacks on create, open and drop. On open they also
 * check that the stored table matches the expected one. The database object passed in receives the
 * opened connection and is the source of the callback lists.
 */
package app;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.iflytek.inputmethod.input.associate.db.SentenceAssociateDataBase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class SentenceAssociateOpenHelperDelegate extends RoomOpenHelper.Delegate {

  final SentenceAssociateDataBase_Impl database;

  /**
   * Room compares this version with the stored one to decide between creating and migrating.
   */
  public SentenceAssociateOpenHelperDelegate(SentenceAssociateDataBase_Impl  database, int version) {
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    _db.execSQL("CREATE TABLE IF NOT EXISTS `sentence_associate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `innerCode` TEXT, `triggerContent` TEXT, `associate` TEXT)");
    // This unique index is why a lookup by trigger returns at most one row and a duplicate insert
    // fails.
    _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sentence_associate_triggerContent` ON `sentence_associate` (`triggerContent`)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // The master table row records the schema identity hash that Room compares when opening the
    // database.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2f99722c961c397d1d2644ba9a56ec8')");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    // Only the data table is dropped; the master table stays.
    _db.execSQL("DROP TABLE IF EXISTS `sentence_associate`");
    // Callbacks run only when the database object reports a callback list, and then in list order.
    if (SentenceAssociateDataBase_Impl.callbacksForDropCheck(database) != null) {
      int _size = SentenceAssociateDataBase_Impl.callbacksForDropCount(database).size();
      for (int _i = 0; _i < _size; _i++) {
        SentenceAssociateDataBase_Impl.callbacksForDrop(database).get(_i).onDestructiveMigration(_db);
      }
    }
  }

  @Override
  public void onCreate(SupportSQLiteDatabase _db) {
    if (SentenceAssociateDataBase_Impl.callbacksForCreateCheck(database) != null) {
      int _size = SentenceAssociateDataBase_Impl.callbacksForCreateCount(database).size();
      for (int _i = 0; _i < _size; _i++) {
        SentenceAssociateDataBase_Impl.callbacksForCreate(database).get(_i).onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // The connection is stored on the database object and its invalidation tracker is set up
    // before any open callback runs.
    SentenceAssociateDataBase_Impl.setDatabase(database, _db);
    SentenceAssociateDataBase_Impl.initInvalidationTracker(database, _db);
    if (SentenceAssociateDataBase_Impl.callbacksForOpenCheck(database) != null) {
      int _size = SentenceAssociateDataBase_Impl.callbacksForOpenCount(database).size();
      for (int _i = 0; _i < _size; _i++) {
        SentenceAssociateDataBase_Impl.callbacksForOpen(database).get(_i).onOpen(_db);
      }
    }
  }

  @Override
  public void onPreMigrate(SupportSQLiteDatabase _db) {
    // Removes full-text-search sync triggers before migrations run.
    DBUtil.dropFtsSyncTriggers(_db);
  }

  @Override
  public void onPostMigrate(SupportSQLiteDatabase _db) {
  }

  @Override
  public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
    // The expected table has four nullable columns with id as primary key position 1, no foreign
    // keys and one unique index on triggerContent.
    final HashMap< String,TableInfo.Column > _columnsSentenceAssociate = new HashMap< String,TableInfo.Column >(4);
    _columnsSentenceAssociate.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSentenceAssociate.put("innerCode", new TableInfo.Column("innerCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSentenceAssociate.put("triggerContent", new TableInfo.Column("triggerContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSentenceAssociate.put("associate", new TableInfo.Column("associate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet< TableInfo.ForeignKey > _foreignKeysSentenceAssociate = new HashSet< TableInfo.ForeignKey >(0);
    final HashSet< TableInfo.Index > _indicesSentenceAssociate = new HashSet< TableInfo.Index >(1);
    _indicesSentenceAssociate.add(new TableInfo.Index("index_sentence_associate_triggerContent", true, Arrays.asList("triggerContent")));
    final TableInfo _infoSentenceAssociate = new TableInfo("sentence_associate", _columnsSentenceAssociate, _foreignKeysSentenceAssociate, _indicesSentenceAssociate);
    final TableInfo _existingSentenceAssociate = TableInfo.read(_db, "sentence_associate");
    // Any difference from the table read from disk yields a failed result whose message lists both
    // the expected and the found description.
    if (! _infoSentenceAssociate.equals(_existingSentenceAssociate)) {
      return new RoomOpenHelper.ValidationResult(false, "sentence_associate(com.iflytek.inputmethod.input.associate.db.SentenceAssociateEntity).\n"
              + " Expected:\n" + _infoSentenceAssociate + "\n"
              + " Found:\n" + _existingSentenceAssociate);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
