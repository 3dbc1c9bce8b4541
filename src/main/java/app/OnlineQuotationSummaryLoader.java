/*
 * Asks the quotations market server for the summaries of a list of collection ids in one POST
 * request. It turns each valid entry into a summary with id, version and download link, and
 * reports the list or a failure to the callback from the request listener. Separately,
 * downloadFile starts the download of one collection file with the project's download helper.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.inputmethod.blc.ClientInfoManager;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.QuotationsMarket;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.download2.DownloadHelper;
import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The summaries of the online phrase collections come from the quotations market server, in one
 * batch request for the given collection ids; each summary gives a collection's file link and
 * version. Collection files are downloaded with the project's download manager.
 */
public class OnlineQuotationSummaryLoader implements QuotationSummaryLoader {

    private final Context context;

    public OnlineQuotationSummaryLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadSummaries(List<String> jsonResultList, final QuotationLoadCallback<List<QuotationSummary>> callback) {
        // A null callback means no request is sent at all.
        if (callback == null) {
            return;
        }
        QuotationsMarket.BatchQuotationsCollectionSummaryReq request = new QuotationsMarket.BatchQuotationsCollectionSummaryReq();
        request.base = ClientInfoManager.getInstance().getCommonProtos();
        // The ids go out as an array in the request's cId field, so the list must not be null.
        request.cId = jsonResultList.toArray(new String[0]);
        RequestManager.addRequest(new BlcPbRequest.Builder<QuotationsMarket.BatchQuotationsCollectionSummaryResp>()
                .url(UrlAddresses.getUrlNonblocking("quotationsmarket")).apiName("batchCollectionSummary").version("1.0")
                .body(request).method(NetRequest.RequestType.POST)
                .listener(new RequestListener<QuotationsMarket.BatchQuotationsCollectionSummaryResp>() {
                    @Override
                    public void onSuccess(QuotationsMarket.BatchQuotationsCollectionSummaryResp response, long requestId) {
                        // Only the return code "000000" counts as success. Any other code is
                        // passed to onLoadFailed, and a missing response or base passes null
                        // instead.
                        if (response == null || response.base == null || !"000000".equals(response.base.retCode)) {
                            callback.onLoadFailed(response == null || response.base == null ? null : response.base.retCode);
                            return;
                        }
                        List<QuotationSummary> summaries = new ArrayList<>();
                        for (QuotationsMarket.QuotationsCollectionSummary item : response.collectionsummary) {
                            // Null entries and entries with an empty id are skipped, so a reply
                            // whose entries all lack an id still ends in onLoaded with an empty
                            // list.
                            if (item != null && !TextUtils.isEmpty(item.cId)) {
                                QuotationSummary summary = new QuotationSummary();
                                summary.id = item.cId;
                                summary.version = item.version;
                                summary.downloadUrl = item.linkUrl;
                                summaries.add(summary);
                            }
                        }
                        callback.onLoaded(summaries);
                    }

                    @Override
                    public void onError(FlyNetException e, long requestId) {
                        // A network error reports the exception's message, or null when no
                        // exception was given.
                        callback.onLoadFailed(e == null ? null : e.msg);
                    }

                    // Completion adds nothing: the callback hears only through onSuccess or
                    // onError.
                    @Override
                    public void onComplete(long requestId) {
                    }
                }).build());
    }

    @Override
    public void downloadFile(String url, SimpleUniversalDownloadEventListener downloadListener) {
        // With an empty URL no download starts and the listener hears nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The target folder is "quotation" inside the app's private files directory.
        DownloadHelper helper = new DownloadHelper(context, url, new File(context.getFilesDir(), "quotation").getPath());
        helper.setDownloadEventListener(downloadListener);
        helper.start(null);
    }
}
