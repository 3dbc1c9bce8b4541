/*
 * Writes small SQLite files into the app's database directory, opens each through
 * SearchAdviceDb.openDao, and runs lookups on a worker thread through offMainThread. One file has
 * both the alpha and number tables. The other lacks number_search, and openDao is expected to
 * return null for it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.inputmethod.input.scenesearchadvice.db.SearchAdviceDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A downloaded search advice database is opened and looked up by the typed pinyin (letters, or
 * nine-key digits); a file of another shape is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAdviceDbTest {

    /**
     * Both tables use input as primary key with an index on it. The alpha row is written in either
     * case, so the two files differ only by the number table.
     */
    private File createDb(String name, boolean withNumberTable) {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath(name);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE `alpha_search` (`input` TEXT NOT NULL, `result` TEXT NOT NULL, PRIMARY KEY(`input`))");
        db.execSQL("CREATE INDEX `index_alpha_search_input` ON `alpha_search` (`input`)");
        if (withNumberTable) {
            db.execSQL("CREATE TABLE `number_search` (`input` TEXT NOT NULL, `result` TEXT NOT NULL, PRIMARY KEY(`input`))");
            db.execSQL("CREATE INDEX `index_number_search_input` ON `number_search` (`input`)");
            // 64426 is nihao typed on the nine-key pad (n6 i4 h4 a2 o6), mapped to the same result
            // as the letters.
            db.execSQL("INSERT INTO number_search VALUES ('64426', 'nihao app')");
        }
        db.execSQL("INSERT INTO alpha_search VALUES ('nihao', 'nihao app')");
        // Sets the database's user_version to 1 before closing the file.
        db.setVersion(1);
        db.close();
        return file;
    }

    /**
     * Runs one call on a fresh single thread and blocks for its result. An exception from the call
     * comes back wrapped in ExecutionException, and the executor is shut down even when get
     * throws.
     */
    private static <T> T offMainThread(Callable<T> call) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get();
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void downloadedDbAnswersByPinyinAndRefusesOtherFiles() throws Exception {
        final SearchDao dao = SearchAdviceDb.openDao(createDb("search_advice_1.db", true));
        assertNotNull(dao);
        assertEquals("nihao app", offMainThread(() -> dao.findAlphaResult("nihao")));
        assertEquals("nihao app", offMainThread(() -> dao.findNumberResult("64426")));
        // niha, a prefix of the stored key, finds nothing.
        assertNull(offMainThread(() -> dao.findAlphaResult("niha")));

        assertNull(SearchAdviceDb.openDao(createDb("search_advice_2.db", false)));
    }
}
