/*
 * Holds the single quotation database for the process and builds it on the first DAO request. Each
 * getter first ensures the database exists, then returns the matching DAO passed through
 * DaoProxyFactory.create. Construction sets the journal mode, destructive fallback, the seeding
 * callback and the 1-to-2 migration.
 */
package app;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.iflytek.inputmethod.input.process.quotation.persistence.QuotationDatabase;

public final class QuotationDatabaseHolder {
  public static final QuotationDatabaseHolder INSTANCE = new QuotationDatabaseHolder();
  /**
   * Volatile so that a thread skipping the lock in initDatabase sees a fully built database, not a
   * partly published reference.
   */
  private volatile QuotationDatabase database;

  private QuotationDatabaseHolder() {
  }

  CollectionDao getCollectionDao(@NonNull Context context) {
    initDatabase(context);
    // Calling this before initDatabase would dereference a null field, which is why each getter
    // runs initDatabase first.
    return DaoProxyFactory.create(this.database.collectionDao());
  }

  GroupDao getGroupDao(@NonNull Context context) {
    initDatabase(context);
    return DaoProxyFactory.create(this.database.groupDao());
  }

  QuotationItemDao getItemDao(@NonNull Context context) {
    initDatabase(context);
    return DaoProxyFactory.create(this.database.itemDao());
  }

  // Lazily builds the database once (double-checked locking).
  private void initDatabase(@NonNull Context context) {
    if (this.database == null) {
      synchronized (this) {
        // Checked again under the lock so that two threads racing past the first check build only
        // one database.
        if (this.database == null) {
          // The application context lets the long-lived singleton avoid holding on to the caller's
          // context.
          Context appContext = context.getApplicationContext();
          // Platforms below API 28 use TRUNCATE journaling.
          RoomDatabase.JournalMode mode = Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? RoomDatabase.JournalMode.TRUNCATE : RoomDatabase.JournalMode.AUTOMATIC;
          // A version change with no registered migration drops and recreates the tables;
          // recreation runs the callback's onCreate, which seeds the built-in collection again.
          this.database =  (QuotationDatabase) Room.databaseBuilder(appContext, QuotationDatabase.class, "quotation.db").setJournalMode(mode).fallbackToDestructiveMigration().addCallback(new QuotationDatabaseCallback(this)).addMigrations(new QuotationDatabaseMigration(this, 1, 2)).build();
        }
      }
    }
  }
}
