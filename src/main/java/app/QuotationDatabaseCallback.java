package app;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

class QuotationDatabaseCallback extends RoomDatabase.Callback {
  final QuotationDatabaseHolder holder;

  QuotationDatabaseCallback(QuotationDatabaseHolder holder) {
    this.holder = holder;
  }

  /**
   * Called after a destructive migration has dropped the tables; it only delegates to the base
   * callback.
   */
  public void onDestructiveMigration(@NonNull SupportSQLiteDatabase db) {
    super.onDestructiveMigration(db);
  }
}
