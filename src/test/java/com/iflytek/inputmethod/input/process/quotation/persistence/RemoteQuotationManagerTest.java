package com.iflytek.inputmethod.input.process.quotation.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iflytek.figi.Config;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ConfigStorage;
import app.QuotationService;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class RemoteQuotationManagerTest {

    @Test
    public void exportedCollectionsComeBackFromTheirJsonFile() throws Exception {
        final Application context = RuntimeEnvironment.getApplication();
        FIGI.App.attachBaseContext(context, new Config().setBundleInstallDelay(true));
        ConfigStorage.init(context);
        final File json = new File(context.getCacheDir(), "quotations.json");
        // Room refuses queries on the main thread, so the service is used from a worker.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            worker.submit(new Callable<Void>() {
                @Override
                public Void call() {
                    RemoteQuotationManagerImpl remote = new RemoteQuotationManagerImpl();
                    // The database outlives a test: start from an empty store and leave one.
                    remote.deleteDBData();
                    QuotationService store = new QuotationService(context);
                    String collectionId = store.createCollection("Greetings");
                    String groupId = store.createGroup(collectionId, "Morning");
                    store.createItem(groupId, "Good morning");
                    store.createItem(groupId, "Have a nice day");

                    assertTrue(remote.exportQuotationToJsonFile(remote.getAllCollectionInfoSync(),
                            json.getPath()));
                    remote.deleteDBData();
                    assertEquals(0, store.countAll());

                    assertTrue(remote.importQuotationFromJsonFile(json.getPath(), true, true));
                    List<QuotationCollection> back = remote.getAllCollectionInfoSync();
                    assertEquals(1, back.size());
                    assertEquals("Greetings", back.get(0).getName());
                    QuotationGroup group = back.get(0).getGroupList().get(0);
                    assertEquals("Morning", group.getName());
                    assertEquals(2, group.getItemList().size());
                    assertEquals(4, store.countAll());
                    remote.deleteDBData();
                    return null;
                }
            }).get();
        } finally {
            worker.shutdown();
        }
    }
}
