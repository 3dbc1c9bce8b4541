/*
 * Opens the "ws_message.db" Room database lazily, once per process, and hands out DAOs wrapped by
 * DaoWrapper. Each getter calls openDatabase first, so callers need no setup step and the first
 * caller bears the cost of opening.
 */
package app;

import android.os.Build;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.iflytek.inputmethod.common.database.DaoWrapper;
import com.iflytek.inputmethod.common.util.AppUtil;
import com.iflytek.inputmethod.lovers.connect.db.WsMessageDatabase;

public final class DbManager {
    public static final DbManager INSTANCE = new DbManager();
    /**
     * Volatile so that the unlocked null check sees only a fully built database.
     */
    private volatile WsMessageDatabase database;
    private DbManager(){
    }
    public LoverInfoDao getLoverDao(){
        openDatabase();
        return DaoWrapper.wrap(this.database.getLoverDao());
    }
    public MessageInfoDao getMessageDao(){
        openDatabase();
        return DaoWrapper.wrap(this.database.getMessageDao());
    }
    public UserMoreIdDao getMoreIdDao(){
        openDatabase();
        return DaoWrapper.wrap(this.database.getMoreIdDao());
    }
    private void openDatabase(){
        if(this.database == null){
            synchronized (this){
                if(this.database == null){
                    RoomDatabase.JournalMode journalMode;
                    // Android P and later let Room choose the journal mode; older releases use
                    // TRUNCATE.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                        journalMode = RoomDatabase.JournalMode.AUTOMATIC;
                    }else{
                        journalMode = RoomDatabase.JournalMode.TRUNCATE;
                    }
                    // A 1-to-2 migration is registered; any other version gap falls back to
                    // dropping and recreating the tables.
                    this.database = Room.databaseBuilder(AppUtil.getApplication().getApplicationContext(), WsMessageDatabase.class, "ws_message.db").setJournalMode(journalMode).fallbackToDestructiveMigration().addCallback(new WsMessageCallback(this)).addMigrations(new Migration1To2(this, 1, 2)).build();

                }

            }
        }
    }
}
