/*
 * Defines the quotation database schema for Room's open helper. The helper calls into it to create
 * or drop the three tables, relay create, open and destructive-migration events to the database's
 * callbacks, and check on open that the stored tables match the expected layout. The column lists
 * in createAllTables and onValidateSchema must stay in step with each other and with the entity
 * classes.
 */
package app;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.iflytek.inputmethod.input.process.quotation.persistence.QuotationDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class QuotationOpenHelperDelegate extends RoomOpenHelper.Delegate {
  final QuotationDatabase_Impl database;

  /**
   * The version given here is the schema version the open helper compares against the file on disk
   * to decide between create, migrate and open.
   */
  public QuotationOpenHelperDelegate(QuotationDatabase_Impl database, int version) {
    super(version);
    this.database = database;
  }

  public void createAllTables(SupportSQLiteDatabase _db) {
    // Column order here does not matter for validation, but each type and NOT NULL flag must match
    // the matching TableInfo.Column in onValidateSchema.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `quotation_collection` (`id` TEXT NOT NULL, `c_id` TEXT, `user_id` TEXT NOT NULL, `author_name` TEXT NOT NULL, `author_id` TEXT NOT NULL, `avatar` TEXT NOT NULL, `type` INTEGER NOT NULL, `content` TEXT NOT NULL, `cover` TEXT, `desc` TEXT, `last_modified` INTEGER NOT NULL, `download_count` INTEGER NOT NULL, `state` INTEGER NOT NULL, `version` TEXT, `position` INTEGER NOT NULL, `is_upvote` INTEGER NOT NULL, `praise_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `quotation_group` (`id` TEXT NOT NULL, `collection_id` TEXT NOT NULL, `content` TEXT NOT NULL, `last_modified` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `quotation_item` (`id` TEXT NOT NULL, `group_id` TEXT NOT NULL, `content` TEXT NOT NULL, `last_modified` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // Room keeps its schema identity hash in this table under id 42 and compares it on later
    // opens, so the value must change whenever the schema does.
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b9cbbd04357df3066104094a46a2896')");
  }

  /**
   * Runs when a destructive migration recreates the schema; the tables are dropped before the
   * callbacks are told, so onDestructiveMigration sees an empty database.
   */
  public void dropAllTables(SupportSQLiteDatabase _db) {
    _db.execSQL("DROP TABLE IF EXISTS `quotation_collection`");
    _db.execSQL("DROP TABLE IF EXISTS `quotation_group`");
    _db.execSQL("DROP TABLE IF EXISTS `quotation_item`");
    // Callbacks are notified only when getDropCheckCallbacks returns non-null. The count comes
    // from getDropCountCallbacks and each entry from getDropNotifyCallbacks, in list order.
    if (QuotationDatabase_Impl.getDropCheckCallbacks(this.database) != null) {
      int _size = QuotationDatabase_Impl.getDropCountCallbacks(this.database).size();
      for (int _i = 0; _i < _size; _i++) {
        ((RoomDatabase.Callback) QuotationDatabase_Impl.getDropNotifyCallbacks(this.database).get(_i)).onDestructiveMigration(_db);
      }
    }
  }

  /**
   * Runs after createAllTables on a brand-new file, so callbacks notified here can insert rows
   * into the freshly made tables.
   */
  public void onCreate(SupportSQLiteDatabase _db) {
    if (QuotationDatabase_Impl.getCreateCheckCallbacks(this.database) != null) {
      int _size = QuotationDatabase_Impl.getCreateCountCallbacks(this.database).size();
      for (int _i = 0; _i < _size; _i++) {
        ((RoomDatabase.Callback) QuotationDatabase_Impl.getCreateNotifyCallbacks(this.database).get(_i)).onCreate(_db);
      }
    }
  }

  /**
   * The handle is stored and the invalidation tracker set up before any open callback runs, so
   * those callbacks start with both already in place.
   */
  public void onOpen(SupportSQLiteDatabase _db) {
    QuotationDatabase_Impl.setDatabase(this.database, _db);
    QuotationDatabase_Impl.initInvalidationTracker(this.database, _db);
    if (QuotationDatabase_Impl.getOpenCheckCallbacks(this.database) != null) {
      int _size = QuotationDatabase_Impl.getOpenCountCallbacks(this.database).size();
      for (int _i = 0; _i < _size; _i++) {
        ((RoomDatabase.Callback) QuotationDatabase_Impl.getOpenNotifyCallbacks(this.database).get(_i)).onOpen(_db);
      }
    }
  }

  /**
   * Room removes its FTS sync triggers before a migration; none of these three tables is an FTS
   * table, so the call has nothing of theirs to remove.
   */
  public void onPreMigrate(SupportSQLiteDatabase _db) {
    DBUtil.dropFtsSyncTriggers(_db);
  }

  public void onPostMigrate(SupportSQLiteDatabase _db) {
  }

  /**
   * For each table in turn, this builds the expected TableInfo, reads the real one from the file
   * and compares them. The first mismatch returns a failure naming the table with both layouts,
   * and only when all three match does it return success.
   */
  public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
    HashMap<String, TableInfo.Column> _columnsQuotationCollection = new HashMap<>(17);
    // The Column arguments are name, type, NOT NULL, primary-key position and default value. Here
    // "id" is TEXT NOT NULL and first in the key, while c_id below is nullable and in no key.
    _columnsQuotationCollection.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
    _columnsQuotationCollection.put("c_id", new TableInfo.Column("c_id", "TEXT", false, 0, null, 1));
    _columnsQuotationCollection.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
    _columnsQuotationCollection.put("author_name", new TableInfo.Column("author_name", "TEXT", true, 0, null, 1));
    _columnsQuotationCollection.put("author_id", new TableInfo.Column("author_id", "TEXT", true, 0, null, 1));
    _columnsQuotationCollection.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, 1));
    _columnsQuotationCollection.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
    _columnsQuotationCollection.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
    _columnsQuotationCollection.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
    _columnsQuotationCollection.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
    _columnsQuotationCollection.put("last_modified", new TableInfo.Column("last_modified", "INTEGER", true, 0, null, 1));
    _columnsQuotationCollection.put("download_count", new TableInfo.Column("download_count", "INTEGER", true, 0, null, 1));
    _columnsQuotationCollection.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
    _columnsQuotationCollection.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
    _columnsQuotationCollection.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
    _columnsQuotationCollection.put("is_upvote", new TableInfo.Column("is_upvote", "INTEGER", true, 0, null, 1));
    _columnsQuotationCollection.put("praise_count", new TableInfo.Column("praise_count", "INTEGER", true, 0, null, 1));
    // Empty sets mean the table must have no foreign keys or indexes; adding one to the schema
    // without adding it here fails validation.
    HashSet<TableInfo.ForeignKey> _foreignKeysQuotationCollection = new HashSet<>(0);
    HashSet<TableInfo.Index> _indicesQuotationCollection = new HashSet<>(0);
    TableInfo _infoQuotationCollection = new TableInfo("quotation_collection", _columnsQuotationCollection, _foreignKeysQuotationCollection, _indicesQuotationCollection);
    TableInfo _existingQuotationCollection = TableInfo.read(_db, "quotation_collection");
    // A mismatch usually means the table was changed outside this schema or a migration left it in
    // another shape.
    if (!_infoQuotationCollection.equals(_existingQuotationCollection)) {
      return new RoomOpenHelper.ValidationResult(false, "quotation_collection(com.iflytek.inputmethod.input.process.quotation.entity.QuotationCollectionEntity).\n Expected:\n" + _infoQuotationCollection + "\n" + " Found:\n" + _existingQuotationCollection);
    }
    // Capacity 5 matches the five group columns, as 17 did for the collection table.
    HashMap<String, TableInfo.Column> _columnsQuotationGroup = new HashMap<>(5);
    _columnsQuotationGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
    _columnsQuotationGroup.put("collection_id", new TableInfo.Column("collection_id", "TEXT", true, 0, null, 1));
    _columnsQuotationGroup.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
    _columnsQuotationGroup.put("last_modified", new TableInfo.Column("last_modified", "INTEGER", true, 0, null, 1));
    _columnsQuotationGroup.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
    HashSet<TableInfo.ForeignKey> _foreignKeysQuotationGroup = new HashSet<>(0);
    HashSet<TableInfo.Index> _indicesQuotationGroup = new HashSet<>(0);
    TableInfo _infoQuotationGroup = new TableInfo("quotation_group", _columnsQuotationGroup, _foreignKeysQuotationGroup, _indicesQuotationGroup);
    TableInfo _existingQuotationGroup = TableInfo.read(_db, "quotation_group");
    if (!_infoQuotationGroup.equals(_existingQuotationGroup)) {
      return new RoomOpenHelper.ValidationResult(false, "quotation_group(com.iflytek.inputmethod.input.process.quotation.entity.QuotationGroupEntity).\n Expected:\n" + _infoQuotationGroup + "\n" + " Found:\n" + _existingQuotationGroup);
    }
    // The item table has the same five-column shape as the group table, with group_id in place of
    // collection_id.
    HashMap<String, TableInfo.Column> _columnsQuotationItem = new HashMap<>(5);
    _columnsQuotationItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
    _columnsQuotationItem.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 0, null, 1));
    _columnsQuotationItem.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
    _columnsQuotationItem.put("last_modified", new TableInfo.Column("last_modified", "INTEGER", true, 0, null, 1));
    _columnsQuotationItem.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
    HashSet<TableInfo.ForeignKey> _foreignKeysQuotationItem = new HashSet<>(0);
    HashSet<TableInfo.Index> _indicesQuotationItem = new HashSet<>(0);
    TableInfo _infoQuotationItem = new TableInfo("quotation_item", _columnsQuotationItem, _foreignKeysQuotationItem, _indicesQuotationItem);
    TableInfo _existingQuotationItem = TableInfo.read(_db, "quotation_item");
    if (!_infoQuotationItem.equals(_existingQuotationItem)) {
      return new RoomOpenHelper.ValidationResult(false, "quotation_item(com.iflytek.inputmethod.input.process.quotation.entity.QuotationItemEntity).\n Expected:\n" + _infoQuotationItem + "\n" + " Found:\n" + _existingQuotationItem);
    }
    // Reached only when all three tables match; the null message is used only on failure.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
