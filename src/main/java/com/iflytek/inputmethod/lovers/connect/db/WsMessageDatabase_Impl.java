/*
 * Concrete database for WsMessageDatabase: it builds the SQLite open helper, tracks changes to the
 * three tables, wipes all tables, and lazily creates one DAO per table. RoomOpenCallback works
 * with it from outside through the static accessors at the end, which read the registered callback
 * list, set the opened database and start the invalidation tracker. The DAO getters may be called
 * from any thread; the volatile fields and the lock on this make each getter hand out a single
 * shared instance.
 */
package com.iflytek.inputmethod.lovers.connect.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.LoverInfoDao;
import app.LoverInfoDaoImpl;
import app.MessageInfoDao;
import app.MessageDao;
import app.UserMoreIdDao;
import app.MoreIdDao;
import app.RoomOpenCallback;

import java.util.HashMap;
import java.util.Set;

public final class WsMessageDatabase_Impl extends WsMessageDatabase {
  private volatile LoverInfoDao loverDao;

  private volatile MessageInfoDao messageDao;

  private volatile UserMoreIdDao moreIdDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two hash strings go to RoomOpenHelper as the identity hash and the legacy hash, which it
    // compares with those stored in an existing file when opening it; RoomOpenCallback is given
    // schema version 1 to match the @Database declaration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenCallback(this, 1), "a896302257d74082f5ca284e99faefca", "8959c8a3f03134da116da30f54f5e21d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so observers are notified only of changes to these
    // three tables, by name.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "lover_tab","message_tab","more_id_tab");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `lover_tab`");
      _db.execSQL("DELETE FROM `message_tab`");
      _db.execSQL("DELETE FROM `more_id_tab`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even when a delete failed. A full WAL checkpoint copies
      // the log back into the main file, and VACUUM, which SQLite refuses inside a transaction,
      // runs only when no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LoverInfoDao getLoverDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // second check inside the lock stops two racing threads from each creating a DAO.
    if (loverDao != null) {
      return loverDao;
    } else {
      synchronized(this) {
        if(loverDao == null) {
          loverDao = new LoverInfoDaoImpl(this);
        }
        return loverDao;
      }
    }
  }

  @Override
  public MessageInfoDao getMessageDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new MessageDao(this);
        }
        return messageDao;
      }
    }
  }

  @Override
  public UserMoreIdDao getMoreIdDao() {
    if (moreIdDao != null) {
      return moreIdDao;
    } else {
      synchronized(this) {
        if(moreIdDao == null) {
          moreIdDao = new MoreIdDao(this);
        }
        return moreIdDao;
      }
    }
  }

  // Accessors for RoomOpenCallback, which runs the registered callbacks and attaches the opened
  // database from outside this class.

  public static java.util.List<RoomDatabase.Callback> createCallbacksToCheck(WsMessageDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static java.util.List<RoomDatabase.Callback> createCallbacksToCount(WsMessageDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static java.util.List<RoomDatabase.Callback> createCallbacksToRun(WsMessageDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static java.util.List<RoomDatabase.Callback> dropCallbacksToCheck(WsMessageDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static java.util.List<RoomDatabase.Callback> dropCallbacksToCount(WsMessageDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static java.util.List<RoomDatabase.Callback> dropCallbacksToRun(WsMessageDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static java.util.List<RoomDatabase.Callback> openCallbacksToCheck(WsMessageDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static java.util.List<RoomDatabase.Callback> openCallbacksToCount(WsMessageDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static java.util.List<RoomDatabase.Callback> openCallbacksToRun(WsMessageDatabase_Impl db) {
    return db.mCallbacks;
  }

  public static void setDatabase(WsMessageDatabase_Impl db, SupportSQLiteDatabase database) {
    db.mDatabase = database;
  }

  public static void initInvalidationTracker(WsMessageDatabase_Impl db, SupportSQLiteDatabase database) {
    db.internalInitInvalidationTracker(database);
  }
}
