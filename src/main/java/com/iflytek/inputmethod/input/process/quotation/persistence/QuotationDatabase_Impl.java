/*
 * Concrete Room database for the quotation tables. It builds the SQLite open helper around
 * QuotationOpenHelperDelegate at schema version 2 and registers the three tables with the
 * invalidation tracker. Each DAO is created once, on first request, and shared after that.
 * clearAllTables empties all three tables in one transaction off the main thread, then checkpoints
 * and compacts the file. Static accessors give the delegate the base class's callback list and
 * database field.
 */
package com.iflytek.inputmethod.input.process.quotation.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.CollectionDao;
import app.CollectionDaoImpl;
import app.GroupDao;
import app.GroupDaoImpl;
import app.QuotationItemDao;
import app.QuotationItemDaoImpl;
import app.QuotationOpenHelperDelegate;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Room implementation of QuotationDatabase; QuotationOpenHelperDelegate creates and checks the
 * three tables.
 */
public final class QuotationDatabase_Impl extends QuotationDatabase {
  /**
   * Each DAO field is volatile and is filled lazily under double-checked locking, so a thread that
   * skips the lock still sees a fully built DAO.
   */
  private volatile CollectionDao collectionDao;

  private volatile GroupDao groupDao;

  private volatile QuotationItemDao itemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The same hash string is given as both the identity hash and the legacy hash. The delegate
    // gets version 2, matching the @Database version. RoomOpenHelper checks these values when the
    // database file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new QuotationOpenHelperDelegate(this, 2), "6b9cbbd04357df3066104094a46a2896", "6b9cbbd04357df3066104094a46a2896");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper implementation comes from the configuration's factory; this method only sets the
    // file name and attaches the callback.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The shadow-table and view maps are empty, so observers are notified only through the three
    // table names listed here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "quotation_collection", "quotation_group", "quotation_item");
  }

  @Override
  public void clearAllTables() {
    // Room's assertNotMainThread throws when this is called on the main thread, because the
    // deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit or roll back together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `quotation_collection`");
      _db.execSQL("DELETE FROM `quotation_group`");
      _db.execSQL("DELETE FROM `quotation_item`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint runs and its cursor is closed, so the
      // deletions reach the main database file before it is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CollectionDao collectionDao() {
    // The unlocked read keeps the common path free of locking. The second check inside the lock
    // stops two racing threads from both creating a DAO. groupDao and itemDao follow the same
    // pattern.
    if (collectionDao == null) {
      synchronized (this) {
        if (collectionDao == null) {
          collectionDao = new CollectionDaoImpl(this);
        }
      }
    }
    return collectionDao;
  }

  @Override
  public GroupDao groupDao() {
    if (groupDao == null) {
      synchronized (this) {
        if (groupDao == null) {
          groupDao = new GroupDaoImpl(this);
        }
      }
    }
    return groupDao;
  }

  @Override
  public QuotationItemDao itemDao() {
    if (itemDao == null) {
      synchronized (this) {
        if (itemDao == null) {
          itemDao = new QuotationItemDaoImpl(this);
        }
      }
    }
    return itemDao;
  }

  // Accessors for QuotationOpenHelperDelegate, which runs the registered callbacks and attaches
  // the opened database from outside this class.

  public static List<RoomDatabase.Callback> getCreateCheckCallbacks(QuotationDatabase_Impl db) {
    // All nine callback accessors return the same mCallbacks list, whatever phase their names
    // give.
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCreateCountCallbacks(QuotationDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCreateNotifyCallbacks(QuotationDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getDropCheckCallbacks(QuotationDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getDropCountCallbacks(QuotationDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getDropNotifyCallbacks(QuotationDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getOpenCheckCallbacks(QuotationDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getOpenCountCallbacks(QuotationDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getOpenNotifyCallbacks(QuotationDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static void setDatabase(QuotationDatabase_Impl db, SupportSQLiteDatabase database) {
    db.mDatabase = database;
  }

  public static void initInvalidationTracker(QuotationDatabase_Impl db, SupportSQLiteDatabase database) {
    // Starts the tracker built by createInvalidationTracker on the opened database.
    // internalInitInvalidationTracker belongs to RoomDatabase and is reachable only from a
    // subclass such as this one.
    db.internalInitInvalidationTracker(database);
  }
}
