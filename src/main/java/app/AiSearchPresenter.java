/*
 * Drives a search panel with suggestions, hot words and a search history, using a handler on the
 * executor's looper for the search steps and posting every view update to the UI thread.
 * setContent queues message 1 with a 500 ms delay. handleMessage cancels the previous SearchTask
 * and starts a new one, and onSearchResult forwards the result as message 2, which handleMessage
 * turns into highlighted SuggestItems. setLevel fetches hot words into a HotWordPager that
 * getCandidates and getText read from. The history list is guarded by historyLock, loaded lazily
 * by getSelected, capped at ten entries and saved under one data store key. refresh nulls view and
 * handler, so after it setContent and onSearchResult do nothing.
 */
package app;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.search.nano.GetHotWordProtos;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.assist.appconfig.AppEnvironment;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * AI搜索键代码
 */

public class AiSearchPresenter implements Handler.Callback, RecyclerPanelContract.PanelView, SearchTaskListener.Callback, RequestListener {
    /**
     * Page size that getCandidates asks hotWordPager for when the saved history is empty; when
     * there is history, HISTORY_WORD_COUNT (6) is used instead. Both fields are static but not
     * final.
     */
    private static int EMPTY_HISTORY_WORD_COUNT = 10;
    private static int HISTORY_WORD_COUNT = 6;

    /**
     * Supplies the context, executor, logger, data store and session id; many methods check it for
     * null before using it.
     */
    AssistContext host;
    /**
     * Receives candidates and suggestion items. refresh sets it to null, which is why each
     * runnable posted to the UI thread checks it again before calling it.
     */
    RecyclerPanelContract.PanelPresenter view;
    /**
     * Bound to the executor's looper, so handleMessage runs on that thread and not on the UI
     * thread. It is null after refresh.
     */
    private Handler handler;
    private HotWordPager hotWordPager;

    /**
     * Guards historyList between executor tasks (the initial load, addToHistory, clear) and direct
     * callers of getSelected and setMode.
     */
    private final Object historyLock = new Object();

    /**
     * Kept so that a new setLevel call or refresh can cancel the hot-word request that is still in
     * flight.
     */
    private BlcPbRequest hotWordRequest;

    /**
     * Newest entry first, at most ten entries after addToHistory; null until getSelected or clear
     * creates it.
     */
    private List<SearchHotItem> historyList;
    /**
     * The most recently started task; it is cancelled when a newer query fires and in hide.
     */
    private SearchTask searchTask;

    /**
     * Set by setHint. In the op logs, d_type is "1" when this is empty and "2" otherwise.
     */
    private String currentInput;

    public AiSearchPresenter(AssistContext host, RecyclerPanelContract.PanelPresenter view){
        this.host = host;
        this.view = view;
        // Loads the history on the executor, because getSelected may read the data store; the
        // loaded list is then handed to view on the UI thread.
        this.host.getExecutor().post(()->{
            List<SearchHotItem> items = getSelected();
            if(host!=null) {
                host.getExecutor().runOnUi(()->{
                    if(this.view !=null)
                        this.view.setCandidates(items);
                });
            }
        });
        handler = new Handler(host.getExecutor().getLooper(), this);

    }

    /**
     * Debounces queries. A pending message 1 is dropped before a new one is queued, so for calls
     * at 0 ms and 300 ms only the second runs, at 800 ms. When offline, it hides the items and
     * shows a toast without queuing anything.
     */
    @Override
    public void setContent(@Nullable String content, @NotNull String hint, @Nullable String label, @Nullable String url) {
        // After refresh, the handler is gone and every query is ignored.
        if(handler==null){
            return;
        } else if(!NetworkUtils.isNetworkAvailable(host.getContext())){
            if(view !=null)
                view.hideItems();
            ToastUtils.show(host.getContext(), R.string.common_hint_no_network, false);
            return;
        }

        // Logs the query event before queuing, even for content that trims to empty.
        host.getOpLogger().collectOpLog("FT89066", MapUtils.create()
                .append("d_type",TextUtils.isEmpty(currentInput)?"1":"2")
                .append("d_pkg", host.getSessionId()).map(), null);
        // Removing message 1 here is what gives the debounce; without it, every keystroke would
        // start its own search.
        handler.removeMessages(1);
        SearchRequestParams params = new SearchRequestParams();
        // Null content becomes "", and surrounding spaces are trimmed, so " abc " is sent as
        // "abc".
        params.query = content==null?"":content.trim();
        params.hint = hint;
        params.label = label;
        params.packageName = host.getContext().getPackageName();
        params.appConfig = host.getAppConfig();
        params.url = url;
        // The search source comes from the run config and falls back to "1" when it is not set.
        params.searchSource= RunConfig.getString("str_ai_btn_search_source","1");
        Message msg = handler.obtainMessage(1, params);
        handler.sendMessageDelayed(msg, 500);
        if(view != null){
            view.show();
        }

    }

    /**
     * Runs on the executor looper. It returns true only when message 1 is handled, whether it
     * starts a task or stops for lack of network; the branch for message 2 and unknown messages
     * return false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if(view !=null && msg == null || msg.obj == null) {
            return false;
        }
        if (msg.what == 1 && msg.obj instanceof SearchRequestParams) {
            if(host == null){
                return false;
            }
            // Cancels the earlier task before starting the next one, so searchTask only ever
            // refers to the latest query's task.
            SearchTask task = searchTask;
            if(task != null){
                task.cancel();
            }
            // Connectivity is checked again because up to 500 ms have passed since setContent. The
            // toast is posted through NoNetworkToast so that it runs on the UI thread.
            if(!NetworkUtils.isNetworkAvailable(host.getContext())){
                if(host!=null && view!=null){
                    host.getExecutor().runOnUi(new NoNetworkToast(this));
                }
               return true;
            }
            task = new SearchTask(host);
            task.setParams(msg.obj);
            task.setListener(this);
            task.start((SearchRequestParams) msg.obj);
            searchTask = task;
            return true;
        } else if (msg.what == 2 && msg.obj instanceof SearchResponseParams) {
            List<ISearchSmartSugWord> searchResult = ((SearchResponseParams) msg.obj).suggestions;
            if(host!=null) {
                // Logs the outcome with d_search set to "empty" for a null or empty suggestion
                // list and to "suc" otherwise.
                host.getOpLogger().collectOpLog("FT89067",
                         MapUtils.create().append("d_type", TextUtils.isEmpty(currentInput)?"1":"2")
                                .append("i_keyword", currentInput)
                                .append("d_search", (searchResult==null || searchResult.size()==0)?"empty":"suc")
                                .append("d_pkg", host.getSessionId()).map(), null);
            }
            if(view !=null && searchResult != null && !searchResult.isEmpty()){
                String keyword = ((SearchResponseParams) msg.obj).keyword;
                List itemList = new LinkedList<>();
                for(ISearchSmartSugWord suggest : searchResult){
                    // If host becomes null, the loop stops and the host check below posts nothing,
                    // so the partial list is dropped.
                    if(host == null){
                        break;
                    }
                    String word = suggest.getWord();
                    SuggestItem item = new SuggestItem();
                    int pos;
                    // Colours only the first occurrence of the keyword with the style's default
                    // link colour. For example, word "weather today" and keyword "weather" give
                    // pos 0, so the span covers 0..7.
                    if(!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(word) && (pos = word.indexOf(keyword)) != -1){
                        SpannableString str = new SpannableString(word);
                        str.setSpan(new ForegroundColorSpan(host.getStyle().getLinkColors().getDefaultColor()), pos, pos + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        item.setText(str);
                    }else {
                        // Plain text is used when the keyword or the word is empty, or when the
                        // word does not contain the keyword.
                        item.setText(word);
                    }
                    // The suggestion's link URL is stored as the item's label.
                    item.setLabel(suggest.getLinkUrl());
                    itemList.add(item);
                }
                if(host!=null){
                    // Items are set on the UI thread; view is checked again there because refresh
                    // may null it before the runnable runs.
                    host.getExecutor().runOnUi(()-> {
                        if( view !=null) {
                            view.setItems(itemList);
                            view.hideItems();
                        }
                    });
                }
            } else if(host!=null){
                host.getExecutor().runOnUi(()->{
                    if(view !=null){
                        view.setItems(null);
                        view.hideItems();
                    }
                });
                host.getOpLogger().collectOpLog("FT89154", MapUtils.create()
                        .append("d_type",TextUtils.isEmpty(currentInput)?"1":"2")
                        .append("d_pkg", host.getSessionId()).map(), null);
            }
        }
        return false;
    }

    /**
     * Moves the result onto the handler thread as message 2. Any older message 2 that has not been
     * handled yet is removed, so only the newest result reaches handleMessage. Nothing happens
     * after refresh.
     */
    @Override
    public void onSearchResult(@NotNull SearchResponseParams result, @Nullable Object params) {
        if(handler != null) {
            if (params instanceof SearchRequestParams) {
                // The request's query becomes the keyword that handleMessage highlights in each
                // suggestion.
                result.keyword = ((SearchRequestParams) params).query;
            }
            handler.removeMessages(2);
            Message msg = handler.obtainMessage(2, result);
            handler.sendMessage(msg);
        }
    }

    /**
     * Does nothing when host or view is null. Otherwise it clears the items on the UI thread and
     * chooses the toast by current connectivity: a server error when online, a network error when
     * offline. It also logs the search with d_search "fail".
     */
    @Override
    public void onSearchError(@Nullable Object params) {
        if(host!=null && view !=null){
            host.getExecutor().runOnUi(()->{
                if (view !=null) {
                    view.hideItems();
                    view.setItems(null);
                }
                if(NetworkUtils.isNetworkAvailable(host.getContext()))
                    ToastUtils.show(host.getContext(), R.string.serve_error, false);
                else
                    ToastUtils.show(host.getContext(), R.string.network_error, false);
            });
            host.getOpLogger().collectOpLog("FT89067",
                    MapUtils.create().append("d_type", TextUtils.isEmpty(currentInput)?"1":"2")
                            .append("i_keyword", currentInput)
                            .append("d_search", "fail")
                            .append("d_pkg", host.getSessionId()).map(), null);
        }
    }

    /**
     * Uses level as the page size of a new hot-word request after cancelling any request still in
     * flight. When offline, it dismisses view and sends no request.
     */
    @Override
    public void setLevel(int level) {
        if(hotWordRequest != null){
            hotWordRequest.cancel();
        }
        if(!NetworkUtils.isNetworkAvailable(host.getContext())){
            if(view !=null)
                view.dismiss();
        } else {
            String url = UrlAddresses.getUrlNonblocking("hotword");
            GetHotWordProtos.HotWordRequest pbReq = new GetHotWordProtos.HotWordRequest();
            // The page size is sent as text, so a level of 20 becomes "20".
            pbReq.pagesize = String.valueOf(level);
            hotWordRequest = new BlcPbRequest.Builder()
                    .listener(this)
                    .operionType(170)
                    .url(url)
                    .body(pbReq)
                    .apiName("hotword")
                    .version("4.0")
                    .build();
            hotWordRequest.setClientKey("config_hot_search");
            RequestManager.addRequest(hotWordRequest);
        }
    }

    /**
     * A response that parses to at least one hot word replaces the pager's items, creating the
     * pager only once, and calls view.clearItems. A null response, a response with no items or an
     * empty parse dismisses view.
     */
    public void onHotWordResponse(GetHotWordProtos.HotWordResponse response, long id) {
        if(response != null && response.item != null) {
            List<SearchHotItem> hotWordList = HotWordParser.parse(response);
            if(hotWordList != null && hotWordList.size() > 0) {
                if(hotWordPager == null) {
                    hotWordPager = new HotWordPager();
                }
                hotWordPager.setItems(hotWordList);
                if(view != null) {
                    view.clearItems();
                }
                return;
            }
        }
        if(view != null) {
            view.dismiss();
        }
    }

    @Override
    public void onSuccess(Object response, long id) {
        // In this class, only the hot-word request built in setLevel registers this listener, so
        // the response is cast to a hot-word response.
        onHotWordResponse((GetHotWordProtos.HotWordResponse) response, id);
    }

    /**
     * Any failure of the hot-word request dismisses the panel.
     */
    @Override
    public void onError(FlyNetException e, long id) {
        if(view!=null)
            view.dismiss();
    }

    @Override
    public void onComplete(long id) {

    }

    /**
     * Returns null until the first non-empty hot-word response has created hotWordPager.
     */
    @Nullable
    @Override
    public String getText() {
        if(hotWordPager != null) {
            return hotWordPager.getText();
        }
        return null;
    }

    /**
     * Takes 10 words when the history is empty and 6 otherwise. The words are joined with "#" for
     * the log: ["a","b"] gives "a#b#", and the last "#" is removed to give "a#b". The page number
     * comes from the pager.
     */
    @NotNull
    @Override
    public List<SearchHotItem> getCandidates() {
        if(hotWordPager != null)    {
            int wordCount = getSelected().isEmpty()?EMPTY_HISTORY_WORD_COUNT:HISTORY_WORD_COUNT;
            List<SearchHotItem> wordList = hotWordPager.getItems(wordCount);
            if(wordList != null && wordList.size() > 0){
                StringBuilder wordBuilder = new StringBuilder();
                for(SearchHotItem item: wordList){
                    wordBuilder.append(item.getWord());
                    wordBuilder.append("#");
                }
                // A single empty word leaves only "#" (length 1), which is neither trimmed nor
                // logged.
                if(wordBuilder.length() > 1){
                    wordBuilder.deleteCharAt(wordBuilder.length() - 1);
                    host.getOpLogger().collectOpLog("FT89100", MapUtils.create()
                            .append("i_word", wordBuilder.toString())
                            .append("d_pkg", host.getSessionId())
                            .append("d_page", String.valueOf(hotWordPager.getPage())).map(), null);
                }
            }
            return wordList;
        }
        return null;
    }

    /**
     * Ignores an empty word. When flag is set, the word is added to the history on the executor.
     * When url is empty, it is built with MessageFormat: the configured template gets the word as
     * {0}, or the default template gets the word and the OAID as {0} and {1}. Any Throwable is
     * handed to CrashHelper.
     */
    @Override
    public void setValue(String word, String url, boolean flag) {
        if(TextUtils.isEmpty(word)) {
            return;
        }
        if(flag && host !=null){
            host.getExecutor().post(()-> addToHistory(word));
        }
        try{
            if(TextUtils.isEmpty(url)){
                String searchSugSearchUrl = AssistSettings.getSearchSugIntelligenceBtnTargetUrl();
                if (TextUtils.isEmpty(searchSugSearchUrl)) {
                    url = MessageFormat.format(UrlAddresses.getUrlNonblocking("smsugdefault"), word, AppEnvironment.getInstance(host.getContext()).getOAID());
                } else {
                    url = MessageFormat.format(searchSugSearchUrl, word);
                }
            }

            if (!TextUtils.isEmpty(url)) {
                // Only a non-empty URL opens the activity, but input is finished in either case.
                CommonSettingUtils.launchMmpTopTranslateActivity(host.getContext(), url, host.getSessionId());
            }
            host.getImeInput().finishInput();
        }catch (Throwable e){CrashHelper.throwCatchException(e);}
    }

    /**
     * Runs on the executor. It removes the first entry equal to the word and inserts the word at
     * the front, so [a,b,c] plus b becomes [b,a,c]. An eleventh entry pushes the oldest out, and
     * the list is saved after each call.
     */
    private void addToHistory(String word){
        if(TextUtils.isEmpty(word)){
            return;
        }
        // Called only for its side effect of loading historyList before the lock is taken here.
        getSelected();
        synchronized (historyLock){
            // The break after remove stops the for-each at once, so the iterator is not advanced
            // after the list changes.
            for(SearchHotItem item :historyList){
                if(TextUtils.equals(word, item.text)){
                    historyList.remove(item);
                    break;
                }
            }
            SearchHotItem item = new SearchHotItem(word);
            historyList.add(0,item);
            if(historyList.size() > 10){
                historyList.remove(historyList.size()-1);
            }
        }
        if(host!=null){
            host.getDataStore().saveItems("key_ai_button_search_history",historyList);
        }
    }

    /**
     * Loads the saved list on first use and falls back to an empty list when nothing is stored. It
     * returns the shared list itself, so callers see later changes to it.
     */
    @Nullable
    @Override
    public List<SearchHotItem> getSelected() {
        synchronized (historyLock){
            if(historyList == null && host!=null){
                historyList = host.getDataStore().loadItems("key_ai_button_search_history",SearchHotItem.class);
            }
            if(historyList == null){
                historyList = new ArrayList<>();
            }
            return historyList;
        }
    }

    /**
     * Logs the clear event. On the executor, it writes null under the history key, empties the
     * in-memory list and then shows the empty list as candidates on the UI thread.
     */
    @Override
    public void clear() {
        if(host == null){
            return;
        }
        host.getOpLogger().collectOpLog("FT89104", MapUtils.create()
                .append("d_pkg", host.getSessionId()).map(), null);
        host.getExecutor().post(()->{
            synchronized (historyLock){
                host.getDataStore().saveItems("key_ai_button_search_history",(List<SearchHotItem>)null);
                if(historyList == null){
                    historyList = new ArrayList<>();
                }
                historyList.clear();
            }
            host.getExecutor().runOnUi(()->{
                if(view !=null)
                    view.setCandidates(historyList);
            });
        });
    }

    /**
     * Re-runs the history entry at index. It goes through setValue with flag true, so the entry
     * moves to the front of the history. An index out of range, or a history that is still null,
     * throws inside the try and is passed to CrashHelper.
     */
    @Override
    public void setMode(int index) {
        synchronized (historyLock){
            try{
                String word = historyList.get(index).text;
                setValue(word,null,true);
            }catch (Exception e){
                CrashHelper.throwCatchException(e);
            }
        }
    }

    /**
     * view is set to null before hide runs, so hide skips view.hideItems. Clearing and nulling the
     * handler turns any later setContent or onSearchResult into a no-op.
     */
    @Override
    public void refresh() {
        this.view = null;
        hide();
        if(hotWordRequest != null){
            hotWordRequest.cancel();
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    /**
     * Drops a pending debounced query and cancels the running task, but a result already queued as
     * message 2 is left in place.
     */
    @Override
    public void hide() {
        if(handler != null){
            handler.removeMessages(1);
        }
        if(view != null){
            view.hideItems();
        }
        if(searchTask != null){
            searchTask.cancel();
        }
    }

    /**
     * Returns true until the pager exists; after that it reports whether the pager has more hot
     * words.
     */
    @Override
    public boolean isVisible() {
        if(hotWordPager != null) {
            return hotWordPager.hasMore();
        }
        return true;
    }

    /**
     * The hint is stored only as currentInput, which feeds the d_type and i_keyword log fields.
     */
    @Override
    public void setHint(@Nullable String hint) {
        currentInput = hint;
    }
}
