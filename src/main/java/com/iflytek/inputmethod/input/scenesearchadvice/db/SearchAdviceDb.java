package com.iflytek.inputmethod.input.scenesearchadvice.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;

import java.io.File;

import app.AlphaSearch;
import app.NumberSearch;
import app.SearchDao;

/**
 * The search advice database: a downloaded file whose alpha_search and number_search tables map a
 * typed pinyin (letters, or nine-key digits) to the search words advised for it.
 */
@Database(entities = {AlphaSearch.class, NumberSearch.class}, version = 1, exportSchema = false)
public abstract class SearchAdviceDb extends RoomDatabase {

    private static final String TAG = "SearchAdviceDb";

    public abstract SearchDao searchDao();

    /**
     * Opens the database file and checks its tables; returns its DAO, or null when the file
     * cannot be opened as a search advice database.
     */
    public static SearchDao openDao(File dbFile) {
        if (dbFile == null || !dbFile.isFile()) {
            return null;
        }
        Context context = FIGI.getBundleContext().getApplicationContext();
        SearchAdviceDb db = Room.databaseBuilder(context, SearchAdviceDb.class, dbFile.getAbsolutePath())
                .build();
        try {
            // Opening runs the schema check, so a file of another shape fails here.
            db.getOpenHelper().getWritableDatabase();
            return db.searchDao();
        } catch (RuntimeException e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "open search advice db failed: " + dbFile, e);
            }
            db.close();
            return null;
        }
    }
}
