/*
 * Registers a version 1 to 2 step for the quotation database whose migrate body runs no SQL. A
 * version 1 database is therefore marked version 2 with its tables as they were, and it must then
 * pass schema validation.
 */
package app;

import android.support.annotation.NonNull;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class QuotationDatabaseMigration extends Migration {
  final QuotationDatabaseHolder holder;

  QuotationDatabaseMigration(QuotationDatabaseHolder holder, int startVersion, int endVersion) {
    super(startVersion, endVersion);
    this.holder = holder;
  }

  public void migrate(@NonNull SupportSQLiteDatabase db) {
  }
}
