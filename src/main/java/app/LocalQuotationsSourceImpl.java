package app;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.quotation.IRemoteQuotationManager;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup;
import com.iflytek.inputmethod.input.view.display.quotations.data.LocalQuotationsResultCallback;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored phrase collections, read through the remote quotation manager the main bundle
 * publishes. Results reach the listener on the main thread; after cancel nothing more is posted.
 */
public class LocalQuotationsSourceImpl implements QuotationRepository {

    private Handler handler;

    /** The handler results are posted to; null once cancelled. */
    public static Handler getHandler(LocalQuotationsSourceImpl source) {
        return source.handler;
    }

    private static IRemoteQuotationManager manager() {
        return (IRemoteQuotationManager) FIGI.getBundleContext()
                .getServiceSync(IRemoteQuotationManager.class.getName());
    }

    @Override
    public void loadQuotations(OnSimpleFinishListener<List<QuotationCollection>> listener) {
        handler = new Handler(Looper.getMainLooper());
        List<QuotationCollection> quotations = new ArrayList<QuotationCollection>();
        LocalQuotationsResultCallback callback = new LocalQuotationsResultCallback(this, quotations, listener);
        IRemoteQuotationManager manager = manager();
        boolean asked = false;
        if (manager != null) {
            try {
                asked = manager.getAllCollectionInfo(callback);
            } catch (RemoteException e) {
                asked = false;
            }
        }
        // Without the service the listener still hears back, with no collections.
        if (!asked) {
            callback.resultBack(null);
        }
    }

    /**
     * The downloaded file holds collections as the collection JSON export writes them. Those
     * whose cloud id is itemId (all of them when itemId is empty) replace the stored ones; the
     * callback gets them, or itemId when the file gives none.
     */
    @Override
    public void syncQuotations(final String itemId, final String filePath,
                               final List<QuotationCollection> currentQuotations,
                               final QuotationLoadCallback<List<QuotationCollection>> callback) {
        handler = new Handler(Looper.getMainLooper());
        AsyncExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                final List<QuotationCollection> updated = readUpdates(itemId, filePath);
                IRemoteQuotationManager manager = manager();
                boolean stored = false;
                if (!updated.isEmpty() && manager != null) {
                    try {
                        stored = manager.updateCollectionsSync(updated);
                    } catch (RemoteException e) {
                        stored = false;
                    }
                }
                final boolean saved = stored;
                final Handler main = handler;
                if (main == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null || handler == null) {
                            return;
                        }
                        if (saved) {
                            callback.onLoaded(updated);
                        } else {
                            callback.onLoadFailed(itemId);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void cancel() {
        handler = null;
    }

    private static List<QuotationCollection> readUpdates(String itemId, String filePath) {
        List<QuotationCollection> updated = new ArrayList<QuotationCollection>();
        if (filePath == null || !new File(filePath).isFile()) {
            return updated;
        }
        List<QuotationCollection> read;
        try (Reader reader = new InputStreamReader(new FileInputStream(filePath), StandardCharsets.UTF_8)) {
            read = new Gson().fromJson(reader, new TypeToken<ArrayList<QuotationCollection>>() {}.getType());
        } catch (Exception e) {
            return updated;
        }
        if (read == null) {
            return updated;
        }
        for (QuotationCollection collection : read) {
            if (collection != null && (TextUtils.isEmpty(itemId) || TextUtils.equals(itemId, collection.getCId()))) {
                // The file holds a group's phrases, not their count, which the panel goes by.
                for (QuotationGroup group : collection.getGroupList() == null ? new ArrayList<QuotationGroup>() : collection.getGroupList()) {
                    group.setItemSize(group.getItemList() == null ? 0 : group.getItemList().size());
                }
                updated.add(collection);
            }
        }
        return updated;
    }
}
