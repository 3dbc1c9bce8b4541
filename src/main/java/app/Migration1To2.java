/*
 * Room migration from schema version 1 to 2 whose migrate step runs no SQL, so version 1 tables
 * stay as they are.
 */
package app;

import android.support.annotation.NonNull;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration1To2 extends Migration {
    final DbManager holder;
    Migration1To2(DbManager dm, int max, int min){
        super(max, min);
        holder = dm;
    }
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {

    }
}
