/*
 * Room's implementation of SearchAdviceDb. createOpenHelper wraps SearchAdviceOpenHelperDelegate
 * in a RoomOpenHelper, and that delegate creates and checks the tables when the file is opened.
 * createInvalidationTracker watches alpha_search and number_search. searchDao lazily makes a
 * single SearchDaoImpl. The static accessors at the end let the delegate, which lives outside this
 * class, reach the protected callback list and database field of RoomDatabase.
 */
package com.iflytek.inputmethod.input.scenesearchadvice.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.SearchAdviceOpenHelperDelegate;
import app.SearchDao;
import app.SearchDaoImpl;

/**
 * Room implementation of the search advice database: its open helper (tables and schema check in
 * SearchAdviceOpenHelperDelegate) and its DAO.
 */
public final class SearchAdviceDb_Impl extends SearchAdviceDb {

    /**
     * RoomOpenHelper takes this as both the identity hash and the legacy hash and compares it with
     * the hash stored in the opened file, so a file built for another schema fails to open.
     */
    private static final String IDENTITY_HASH = "06f96c12cf6c736268be6b46fdfa99fe";

    /**
     * volatile so the unlocked first check in searchDao sees a fully built instance published by
     * another thread.
     */
    private volatile SearchDao searchDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the delegate matches the version in SearchAdviceDb's @Database
        // annotation.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration,
                new SearchAdviceOpenHelperDelegate(this, 1), IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration sqliteConfig =
                SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                        .name(configuration.name)
                        .callback(openCallback)
                        .build();
        // configuration.name is the name passed to Room.databaseBuilder; openDao passes the file's
        // absolute path.
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps stay empty.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "alpha_search", "number_search");
    }

    @Override
    public void clearAllTables() {
        // Room's assertNotMainThread throws on the main thread unless main-thread queries were
        // allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Both deletes run in one transaction, so the two tables are emptied together or not
            // at all.
            db.execSQL("DELETE FROM `alpha_search`");
            db.execSQL("DELETE FROM `number_search`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, the write-ahead log is checkpointed into the file.
            // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still
            // open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SearchDao searchDao() {
        // Double-checked locking: the fast path takes no lock, and the synchronized block makes
        // sure at most one SearchDaoImpl is built.
        if (searchDao != null) {
            return searchDao;
        }
        synchronized (this) {
            if (searchDao == null) {
                searchDao = new SearchDaoImpl(this);
            }
            return searchDao;
        }
    }

    // The open helper delegate runs the registered callbacks and attaches the opened database
    // from outside this class, through these accessors.

    public static List<RoomDatabase.Callback> getCallbacksForCreate(SearchAdviceDb_Impl db) {
        // All nine getCallbacks accessors return the same mCallbacks list.
        return db.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbacksForCreateCount(SearchAdviceDb_Impl db) {
        return db.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbacksForCreateLoop(SearchAdviceDb_Impl db) {
        return db.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbacksForDrop(SearchAdviceDb_Impl db) {
        return db.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbacksForDropCount(SearchAdviceDb_Impl db) {
        return db.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbacksForDropLoop(SearchAdviceDb_Impl db) {
        return db.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbacksForOpen(SearchAdviceDb_Impl db) {
        return db.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbacksForOpenCount(SearchAdviceDb_Impl db) {
        return db.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbacksForOpenLoop(SearchAdviceDb_Impl db) {
        return db.mCallbacks;
    }

    public static void setDatabase(SearchAdviceDb_Impl db, SupportSQLiteDatabase database) {
        // Stores the opened database in RoomDatabase's protected mDatabase field.
        db.mDatabase = database;
    }

    public static void initInvalidationTracker(SearchAdviceDb_Impl db, SupportSQLiteDatabase database) {
        // Starts the invalidation tracker on the opened database through RoomDatabase's protected
        // hook.
        db.internalInitInvalidationTracker(database);
    }
}
