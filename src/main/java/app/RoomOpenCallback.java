/*
 * Supplies Room's open helper with the schema of three tables, lover_tab, message_tab and
 * more_id_tab, and relays lifecycle events to the callbacks held by the generated database. Room
 * calls createAllTables and then onCreate for a new file, dropAllTables during destructive
 * migration, onPreMigrate and onPostMigrate around migrations, onValidateSchema to check a file
 * against the expected columns, and onOpen once the file is ready. Each relay reads the callback
 * list through three static accessors on the database class: one for the null test, one for the
 * size and one per element.
 */
package app;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.iflytek.inputmethod.lovers.connect.db.WsMessageDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class RoomOpenCallback extends RoomOpenHelper.Delegate{
    /**
     * The generated database whose callback lists this delegate reads and whose connection it
     * sets.
     */
    final WsMessageDatabase_Impl database;
    /**
     * The version is passed on to Room as the schema version that this delegate describes.
     */
    public RoomOpenCallback(WsMessageDatabase_Impl database, int version){
        super(version);
        this.database = database;
    }
    @Override
    public void createAllTables(SupportSQLiteDatabase db){
        // Keyed by my_id, so lover_tab holds at most one row per my_id; mDbId is a plain required
        // integer, not the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `lover_tab` (`mDbId` INTEGER NOT NULL, `my_id` TEXT NOT NULL, `lover_id` TEXT NOT NULL, `lover_icon` TEXT NOT NULL, `lover_name` TEXT NOT NULL, `create_temp` INTEGER NOT NULL, PRIMARY KEY(`my_id`))");
        // Keyed by message_id, so a second row with the same uniqueId-plus-seqId id conflicts. The
        // column names here must match those in onValidateSchema character for character, or an
        // opened file fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_tab` (`mDbId` INTEGER NOT NULL, `message_id` TEXT NOT NULL, `rec_id` TEXT NOT NULL, `send_id` TEXT NOT NULL, `chat_type` INTEGER NOT NULL, `group_id` TEXT NOT NULL, `msg_type` INTEGER NOT NULL, `content_ype` TEXT NOT NULL, `content` TEXT NOT NULL, `is_read` INTEGER NOT NULL, `un_line` INTEGER NOT NULL, `msg_options` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `seq_id` INTEGER NOT NULL, PRIMARY KEY(`message_id`))");
        // Holds one more_id value per my_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `more_id_tab` (`my_id` TEXT NOT NULL, `more_id` INTEGER NOT NULL, PRIMARY KEY(`my_id`))");
        // Room's bookkeeping table; the row with id 42 stores the identity hash that Room compares
        // with the one it expects when the file is opened later.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a896302257d74082f5ca284e99faefca')");
    }
    @Override
    public void dropAllTables(SupportSQLiteDatabase db){
        // Each drop uses IF EXISTS, so a file missing one table still has the others dropped
        // without error.
        db.execSQL("DROP TABLE IF EXISTS `lover_tab`");
        db.execSQL("DROP TABLE IF EXISTS `message_tab`");
        db.execSQL("DROP TABLE IF EXISTS `more_id_tab`");
        // Drop callbacks run only after all three tables are gone, and each receives the same
        // connection.
        if (WsMessageDatabase_Impl.dropCallbacksToCheck(database) != null) {
            int size = WsMessageDatabase_Impl.dropCallbacksToCount(database).size();
            // Callbacks run in list order, starting at index 0.
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) WsMessageDatabase_Impl.dropCallbacksToRun(database).get(i)).onDestructiveMigration(db);
            }
        }
    }
    @Override
    public void onCreate(SupportSQLiteDatabase db){
        // For a new file, create callbacks run after createAllTables has built the tables.
        if (WsMessageDatabase_Impl.createCallbacksToCheck(database) != null) {
            int size = WsMessageDatabase_Impl.createCallbacksToCount(database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) WsMessageDatabase_Impl.createCallbacksToRun(database).get(i)).onCreate(db);
            }
        }
    }
    @Override
    public void onOpen(SupportSQLiteDatabase db){
        // The connection is attached and the invalidation tracker is set up before the open
        // callbacks run, so those callbacks see a ready database.
        WsMessageDatabase_Impl.setDatabase(database, db);
        WsMessageDatabase_Impl.initInvalidationTracker(database, db);
        if (WsMessageDatabase_Impl.openCallbacksToCheck(database) != null) {
            int size = WsMessageDatabase_Impl.openCallbacksToCount(database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) WsMessageDatabase_Impl.openCallbacksToRun(database).get(i)).onOpen(db);
            }
        }
    }
    @Override
    public void onPreMigrate(SupportSQLiteDatabase db){
        // Room's utility removes full-text-search sync triggers before the migration statements
        // run.
        DBUtil.dropFtsSyncTriggers(db);
    }
    @Override
    public void onPostMigrate(SupportSQLiteDatabase db){

    }
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db){
        // Each Column gives the name, SQL type, not-null flag, primary-key position, default and
        // origin. Position 1 marks my_id as the sole key column, and 0 means the column is not
        // part of the key. Capacity 6 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsLoverTab = new HashMap<String, TableInfo.Column>(6);
        _columnsLoverTab.put("mDbId", new TableInfo.Column("mDbId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoverTab.put("my_id", new TableInfo.Column("my_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoverTab.put("lover_id", new TableInfo.Column("lover_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoverTab.put("lover_icon", new TableInfo.Column("lover_icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoverTab.put("lover_name", new TableInfo.Column("lover_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoverTab.put("create_temp", new TableInfo.Column("create_temp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets mean that any foreign key or index found on lover_tab makes the tables
        // unequal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoverTab = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoverTab = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoverTab = new TableInfo("lover_tab", _columnsLoverTab, _foreignKeysLoverTab, _indicesLoverTab);
        // TableInfo.read loads the table's actual columns, keys and indices from the file, and
        // equals compares them with the expected set.
        final TableInfo _existingLoverTab = TableInfo.read(db, "lover_tab");
        // The first table that does not match returns a failure whose message shows the expected
        // and found definitions; later tables are not checked.
        if (! _infoLoverTab.equals(_existingLoverTab)) {
            return new RoomOpenHelper.ValidationResult(false, "lover_tab(com.iflytek.inputmethod.depend.lovers.entities.LoverInfo).\n"
                    + " Expected:\n" + _infoLoverTab + "\n"
                    + " Found:\n" + _existingLoverTab);
        }
        // Fourteen columns, with message_id as the sole key column, matching the primary key in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsMessageTab = new HashMap<String, TableInfo.Column>(14);
        _columnsMessageTab.put("mDbId", new TableInfo.Column("mDbId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTab.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTab.put("rec_id", new TableInfo.Column("rec_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTab.put("send_id", new TableInfo.Column("send_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTab.put("chat_type", new TableInfo.Column("chat_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTab.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTab.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTab.put("content_ype", new TableInfo.Column("content_ype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTab.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTab.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTab.put("un_line", new TableInfo.Column("un_line", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTab.put("msg_options", new TableInfo.Column("msg_options", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTab.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTab.put("seq_id", new TableInfo.Column("seq_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageTab = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageTab = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageTab = new TableInfo("message_tab", _columnsMessageTab, _foreignKeysMessageTab, _indicesMessageTab);
        final TableInfo _existingMessageTab = TableInfo.read(db, "message_tab");
        if (! _infoMessageTab.equals(_existingMessageTab)) {
            return new RoomOpenHelper.ValidationResult(false, "message_tab(com.iflytek.inputmethod.depend.lovers.entities.MessageInfo).\n"
                    + " Expected:\n" + _infoMessageTab + "\n"
                    + " Found:\n" + _existingMessageTab);
        }
        // Two columns, keyed by my_id as in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsMoreIdTab = new HashMap<String, TableInfo.Column>(2);
        _columnsMoreIdTab.put("my_id", new TableInfo.Column("my_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMoreIdTab.put("more_id", new TableInfo.Column("more_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMoreIdTab = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMoreIdTab = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMoreIdTab = new TableInfo("more_id_tab", _columnsMoreIdTab, _foreignKeysMoreIdTab, _indicesMoreIdTab);
        final TableInfo _existingMoreIdTab = TableInfo.read(db, "more_id_tab");
        if (! _infoMoreIdTab.equals(_existingMoreIdTab)) {
            return new RoomOpenHelper.ValidationResult(false, "more_id_tab(com.iflytek.inputmethod.lovers.connect.db.entities.UserMoreIdInfo).\n"
                    + " Expected:\n" + _infoMoreIdTab + "\n"
                    + " Found:\n" + _existingMoreIdTab);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

}
