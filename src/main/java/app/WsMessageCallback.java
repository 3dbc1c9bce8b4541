/*
 * Room callback attached by DbManager; on a destructive migration it only runs the base Callback
 * behaviour.
 */
package app;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

class WsMessageCallback extends RoomDatabase.Callback{
    final DbManager holder;
    WsMessageCallback(DbManager dm){
        holder = dm;
    }
    @Override
    public void onDestructiveMigration(@NonNull SupportSQLiteDatabase db) {
        super.onDestructiveMigration(db);
    }
}
