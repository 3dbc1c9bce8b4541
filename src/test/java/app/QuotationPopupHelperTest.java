package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.process.quotation.persistence.RemoteQuotationManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuotationPopupHelperTest {

    @Test
    public void theOpenedPanelShowsTheStoredCollections() throws Exception {
        final Application context = RuntimeEnvironment.getApplication();
        ConfigStorage.init(context);
        FIGI.App.attachBaseContext(context, new com.iflytek.figi.Config().setBundleInstallDelay(true));
        FIGI.getBundleContext().publishService(InputViewParams.class.getName(), Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {InputViewParams.class},
                (p, m, args) -> m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null));
        // As the main bundle publishes it.
        FIGI.getBundleContext().publishService(IRemoteQuotationManager.class.getName(),
                new IRemoteQuotationManager.Wrapper(new RemoteQuotationManagerImpl(),
                        IRemoteQuotationManager.class.getName()));
        // Room refuses the main thread, so the collection is stored from a worker, in an empty
        // store (the database outlives a test).
        Executors.newSingleThreadExecutor().submit(() -> {
            QuotationManager.Companion.getInstance(context).flushPendingChanges();
            QuotationService store = new QuotationService(context);
            String id = store.createCollection("Greetings");
            store.createItem(store.createGroup(id, "Morning"), "Good morning");
            return null;
        }).get();

        QuotationPopupHelper helper = new QuotationPopupHelper(context,
                (InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName()), null);
        helper.show();
        // The load runs on the store's thread and comes back through the main looper.
        for (int i = 0; i < 100 && helper.selectView.getQuotations().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        try {
            assertEquals(1, helper.selectView.getQuotations().size());
            assertEquals("Greetings", helper.selectView.getQuotations().get(0).getName());
        } finally {
            Executors.newSingleThreadExecutor().submit(() -> {
                QuotationManager.Companion.getInstance(context).flushPendingChanges();
                return null;
            }).get();
        }
    }
}
