/*
 * Builds a database cache with the collection and image DAOs, wraps it in DoutuCollectionManager
 * and drives the collection API it exposes. Writes and reads are queued on a serial worker, and
 * their callbacks are posted to the main looper. Each step is therefore followed by settle()
 * before results are checked. The tests cover collection order, the first saved picture becoming a
 * collection's preview, deletion of a collection together with its pictures, and where a newly
 * added picture lands.
 */
package app;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.iflytek.inputmethod.depend.input.doutu.IRemoteDoutuImageListener;
import com.iflytek.inputmethod.depend.input.doutu.IRemoteDoutuListener;
import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuCollection;
import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuImage;
import com.iflytek.inputmethod.service.data.interfaces.IDoutuCollection;
import com.iflytek.sdk.dbcache.CacheFrameWork;
import com.iflytek.sdk.dbcache.core.CacheConfiguration;
import com.iflytek.sdk.thread.AsyncExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meme favourites: collections are created, filled, read in their order and deleted with their pictures. */
@RunWith(RobolectricTestRunner.class)
public class DoutuCollectionManagerTest {

    /**
     * Registers both DAO tables in one test database at version 1, so the DAOs built in setUp have
     * tables to use.
     */
    private static final class DoutuFrameWork extends CacheFrameWork {
        DoutuFrameWork(Context context) {
            init(new CacheConfiguration.Builder().setCacheDbName("doutu_test.db").setDbCacheVersion(1)
                    .registerCache(DoutuCollectionDao.class, 0)
                    .registerCache(DoutuImageDao.class, 0)
                    .build(), context);
        }
    }

    private IDoutuCollection collections;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The framework is built only for its side effect of initialising the cache, and the
        // instance is not kept.
        new DoutuFrameWork(context);
        // Only the collection API is kept, and the manager itself is not referenced again.
        collections = new DoutuCollectionManager(context, null, new DoutuCollectionDao(), new DoutuImageDao())
                .getCollectionApi();
    }

    /** Waits for the collection worker, then runs the answers it posted to the main thread. */
    private static void settle() throws InterruptedException {
        // The worker is serial, so the latch task runs only after every task queued before it. A
        // countdown within five seconds therefore means the earlier work is done, and idling the
        // main looper then delivers the callbacks it posted.
        CountDownLatch done = new CountDownLatch(1);
        AsyncExecutor.executeSerial(done::countDown, "doutu_collection");
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The name is derived from the cid, so "a" gives "pack a".
     */
    private static DoutuCollection collection(String cid) {
        DoutuCollection collection = new DoutuCollection();
        collection.setMCid(cid);
        collection.setMName("pack " + cid);
        return collection;
    }

    private static DoutuImage image(String cid, String url) {
        DoutuImage image = new DoutuImage();
        image.setCollectionId(cid);
        image.setMPreviewUrl(url);
        return image;
    }

    @Test
    public void favouritesAreKeptInOrderAndDeletedWithTheirPictures() throws Exception {
        collections.createCollection(collection("a"));
        collections.createCollection(collection("b"));
        settle();
        // The collection is read back from the manager so the images are saved against the stored
        // record.
        collections.saveImageListAndCollection(collections.getCollectionFromId("a"),
                Arrays.asList(image("a", "http://p/1"), image("a", "http://p/2")), null);
        settle();

        final List<String> names = new ArrayList<>();
        collections.getAllCollections(new IRemoteDoutuListener() {
            @Override
            public void onFinish(List result) {
                for (Object item : result) {
                    names.add(((DoutuCollection) item).getMCid());
                }
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
        settle();
        // The newest collection is on top.
        assertEquals(Arrays.asList("b", "a"), names);
        // The first picture in the saved list becomes the collection's preview.
        assertEquals("http://p/1", collections.getCollectionFromId("a").getMPreviewUrl());

        final List<String> urls = new ArrayList<>();
        IRemoteDoutuImageListener imageListener = new IRemoteDoutuImageListener() {
            @Override
            public void onFinish(List<DoutuImage> images) {
                // Cleared on each answer so the second query shows only what that query returns.
                urls.clear();
                for (DoutuImage image : images) {
                    urls.add(image.getMPreviewUrl());
                }
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        };
        // A new object carrying the same cid is enough to find the collection's images.
        collections.getCollectionImages(collection("a"), imageListener);
        settle();
        assertEquals(Arrays.asList("http://p/1", "http://p/2"), urls);

        // Deleting by cid also removes its images, which the empty second query and the null
        // lookup confirm.
        collections.delCollection("a");
        settle();
        collections.getCollectionImages(collection("a"), imageListener);
        settle();
        assertTrue(urls.isEmpty());
        assertNull(collections.getCollectionFromId("a"));
    }

    @Test
    public void aPictureAddedToAFavouriteComesFirst() throws Exception {
        collections.createCollection(collection("c"));
        settle();
        collections.saveImageListAndCollection(collections.getCollectionFromId("c"),
                Arrays.asList(image("c", "http://p/1"), image("c", "http://p/2"), image("c", "http://p/3")), null);
        settle();
        // Added after the three saved pictures, the fourth is expected first, giving 4, 1, 2, 3.
        collections.addImageToCollection(image("c", "http://p/4"));
        settle();

        final List<String> urls = new ArrayList<>();
        collections.getCollectionImages(collection("c"), new IRemoteDoutuImageListener() {
            @Override
            public void onFinish(List<DoutuImage> images) {
                for (DoutuImage image : images) {
                    urls.add(image.getMPreviewUrl());
                }
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
        settle();
        assertEquals(Arrays.asList("http://p/4", "http://p/1", "http://p/2", "http://p/3"), urls);
    }
}
