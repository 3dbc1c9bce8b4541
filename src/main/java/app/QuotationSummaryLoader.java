/*
 * Loads quotation summaries from a list of JSON results into a callback, and downloads a file by
 * URL for a download listener.
 */
package app;

import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener;

import java.util.List;

/**
 * 语录概要加载器
 */
public interface QuotationSummaryLoader {

    void loadSummaries(List<String> jsonResultList,
                       QuotationLoadCallback<List<QuotationSummary>> callback);

    void downloadFile(String url, SimpleUniversalDownloadEventListener downloadListener);
}
