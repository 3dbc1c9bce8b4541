/*
 * Tests that TagCache saves meme tag entries, reads them back with findAll, and removes the ones
 * whose ids are listed. Before each test, setUp initialises a cache framework that registers
 * TagCache in a test database, then constructs the TagCache the test uses.
 */
package app;

import android.content.Context;

import com.iflytek.sdk.dbcache.CacheFrameWork;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The meme tag tabs kept between sessions: saved, read back and dropped by id. */
@RunWith(RobolectricTestRunner.class)
public class TagCacheTest {

    /**
     * Its constructor calls init, registering TagCache at version 1 under its own test database
     * name.
     */
    private static final class TagFrameWork extends CacheFrameWork {
        TagFrameWork(Context context) {
            init(new CacheConfiguration.Builder()
                    .setCacheDbName("doutu_tag_test.db")
                    .setDbCacheVersion(1)
                    .registerCache(TagCache.class, 0)
                    .build(), context);
        }
    }

    private TagCache cache;

    @Before
    public void setUp() {
        // The framework is set up before the TagCache is created, and the instance is not kept.
        new TagFrameWork(RuntimeEnvironment.getApplication());
        cache = new TagCache();
    }

    /**
     * Every entry gets source "4000", so the read-back can check that field too.
     */
    private static DoutuTagEntry tag(String id, String name) {
        DoutuTagEntry entry = new DoutuTagEntry();
        entry.setId(id);
        entry.setName(name);
        entry.setSource("4000");
        return entry;
    }

    @Test
    public void savedTagsComeBackAndDeletedIdsGo() {
        cache.saveTags(Arrays.asList(tag("t1", "happy"), tag("t2", "sad"), tag("t3", "cat")));

        // Of the three saved tags, deleting t1 and t3 should leave only t2, with its name and
        // source intact.
        cache.deleteByTagIds(Arrays.asList("t1", "t3"));

        List<DoutuTagEntry> left = cache.findAll();
        assertEquals(1, left.size());
        assertEquals("t2", left.get(0).getId());
        assertEquals("sad", left.get(0).getName());
        assertEquals("4000", left.get(0).getSource());
    }

    @Test
    public void emptyIdListDeletesNothing() {
        cache.saveTags(Collections.singletonList(tag("t1", "happy")));

        // An empty id list should remove nothing, so the one saved tag stays.
        cache.deleteByTagIds(Collections.<String>emptyList());

        assertEquals(1, cache.findAll().size());
    }
}
