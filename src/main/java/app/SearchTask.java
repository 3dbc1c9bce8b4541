package app;

import android.net.Uri;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.lib.net.request.CallBack;
import com.iflytek.inputmethod.blc.net.request.SimpleGetRequest;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * Runs one search of the search panel: it asks the search suggestion server for the suggestions of
 * the typed query (server key "smartsearchsug", or "smartsearchsug2" for search source "2") and
 * reports them, each word with its link, or an error, unless it was cancelled first. The request is
 * a GET with the query as "query=..."; the answer is JSON, {"suggestions": [{"word", "url"}, ...]},
 * a message of this build's own.
 */
public class SearchTask implements CallBack {

    private final AssistContext host;
    private Object params;
    private SearchTaskListener.Callback listener;
    private volatile boolean cancelled;
    private SimpleGetRequest request;

    public SearchTask(AssistContext host) {
        this.host = host;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public void setListener(SearchTaskListener.Callback listener) {
        this.listener = listener;
    }

    public void start(SearchRequestParams request) {
        if (cancelled || listener == null || request == null) {
            return;
        }
        String key = "2".equals(request.searchSource) ? "smartsearchsug2" : "smartsearchsug";
        this.request = new SimpleGetRequest();
        this.request.setUrl(Uri.parse(UrlAddresses.getUrlNonblocking(key)).buildUpon()
                .appendQueryParameter("query", request.query == null ? "" : request.query).build().toString());
        this.request.setCallback(this);
        this.request.enqueue();
    }

    @Override
    public void onSuccess(Call call, byte[] responseData) {
        SearchResponseParams result = new SearchResponseParams();
        result.suggestions = new ArrayList<>();
        try {
            JSONArray words = new JSONObject(new String(responseData, StandardCharsets.UTF_8)).optJSONArray("suggestions");
            for (int i = 0; words != null && i < words.length(); i++) {
                JSONObject word = words.getJSONObject(i);
                result.suggestions.add(new SugWord(word.optString("word"), word.optString("url")));
            }
        } catch (Exception e) {
            onFailure(call, null);
            return;
        }
        SearchTaskListener.Callback target = listener;
        if (!cancelled && target != null) {
            target.onSearchResult(result, params);
        }
    }

    @Override
    public void onFailure(Call call, FlyNetException e) {
        SearchTaskListener.Callback target = listener;
        if (!cancelled && target != null) {
            target.onSearchError(params);
        }
    }

    public void cancel() {
        cancelled = true;
        listener = null;
        if (request != null) {
            request.cancel();
        }
    }

    /** One suggestion of the server's answer: the word and the page it links to. */
    private static final class SugWord implements ISearchSmartSugWord {
        private final String word;
        private final String linkUrl;

        SugWord(String word, String linkUrl) {
            this.word = word;
            this.linkUrl = linkUrl;
        }

        @Override
        public String getWord() {
            return word;
        }

        @Override
        public String getExtraString() {
            return null;
        }

        @Override
        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
