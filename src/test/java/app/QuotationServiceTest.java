package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuotationServiceTest {

    @Test
    public void phrasesAreStoredInRoomAndDeletedWithTheirCollection() throws Exception {
        final Application context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(context, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        // Room refuses queries on the main thread, so the store is used from a worker as the
        // manager's serial executor does.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            worker.submit(new Callable<Void>() {
                @Override
                public Void call() {
                    // A new database holds the built-in collection, and the database outlives a
                    // test: start from an empty store.
                    QuotationManager.Companion.getInstance(context).flushPendingChanges();
                    QuotationService service = new QuotationService(context);
                    String collectionId = service.createCollection("Greetings");
                    String groupId = service.createGroup(collectionId, "Morning");
                    service.createItem(groupId, "Good morning");
                    service.createItem(groupId, "Have a nice day");

                    List<QuotationCollection> collections = service.listCollections();
                    assertEquals(1, collections.size());
                    assertEquals("Greetings", collections.get(0).getName());
                    assertEquals(1, collections.get(0).getGroupSize());
                    assertEquals(2, collections.get(0).getAllItemSize());
                    // Items come back newest first: the later item took the higher position.
                    List<QuotationItem> items = service.listItems(groupId);
                    assertEquals("Have a nice day", items.get(0).getContent());
                    assertEquals("Good morning", items.get(1).getContent());

                    service.deleteCollections(collectionId);
                    assertNull(service.getCollection(collectionId));
                    assertEquals(0, service.countAll());
                    return null;
                }
            }).get();
        } finally {
            worker.shutdown();
        }
    }
}
