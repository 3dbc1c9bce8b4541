/*
 * Wires the sentence association database into Room. createOpenHelper builds the SQLite helper,
 * whose callback is a RoomOpenHelper wrapped around the delegate. The invalidation tracker watches
 * the single table sentence_associate. The DAO is created lazily, once per database instance. The
 * static accessors give the delegate the inherited callback list, the database field and the
 * tracker setup, so it can open and check the schema from outside the class.
 */
package com.iflytek.inputmethod.input.associate.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.AssociateDao;
import app.SentenceAssociateDaoImpl;
import app.SentenceAssociateOpenHelperDelegate;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Room implementation of SentenceAssociateDataBase; SentenceAssociateOpenHelperDelegate creates
 * and checks the sentence_associate table.
 */
public final class SentenceAssociateDataBase_Impl extends SentenceAssociateDataBase {
  /**
   * volatile, together with the double check in associateDao, lets other threads see a fully built
   * DAO.
   */
  private volatile AssociateDao associateDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given version 1, the same as the @Database version. RoomOpenHelper compares
    // the two identity strings with those stored in the opened file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new SentenceAssociateOpenHelperDelegate(this, 1), "d2f99722c961c397d1d2644ba9a56ec8", "d2f99722c961c397d1d2644ba9a56ec8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder configuration creates the helper under the configured file
    // name.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sentence_associate");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread; assertNotMainThread throws otherwise.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Removes every row but keeps the table and its schema.
      _db.execSQL("DELETE FROM `sentence_associate`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the log back into the main file.
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AssociateDao associateDao() {
    // The unlocked check avoids locking on every call. The locked second check makes two racing
    // threads build only one DAO.
    if (associateDao == null) {
      synchronized (this) {
        if (associateDao == null) {
          associateDao = new SentenceAssociateDaoImpl(this);
        }
      }
    }
    return associateDao;
  }

  // Accessors for SentenceAssociateOpenHelperDelegate, which runs the registered callbacks and
  // attaches the opened database from outside this class.

  public static List<RoomDatabase.Callback> callbacksForCreateCheck(SentenceAssociateDataBase_Impl db) {
    // Returns the inherited list itself, so callbacks registered on the builder are the ones the
    // delegate runs.
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForCreateCount(SentenceAssociateDataBase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForCreate(SentenceAssociateDataBase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForDropCheck(SentenceAssociateDataBase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForDropCount(SentenceAssociateDataBase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForDrop(SentenceAssociateDataBase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForOpenCheck(SentenceAssociateDataBase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForOpenCount(SentenceAssociateDataBase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> callbacksForOpen(SentenceAssociateDataBase_Impl db) {
    return db.mCallbacks;
  }

  public static void setDatabase(SentenceAssociateDataBase_Impl db, SupportSQLiteDatabase database) {
    // Stores the opened database in the inherited mDatabase field.
    db.mDatabase = database;
  }

  public static void initInvalidationTracker(SentenceAssociateDataBase_Impl db, SupportSQLiteDatabase database) {
    // Hands the opened database to the tracker built in createInvalidationTracker, so it starts
    // watching sentence_associate.
    db.internalInitInvalidationTracker(database);
  }
}
