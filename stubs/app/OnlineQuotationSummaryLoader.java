/*
 * Plain stand-in for the phrase-collection server's summary request: this build has no client for
 * that server, so every summary request fails (the panel then offers no updates). Collection files
 * are still downloaded with the project's download manager.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.download2.DownloadHelper;
import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener;

import java.io.File;
import java.util.List;

public class OnlineQuotationSummaryLoader implements QuotationSummaryLoader {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OnlineQuotationSummaryLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadSummaries(List<String> jsonResultList, final LoadCallback3<List<QuotationSummary>> callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoadFailed("no summary server");
            }
        });
    }

    @Override
    public void downloadFile(String url, SimpleUniversalDownloadEventListener downloadListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadHelper helper = new DownloadHelper(context, url, new File(context.getFilesDir(), "quotation").getPath());
        helper.setDownloadEventListener(downloadListener);
        helper.start(null);
    }
}
