/*
 * Exercises EmoticonCollectionCache against a test database that a CacheFrameWork subclass sets up
 * before each test. Each test saves collections built by collection, then reads them back through
 * the cache's finders to check order, lookup by cid, rejection of a null cid and deletion.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.emoticon.entites.EmoticonCollection;
import com.iflytek.sdk.dbcache.CacheFrameWork;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Emoticon collections: saved, re-ordered (sorting job) and deleted through their cache. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonCollectionCacheTest {

    /**
     * Registers EmoticonCollectionCache in a database of its own at version 1; init runs in the
     * constructor, so building an instance is enough and none is kept.
     */
    private static final class CollectionFrameWork extends CacheFrameWork {
        CollectionFrameWork(Context context) {
            init(new CacheConfiguration.Builder()
                    .setCacheDbName("emoticon_collection_test.db")
                    .setDbCacheVersion(1)
                    .registerCache(EmoticonCollectionCache.class, 0)
                    .build(), context);
        }
    }

    private EmoticonCollectionCache cache;

    @Before
    public void setUp() {
        // Built before the cache, so the cache class is registered with the framework when the
        // cache is created.
        new CollectionFrameWork(RuntimeEnvironment.getApplication());
        cache = new EmoticonCollectionCache();
    }

    /**
     * The cid is what the tests look collections up by; position is the stored order before any
     * updateOrder; the name derives from the cid so rows differ.
     */
    private static EmoticonCollection collection(String cid, int position) {
        EmoticonCollection collection = new EmoticonCollection();
        collection.setMCid(cid);
        collection.setMName("name " + cid);
        collection.setMPosition(position);
        return collection;
    }

    @Test
    public void updateOrderSortsCollectionsInTheGivenOrder() {
        cache.saveCollection(collection("a", 0));
        cache.saveCollection(collection("b", 1));
        cache.saveCollection(collection("c", 2));

        // The order c, a, b overrides the saved positions 0, 1, 2, and both findAllSorted and
        // findFirstSorted follow the new order.
        cache.updateOrder(Arrays.asList("c", "a", "b"));

        List<EmoticonCollection> sorted = cache.findAllSorted();
        assertEquals(3, sorted.size());
        assertEquals("c", sorted.get(0).getMCid());
        assertEquals("a", sorted.get(1).getMCid());
        assertEquals("b", sorted.get(2).getMCid());
        assertEquals("c", cache.findFirstSorted().getMCid());
    }

    @Test
    public void collectionsAreFoundByTheirCids() {
        cache.saveCollection(collection("a", 0));
        cache.saveCollection(collection("b", 1));
        cache.saveCollection(collection("c", 2));

        // Asked for c then a, the cache answers a then c, so the result does not keep the order of
        // the cid list.
        List<EmoticonCollection> found = cache.findByCids(Arrays.asList("c", "a"));
        assertEquals(2, found.size());
        assertEquals("a", found.get(0).getMCid());
        assertEquals("c", found.get(1).getMCid());
    }

    @Test
    public void collectionWithoutCidIsNotSaved() {
        // saveCollection returns false for a null cid, and nothing is stored.
        assertFalse(cache.saveCollection(collection(null, 0)));
        assertEquals(0, cache.findAllSorted().size());
    }

    @Test
    public void deletedCollectionIsGone() {
        cache.saveCollection(collection("a", 0));
        cache.saveCollection(collection("b", 1));

        // Deleting a leaves b as the only, and so first, sorted collection.
        cache.deleteByCid("a");

        assertNull(cache.findByCid("a"));
        assertEquals("b", cache.findAllSorted().get(0).getMCid());
    }
}
