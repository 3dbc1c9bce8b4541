/*
 * Sets up a CacheFrameWork database with SearchHistoryCache registered, then drives
 * SearchHistoryManager's add, load and clear, each of which reports through a callback. Each call
 * is made synchronous by storing the callback's value in an AtomicReference and polling it with
 * await while idling the main looper. The IImeData given to the manager is a proxy that returns
 * null for every method. Scene 3 gets three adds, two of them the same text, and scene 1 gets one
 * add, so clearing scene 3 can be checked against scene 1.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.search.SearchHistory;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.sdk.dbcache.CacheFrameWork;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The texts searched before, kept per scene: a repeated search is kept once and counted, the
 * histories of one scene come back newest first, and clearing a scene empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryManagerTest {

    /**
     * Constructing it initialises the cache framework as a side effect: the database name, version
     * 1, and SearchHistoryCache registered under 0.
     */
    private static final class HistoryFrameWork extends CacheFrameWork {
        HistoryFrameWork(Context context) {
            init(new CacheConfiguration.Builder()
                    .setCacheDbName("search_history_test.db")
                    .setDbCacheVersion(1)
                    .registerCache(SearchHistoryCache.class, 0)
                    .build(), context);
        }
    }

    /**
     * Waits up to 500 rounds of 10 ms, about five seconds, idling the main looper each round. It
     * returns null if the callback never came.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return result.get();
    }

    /**
     * Blocks until the manager's callback delivers its Boolean. The value itself is not checked.
     */
    private static void add(SearchHistoryManager manager, SearchHistory history) throws InterruptedException {
        AtomicReference<Boolean> done = new AtomicReference<>();
        manager.addSearchHistory(history, done::set);
        await(done);
    }

    /**
     * Asks for at most 10 histories of the given scene.
     */
    private static List<SearchHistory> load(SearchHistoryManager manager, int scene) throws InterruptedException {
        AtomicReference<List<SearchHistory>> result = new AtomicReference<>();
        manager.loadSearchHistory(scene, 10, result::set);
        return await(result);
    }

    @Test
    public void repeatedSearchIsCountedAndClearEmptiesTheScene() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new HistoryFrameWork(context);
        // Every IImeData call returns null. A method with a primitive return type would throw on
        // unboxing.
        IImeData imeData = (IImeData) Proxy.newProxyInstance(IImeData.class.getClassLoader(),
                new Class<?>[]{IImeData.class}, (proxy, method, args) -> null);
        SearchHistoryManager manager = new SearchHistoryManager(context, imeData, new SearchHistoryCache());

        add(manager, new SearchHistory(3, 0, "cat"));
        SearchHistory dog = new SearchHistory(3, 0, "dog");
        // This dog is stamped one second ahead, so it is newer than cat and comes first when
        // listed newest first.
        dog.setMSearchTime(System.currentTimeMillis() + 1000);
        add(manager, dog);
        // Same scene and same text, so it is expected to merge with the earlier dog into one entry
        // with count 2.
        add(manager, new SearchHistory(3, 0, "dog"));
        // Scene 1 is separate and must survive the clear of scene 3.
        add(manager, new SearchHistory(1, 0, "fish"));

        List<SearchHistory> histories = load(manager, 3);
        assertEquals(2, histories.size());
        assertEquals("dog", histories.get(0).getMContent());
        assertEquals(2, histories.get(0).getMSearchCount());
        assertEquals("cat", histories.get(1).getMContent());

        AtomicReference<Boolean> cleared = new AtomicReference<>();
        manager.clearSearchHistory(3, cleared::set);
        await(cleared);
        // After the clear, scene 3 loads empty while scene 1 still holds fish.
        assertEquals(0, load(manager, 3).size());
        assertEquals(1, load(manager, 1).size());
    }
}
