package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * What the phrase-collection panel loads from: the stored collections (through the shared
 * QuotationManager) and the summaries and files of the online collections.
 */
public class QuotationDataManager {

    private final Context context = FIGI.getBundleContext().getApplicationContext();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final QuotationRepository repository = new StoredQuotationRepository();
    private final QuotationSummaryLoader summaryLoader = new OnlineQuotationSummaryLoader(context);

    public QuotationRepository getRepository() {
        return repository;
    }

    public QuotationSummaryLoader getSummaryLoader() {
        return summaryLoader;
    }

    private QuotationManager manager() {
        return QuotationManager.Companion.getInstance(context);
    }

    /** The stored collections; a cancelled load reports nothing. */
    private final class StoredQuotationRepository implements QuotationRepository {

        private volatile boolean cancelled;

        @Override
        public void loadQuotations(final OnSimpleFinishListener<List<QuotationCollection>> listener) {
            cancelled = false;
            AsyncExecutor.executeSerial(new Runnable() {
                @Override
                public void run() {
                    final List<QuotationCollection> collections = manager().getAllCollections();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!cancelled && listener != null) {
                                listener.onFinish(collections);
                            }
                        }
                    });
                }
            });
        }

        /**
         * The downloaded file holds collections as the collection JSON export writes them. Those
         * whose cloud id is itemId (all of them when itemId is empty) replace the stored ones; the
         * callback gets them, or itemId when the file gives none.
         */
        @Override
        public void syncQuotations(final String itemId, final String filePath,
                                   final List<QuotationCollection> currentQuotations,
                                   final LoadCallback3<List<QuotationCollection>> callback) {
            AsyncExecutor.executeSerial(new Runnable() {
                @Override
                public void run() {
                    final List<QuotationCollection> updated = readUpdates(itemId, filePath);
                    final boolean saved = !updated.isEmpty() && manager().insertCollections(updated);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback == null) {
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
            cancelled = true;
        }

        private List<QuotationCollection> readUpdates(String itemId, String filePath) {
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
                    updated.add(collection);
                }
            }
            return updated;
        }
    }
}
