/*
 * Serves emoticon data for the input method. It caches the list of EmoticonItem groups, fetches or
 * loads it on the serial "emoticon" executor, and manages the custom, online, graphic and
 * collection stores. The inline worker runnables report back by posting typed messages through
 * sendMessage, and handleMessage routes each code to a listener, a list update or an observer
 * broadcast. getEmoticonDatas merges overlapping requests through the loading flag and
 * pendingListeners, which deliverEmoticons flushes. save() drops the cached list so that the next
 * request rebuilds it.
 */
package app;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.emoticon.entites.CustomEmoticon;
import com.iflytek.inputmethod.depend.input.emoticon.entites.EmoticonCollection;
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;
import com.iflytek.inputmethod.depend.main.services.IRemoteEmoticon;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.interfaces.IBusinessEntity;
import com.iflytek.inputmethod.service.data.interfaces.IEmoticon;
import com.iflytek.inputmethod.service.data.interfaces.OnEmoticonChangeListener;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.service.data.module.emoticon.GraphicEmoticon;
import com.iflytek.inputmethod.service.data.module.emoticon.OnlineEmoticon;
import com.iflytek.inputmethod.share.ShareAppInfos;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmoticonManager extends BaseCollectionService implements IRemoteEmoticon, IEmoticon {
    static final String TAG;
    /**
     * Also passed to super; adjust and LoadEmoticonsTask go through it.
     */
    private EmoticonDataService dataService;
    CustomEmoticonStore customStore;
    OnlineEmoticonStore onlineStore;
    GraphicEmoticonStore graphicStore;
    private EmoticonCollectionCache collectionStore;

    /**
     * Only stored and returned here; starts true.
     */
    private boolean customVisible = true;
    private String shareText;
    private ShareAppInfos shareAppInfos;
    private Uri shareBitmapUrl;
    /**
     * Checked by getEmoticonDatas; when it is absent or yields null, no fetch is started.
     */
    IBusinessEntity<EmoticonSource> businessEntity;

    /**
     * Cached list set by deliverEmoticons and read by getEmoticonList and isCustomEmoticon.
     * Message codes 4 and 5 change it in place, and save clears it.
     */
    ArrayList<EmoticonItem> emoticonList;

    /**
     * True while a FetchEmoticonsTask started by getEmoticonDatas is outstanding; further requests
     * queue in pendingListeners instead of starting another fetch.
     */
    private volatile boolean loading;
    /**
     * Created on first use and set back to null once flushed.
     */
    private ArrayList<OnFinishListener<ArrayList<EmoticonItem>>> pendingListeners;

    OnEmoticonChangeListener changeListener;

    private int entrance;

    /**
     * Created on first registration; addEmoticonCollectionChangeObserver keeps duplicates out.
     */
    private ArrayList<OnSimpleFinishListener<Boolean>> collectionObservers;

    static {
        TAG = "hvy";
    }

    /**
     * Returns this manager as its IEmoticon view, via getEmoticon.
     */
    @Override
    public Object get() {
        return getEmoticon();
    }

    public EmoticonManager(Context target, IImeData imeData, EmoticonSettings settings, EmoticonDataService dataService, CustomEmoticonStore customStore, OnlineEmoticonStore onlineStore, GraphicEmoticonStore graphicStore, EmoticonCollectionCache collectionCache) {
        super(target, imeData, dataService);
        this.dataService = dataService;
        this.customStore = customStore;
        this.onlineStore = onlineStore;
        this.graphicStore = graphicStore;
        this.collectionStore = collectionCache;
    }

    /**
     * Dispatch codes: 1 stores and delivers a list; 2 and 3 report failure, and 3 carries an
     * error; 4 and 5 replace the online or graphic group; 6 and 8 pass a lookup result; 7 passes
     * an int status and broadcasts on success; 9 raises a change callback. Unknown codes are
     * ignored.
     */
    @Override
    protected void handleMessage(int msgCode, Message msg) {
        ListMessage message;
        switch (msgCode) {
            case 1:
                message = (ListMessage) msg.obj;
                OnFinishListener listener = message.listener;
                deliverEmoticons((ArrayList) message.data, message.refresh, listener);
                return;
            case 2:
                message = (ListMessage) msg.obj;
                listener = message.listener;
                if (listener != null) {
                    // Code 2 reports failure with the data but no error object.
                    listener.onFinish(false, message.data, null);
                    return;
                }
                return;
            case 3:
                message = (ListMessage) msg.obj;
                listener = message.listener;
                if (listener != null) {
                    listener.onFinish(false, message.data, message.error);
                    return;
                }
                return;
            case 4:
                message = (ListMessage) msg.obj;
                if (message != null && message.data != null) {
                    // getEmoticonList(false) returns the cached list, so the group is swapped
                    // inside the live list that earlier listeners already received.
                    ArrayList<EmoticonItem> emoticonList = getEmoticonList(false);
                    if (emoticonList != null) {
                        int index;
                        // Drops at most one existing type 100 group, the first found, so repeated
                        // installs do not stack.
                        for (index = 0; index < emoticonList.size(); index++) {
                            if (((EmoticonItem) emoticonList.get(index)).getType() == 100) {
                                emoticonList.remove(index);
                                break;
                            }
                        }
                        // The new online group goes in at index 2. For example, [A,B,C,old100,D]
                        // becomes [A,B,C,D], then [A,B,new100,C,D].
                        emoticonList.add(2, (EmoticonItem) message.data);
                        if (this.changeListener != null) {
                            this.changeListener.onAllEmoticonChanged();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 5:
                message = (ListMessage) msg.obj;
                if (message != null && message.data != null) {
                    ArrayList<EmoticonItem> emoticonList = getEmoticonList(false);
                    if (emoticonList != null) {
                        int index;
                        for (index = 0; index < emoticonList.size(); index++) {
                            if (((EmoticonItem) emoticonList.get(index)).getType() == 101) {
                                emoticonList.remove(index);
                                break;
                            }
                        }
                        // The graphic group goes in at index 4 after the first type 101 group is
                        // removed.
                        emoticonList.add(4, (EmoticonItem) message.data);
                        if (this.changeListener != null) {
                            this.changeListener.onAllEmoticonChanged();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 6:
                ResultMessage message2 = (ResultMessage) msg.obj;
                if (message2 != null) {
                    OnSimpleFinishListener simpleFinishListener = message2.listener;
                    if (simpleFinishListener != null) {
                        simpleFinishListener.onFinish(message2.value);
                        return;
                    }
                    return;
                }
                return;
            case 7:
                message2 = (ResultMessage) msg.obj;
                if (message2 != null) {
                    OnSimpleFinishListener simpleFinishListener2 = message2.listener;
                    if (simpleFinishListener2 != null) {
                        simpleFinishListener2.onFinish(message2.value);
                    }
                    // Status 0 means success for the collection operations below. Only then does
                    // each registered observer get true, after the caller's own listener.
                    if (((Integer) message2.value).intValue() == 0 && this.collectionObservers != null) {
                        for (OnSimpleFinishListener onSimpleFinishListener : this.collectionObservers) {
                            onSimpleFinishListener.onFinish(Boolean.valueOf(true));
                        }
                    }
                }
                return;
            case 8:
                break;
            case 9:
                ResultMessage message3 = (ResultMessage) msg.obj;
                // The listener travels in the message instead of using changeListener; values 1, 2
                // and 255 select custom, common or all.
                if (message3 != null && (message3.target instanceof OnEmoticonChangeListener)) {
                    OnEmoticonChangeListener changeListener = (OnEmoticonChangeListener) message3.target;
                    switch (((Integer) message3.value).intValue()) {
                        case 1:
                            changeListener.onCustomEmoticonChanged();
                            return;
                        case 2:
                            changeListener.onCommonEmoticonChanged();
                            return;
                        case 255:
                            changeListener.onAllEmoticonChanged();
                            return;
                        default:
                            return;
                    }
                }
                return;
            default:
                return;
        }
        // Message 8 delivers its result to the listener here
        ResultMessage resultMessage = (ResultMessage) msg.obj;
        if (resultMessage != null) {
            OnSimpleFinishListener resultListener = resultMessage.listener;
            if (resultListener != null) {
                resultListener.onFinish(resultMessage.value);
            }
        }
    }

    /**
     * Stores and relabels the list before any callback. The primary listener hears first, then
     * each queued listener gets the same list and refresh flag, and then the queue and the loading
     * flag are reset.
     */
    private void deliverEmoticons(ArrayList<EmoticonItem> data, boolean refrsh, OnFinishListener<ArrayList<EmoticonItem>> listener) {
        this.emoticonList = data;
        applyBiliLabel(this.emoticonList);
        listener.onFinish(refrsh, data, null);
        if (loading && this.pendingListeners != null) {
            Iterator it = this.pendingListeners.iterator();
            while (it.hasNext()) {
                ((OnFinishListener) it.next()).onFinish(refrsh, data, null);
            }
            this.pendingListeners = null;
            this.loading = false;
        }
    }

    /**
     * Posts code 9 with the change type and target listener, so the callback runs from
     * handleMessage.
     */
    private void postEmoticonChanged(int type, OnEmoticonChangeListener listener) {
        ResultMessage message = new ResultMessage<>();
        message.value = Integer.valueOf(type);
        message.target = listener;
        sendMessage(9, message);
    }

    /**
     * Posts code 1 so that deliverEmoticons runs from handleMessage instead of the calling worker.
     */
    final void postEmoticonList(ArrayList<EmoticonItem> data, boolean refresh, OnFinishListener<ArrayList<EmoticonItem>> listener) {
        ListMessage message = new ListMessage<>();
        message.data = data;
        message.refresh = refresh;
        message.listener = listener;
        sendMessage(1, message);
    }

    /**
     * No listener is attached; codes 4 and 5 notify only changeListener.
     */
    private void postEmoticonItem(int what, EmoticonItem emotItem) {
        ListMessage message = new ListMessage<>();
        message.data = emotItem;
        sendMessage(what, message);
    }

    private void postCollectionList(int what, List<EmoticonCollection> emotColList, OnSimpleFinishListener<List<EmoticonCollection>> listener) {
        ResultMessage message = new ResultMessage<>();
        message.value = emotColList;
        message.listener = listener;
        sendMessage(what, message);
    }

    private void postIntResult(int what, int result, OnSimpleFinishListener<Integer> listener) {
        ResultMessage message = new ResultMessage<>();
        message.value = Integer.valueOf(result);
        message.listener = listener;
        sendMessage(what, message);
    }

    private void postCollectionItem(int what, EmoticonCollection emotColItem, OnSimpleFinishListener<EmoticonCollection> listener) {
        ResultMessage message = new ResultMessage<>();
        message.value = emotColItem;
        message.listener = listener;
        sendMessage(what, message);
    }

    /**
     * Returns the cached list; refresh is not consulted here.
     */
    protected ArrayList<EmoticonItem> getEmoticonList(boolean refresh) {
        return this.emoticonList;
    }

    @Override
    public void adjust(String key, int delta) {
        this.dataService.adjust(key, delta);
    }

    /**
     * Looks for the first type 0 group. Without one, including when data is null, the list is
     * handed out at once: directly when fromCache, or through code 1 otherwise. With one,
     * LoadEmoticonsTask runs on dataService with that group's symbols.
     */
    void loadEmoticons(ArrayList<EmoticonItem> data, boolean refresh, OnFinishListener<ArrayList<EmoticonItem>> listener, boolean fromCache) {
        EmoticonItem commonItem = null;
        if (data != null) {
            Iterator it = data.iterator();
            while (it.hasNext()) {
                EmoticonItem emoticonItem = (EmoticonItem) it.next();
                if (emoticonItem.getType() == (byte) 0) {
                    commonItem = emoticonItem;
                    break;
                }
            }
        }
        if (commonItem == null) {
            if (fromCache) {
                deliverEmoticons(data, refresh, listener);
            } else {
                postEmoticonList(data, refresh, listener);
            }
            return;
        }
        this.dataService.execute(new LoadEmoticonsTask(this, fromCache, data, refresh, listener, commonItem.getSymbols()));
    }

    @Override
    public void getEmoticonDatas(OnFinishListener<ArrayList<EmoticonItem>> listener, boolean refresh) {
        // The listener is rejected up front because every branch below ends up calling or queueing
        // it.
        if (listener == null) {
            throw new NullPointerException("listener is null");
        }
        // Order of checks: a cached list is reused; no business source means a load with null
        // data; a fetch already in flight queues the listener; otherwise this call starts the
        // single fetch.
        ArrayList<EmoticonItem> emoticonList = getEmoticonList(refresh);
        if (emoticonList != null) {
            loadEmoticons(emoticonList, refresh, listener, true);
        } else if (this.businessEntity == null || ((EmoticonSource) this.businessEntity.get()) == null) {
            loadEmoticons(null, refresh, listener, true);
        } else if (this.loading) {
            if (this.pendingListeners == null) {
                this.pendingListeners = new ArrayList();
            }
            this.pendingListeners.add(listener);
        } else {
            // Set before submitting, so a request that arrives before the task finishes is queued
            // instead of fetching twice.
            this.loading = true;
            AsyncExecutor.executeSerial(new FetchEmoticonsTask(this, refresh, listener), "emoticon");
        }
    }

    /**
     * Runs only when the named package is installed. Each type 11 group is then renamed to a
     * string resource, and one stat event is logged per call.
     */
    private void applyBiliLabel(ArrayList<EmoticonItem> emoticons) {
        if (PackageUtils.isPackageInstalled(this.mContext, "tv.danmaku.bili")) {
            for (EmoticonItem item : emoticons) {
                if (11 == item.getType()) {
                    item.setName(this.mContext.getString(R.string.emoticon_b_zhan));
                }
            }
            LogAgent.collectStatLog("1221", 1);
        }
    }

    @Override
    public void setSelectedType(int type) {
        RunConfig.setEmoticonLastTab(type);
    }

    @Override
    public int getSelectedType() {
        return RunConfig.getEmoticonLastTab();
    }

    @Override
    public void setOnEmoticonChangeListener(OnEmoticonChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Custom-store writes share the serial "emoticon" executor with the fetch and collection
     * runnables, so they run in submission order.
     */
    @Override
    public void saveCustomEmoticon(String symbol, int cursorOffset, OnSimpleFinishListener<Boolean> listener) {
        AsyncExecutor.executeSerial(new SaveCustomEmoticonTask(this, symbol, cursorOffset, listener), "emoticon");
    }

    @Override
    public void deleteCustomEmoticon(String symbol, OnSimpleFinishListener<Boolean> listener) {
        AsyncExecutor.executeSerial(new DeleteCustomEmoticonTask(this, symbol, listener), "emoticon");
    }

    @Override
    public void deleteCustomEmoticons(List<String> targets, OnSimpleFinishListener<Boolean> listener) {
        AsyncExecutor.executeSerial(new DeleteCustomEmoticonsTask(this, targets, listener), "emoticon");
    }

    @Override
    public void sortCustomEoticon(List<ParsedSymbol> emoticonItems, OnSimpleFinishListener<Boolean> finishListener) {
        AsyncExecutor.executeSerial(new SortCustomEmoticonTask(this, emoticonItems, finishListener), "emoticon");
    }

    /**
     * Scans from the end and checks only the last type 10 group, returning right after it. Null
     * cache or empty symbol gives false. Symbols are compared with equals on their parsed form.
     */
    @Override
    public boolean isCustomEmoticon(String symbol) {
        if (this.emoticonList == null || TextUtils.isEmpty(symbol)) {
            return false;
        }
        for (int i = this.emoticonList.size() - 1; i >= 0; i--) {
            EmoticonItem em = (EmoticonItem) this.emoticonList.get(i);
            if (em.getType() == 10) {
                List<ParsedSymbol> datas = em.getSymbols();
                for (int j = 0; j < datas.size(); j++) {
                    if (symbol.equals(((ParsedSymbol) datas.get(j)).getParsedSymbol())) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean isCustomVisible() {
        return this.customVisible;
    }

    @Override
    public void setCustomVisible(boolean visible) {
        this.customVisible = visible;
    }

    @Override
    public int getEmoticonEntrance() {
        return this.entrance;
    }

    @Override
    public void setEmoticonEntrance(int emoticonEntrance) {
        this.entrance = emoticonEntrance;
    }

    @Override
    public void importEmoticon(String source, boolean create, OnFinishListener<Integer> listener) {
        AsyncExecutor.executeSerial(new ImportEmoticonTask(this, source, create, listener), "emoticon");
    }

    @Override
    public void exportEmoticon(String dir, OnFinishListener<Integer> listener) {
        AsyncExecutor.executeSerial(new ExportEmoticonTask(this, dir, listener), "emoticon");
    }

    /**
     * An empty entry is ignored; otherwise InstallOnlineEmoticonTask runs on the serial executor.
     */
    @Override
    public void installOnlineEmoticon(String entry) {
        if (!TextUtils.isEmpty(entry)) {
            AsyncExecutor.executeSerial(new InstallOnlineEmoticonTask(this, entry), "emoticon");
        }
    }

    /**
     * Builds a type 100 group from the "content" string array, named by entry or by a string
     * resource when entry is empty. It is stored and posted as code 4 only when at least one
     * string is non-empty.
     */
    void parseOnlineEmoticon(String entry, JSONObject map) throws JSONException {
        EmoticonItem onlineItem = new EmoticonItem();
        onlineItem.setType((byte) 100);
        if (TextUtils.isEmpty(entry)) {
            onlineItem.setName(this.mContext.getString(R.string.emoticon_online));
        } else {
            onlineItem.setName(entry);
        }
        JSONArray contents = map.getJSONArray("content");
        if (contents != null && contents.length() > 0) {
            List onlineResult = new ArrayList();
            for (int i = 0; i < contents.length(); i++) {
                String content = contents.getString(i);
                if (!TextUtils.isEmpty(content)) {
                    OnlineEmoticon onlineEmoticon = new OnlineEmoticon(content, 0);
                    // Use time is minus the array index, so earlier strings get larger values.
                    // ["a","","b"] gives a at 0 and b at -2, because the skipped empty slot still
                    // counts.
                    onlineEmoticon.setUseTime((long) (-i));
                    onlineResult.add(onlineEmoticon);
                }
            }
            if (onlineResult.isEmpty()) {
                return;
            }
            // Keeps the user's collect state: each stored emoticon with a non-empty symbol copies
            // its state onto the first new emoticon with the same symbol, before the store is
            // replaced.
            List<OnlineEmoticon> originalItems = this.onlineStore.getAll();
            if (originalItems != null) {
                for (OnlineEmoticon originalItem : originalItems) {
                    if (!TextUtils.isEmpty(originalItem.getParsedSymbol())) {
                        for (OnlineEmoticon parsedEmoticon : (List<OnlineEmoticon>) onlineResult) {
                            if (originalItem.getParsedSymbol().equals(parsedEmoticon.getParsedSymbol())) {
                                parsedEmoticon.setCollectState(originalItem.getCollectState());
                                break;
                            }
                        }
                    }
                }
                // The store is emptied only when getAll returned a list; the new emoticons are
                // added either way.
                this.onlineStore.clear();
            }
            this.onlineStore.addAll(onlineResult);
            onlineItem.setSymbols(onlineResult);
            postEmoticonItem(4, onlineItem);
        }
    }

    /**
     * Same shape as parseOnlineEmoticon, but type 101, named directly by entry, with no
     * collect-state carry-over and posted as code 5 (index 4).
     */
    final void parseGraphicEmoticon(String entry, JSONObject map) throws JSONException {
        EmoticonItem graphicItem = new EmoticonItem();
        graphicItem.setType((byte) 101);
        graphicItem.setName(entry);
        JSONArray imgContent = map.getJSONArray("content");
        if (imgContent != null && imgContent.length() > 0) {
            List graphicResult = new ArrayList();
            for (int i = 0; i < imgContent.length(); i++) {
                String imgStr = imgContent.getString(i);
                if (!TextUtils.isEmpty(imgStr)) {
                    GraphicEmoticon graphicEmoticon = new GraphicEmoticon(imgStr, 0);
                    graphicEmoticon.setUseTime((long) (-i));
                    graphicResult.add(graphicEmoticon);
                }
            }
            if (graphicResult.isEmpty()) {
                return;
            }
            if (this.graphicStore.getAll() != null) {
                this.graphicStore.clear();
            }
            this.graphicStore.addAll(graphicResult);
            graphicItem.setSymbols(graphicResult);
            postEmoticonItem(5, graphicItem);
        }
    }

    /**
     * Persists the new state, then mirrors it in the custom set. State 1 saves the symbol with its
     * cursor offset; any other state deletes it. The listener gets that task's result, and null
     * input does nothing.
     */
    @Override
    public void updateOnlineEmoticon(OnlineEmoticon onEmot, OnSimpleFinishListener<Boolean> listener) {
        if (onEmot != null) {
            this.onlineStore.update(onEmot);
            if (onEmot.getCollectState() == 1) {
                saveCustomEmoticon(onEmot.getParsedSymbol(), onEmot.getCursorOffset(), listener);
            } else {
                deleteCustomEmoticon(onEmot.getParsedSymbol(), listener);
            }
        }
    }

    /**
     * Ignores null and duplicate observers.
     */
    @Override
    public void addEmoticonCollectionChangeObserver(OnSimpleFinishListener<Boolean> observer) {
        if (observer != null) {
            if (this.collectionObservers == null) {
                this.collectionObservers = new ArrayList();
            }
            if (!this.collectionObservers.contains(observer)) {
                this.collectionObservers.add(observer);
            }
        }
    }

    @Override
    public void removeEmoticonCollectionChangeObserver(OnSimpleFinishListener<Boolean> observer) {
        if (observer != null && this.collectionObservers != null && this.collectionObservers.contains(observer)) {
            this.collectionObservers.remove(observer);
        }
    }

    /**
     * Both arguments are checked on the caller's thread. An empty id list posts null instead of
     * querying the store; results come back as code 6.
     */
    @Override
    public void getEmoticonCollections(final List<String> ids, final OnSimpleFinishListener<List<EmoticonCollection>> listener) {
        if (listener == null) {
            throw new NullPointerException("listener is null");
        } else if (ids == null) {
            throw new NullPointerException("query collection ids is null.");
        } else {
            AsyncExecutor.executeSerial(new Runnable() {
                @Override
                public void run() {
                    postCollectionList(6, ids.size() > 0 ? collectionStore.findByCids(ids) : null, listener);
                }
            }, "emoticon");
        }
    }

    @Override
    public void getAllEmoticonCollections(final OnSimpleFinishListener<List<EmoticonCollection>> listener) {
        if (listener == null) {
            throw new NullPointerException("listener is null");
        }
        AsyncExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                postCollectionList(6, collectionStore.findAllSorted(), listener);
            }
        }, "emoticon");
    }

    /**
     * An existing cid is updated and keeps its stored position. A new one gets the position of the
     * collection findFirstSorted returns, minus one (3 gives 2), or 0 for an empty store. Reports
     * 0 on success or 1007 if the store write fails, via code 7.
     */
    @Override
    public void addEmoticonCollection(final EmoticonCollection emotColItem, final OnSimpleFinishListener<Integer> listener) {
        if (listener == null) {
            throw new NullPointerException("listener is null");
        } else if (emotColItem == null || emotColItem.getMCid() == null) {
            throw new NullPointerException("emoticon collection is invalid, because the cid is null.");
        } else {
            AsyncExecutor.executeSerial(new Runnable() {
                @Override
                public void run() {
                    EmoticonCollection emoticonCollection = collectionStore.findByCid(emotColItem.getMCid());
                    int ret = 1007;
                    if (emoticonCollection != null) {
                        emotColItem.setMPosition(emoticonCollection.getMPosition());
                        if (collectionStore.updateCollection(emotColItem)) {
                            ret = 0;
                        }
                        postIntResult(7, ret, listener);
                        return;
                    }
                    emoticonCollection = collectionStore.findFirstSorted();
                    if (emoticonCollection != null) {
                        emotColItem.setMPosition(emoticonCollection.getMPosition() - 1);
                    } else {
                        emotColItem.setMPosition(0);
                    }
                    if (collectionStore.saveCollection(emotColItem)) {
                        ret = 0;
                    }
                    postIntResult(7, ret, listener);
                }
            }, "emoticon");
        }
    }

    /**
     * Always reports 0 via code 7, whatever deleteByCid did.
     */
    @Override
    public void removeEmoticonCollection(final String id, final OnSimpleFinishListener<Integer> listener) {
        if (listener == null) {
            throw new NullPointerException("listener is null");
        } else if (id == null) {
            throw new NullPointerException("emoticon collection id is null.");
        } else {
            AsyncExecutor.executeSerial(new Runnable() {
                @Override
                public void run() {
                    collectionStore.deleteByCid(id);
                    postIntResult(7, 0, listener);
                }
            }, "emoticon");
        }
    }

    @Override
    public void removeEmoticonCollections(final List<String> ids, final OnSimpleFinishListener<Integer> listener) {
        if (listener == null) {
            throw new NullPointerException("listener is null");
        } else if (ids == null) {
            throw new NullPointerException("emoticon collection ids is null.");
        } else {
            AsyncExecutor.executeSerial(new Runnable() {
                @Override
                public void run() {
                    collectionStore.deleteByCids(ids);
                    postIntResult(7, 0, listener);
                }
            }, "emoticon");
        }
    }

    /**
     * Unlike add, an unknown cid is not inserted and reports 1007.
     */
    @Override
    public void updateEmoticonCollection(final EmoticonCollection emotColItem, final OnSimpleFinishListener<Integer> listener) {
        if (listener == null) {
            throw new NullPointerException("listener is null");
        } else if (emotColItem == null || emotColItem.getMCid() == null) {
            throw new NullPointerException("emoticon collection id is null.");
        } else {
            AsyncExecutor.executeSerial(new Runnable() {
                @Override
                public void run() {
                    int ret = 1007;
                    EmoticonCollection emoticonCollection = collectionStore.findByCid(emotColItem.getMCid());
                    if (emoticonCollection != null) {
                        emotColItem.setMPosition(emoticonCollection.getMPosition());
                        if (collectionStore.updateCollection(emotColItem)) {
                            ret = 0;
                        }
                    }
                    postIntResult(7, ret, listener);
                }
            }, "emoticon");
        }
    }

    /**
     * Reorders the stored cids with a CidComparator over sortedCids and persists them through
     * updateOrder: 0 on success, 1007 otherwise.
     */
    @Override
    public void sortEmoticonCollections(final List<String> sortedCids, final OnSimpleFinishListener<Integer> listener) {
        if (listener == null) {
            throw new NullPointerException("listener is null");
        } else if (sortedCids == null) {
            throw new NullPointerException("sorted cids is null.");
        } else {
            AsyncExecutor.executeSerial(new Runnable() {
                @Override
                public void run() {
                    List<EmoticonCollection> collectionList = collectionStore.findAllSorted();
                    if (collectionList == null) {
                        // This failure path calls the listener directly on the executor thread,
                        // not through handleMessage, and broadcasts nothing.
                        listener.onFinish(Integer.valueOf(1007));
                        return;
                    }
                    List<String> cids = new ArrayList();
                    for (EmoticonCollection e : collectionList) {
                        String cid = e.getMCid();
                        // Null cids become empty strings, so the comparator and updateOrder
                        // receive non-null values.
                        if (cid == null) {
                            cid = "";
                        }
                        cids.add(cid);
                    }
                    Collections.sort(cids, new CidComparator(EmoticonManager.this, sortedCids));
                    postIntResult(7, collectionStore.updateOrder(cids) ? 0 : 1007, listener);
                }
            }, "emoticon");
        }
    }

    @Override
    public void findSingleEmoticonCollection(final String id, final OnSimpleFinishListener<EmoticonCollection> listener) {
        if (listener == null) {
            throw new NullPointerException("listener is null");
        } else if (id == null) {
            throw new NullPointerException("emoticon cid id is null.");
        } else {
            AsyncExecutor.executeSerial(new Runnable() {
                @Override
                public void run() {
                    // Code 8 is handled after the switch in handleMessage; a cid with no match
                    // yields null.
                    postCollectionItem(8, collectionStore.findByCid(id), listener);
                }
            }, "emoticon");
        }
    }

    @Override
    public String getShareText() {
        return this.shareText;
    }

    @Override
    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    @Override
    public ShareAppInfos getShareAppInfos() {
        return this.shareAppInfos;
    }

    @Override
    public void setShareAppInfos(ShareAppInfos shareAppInfos) {
        this.shareAppInfos = shareAppInfos;
    }

    @Override
    public Uri getShareBitmapUrl() {
        return this.shareBitmapUrl;
    }

    @Override
    public void setShareBitmapUrl(Uri shareBitmapUrl) {
        this.shareBitmapUrl = shareBitmapUrl;
    }

    /**
     * getEmoticonDatas reads this to decide whether a fetch can start.
     */
    @Override
    public void setBusinessEntity(IBusinessEntity businessEntity) {
        this.businessEntity = businessEntity;
    }

    /**
     * Returns null when no custom store was supplied.
     */
    @Override
    public List<CustomEmoticon> getCustomEmoticon() {
        if (this.customStore != null) {
            return this.customStore.getAll();
        }
        return null;
    }

    /**
     * Replaces the stored customs with items and drops the cached list and loading flag, so the
     * next getEmoticonDatas rebuilds. Returns false only when no custom store exists. The store is
     * cleared even when items is null or empty.
     */
    @Override
    public boolean save(List<CustomEmoticon> items, boolean force) {
        List<CustomEmoticon> originalCustoms = null;
        this.emoticonList = null;
        this.loading = false;
        if (this.customStore == null) {
            return false;
        }
        if (!force) {
            // Without force, the current customs are read first so they can be appended after the
            // new items.
            originalCustoms = this.customStore.getAll();
        }
        this.customStore.clear();
        if (items != null && items.size() > 0) {
            int i;
            CustomEmoticon emoticon;
            for (i = 0; i < items.size(); i++) {
                emoticon = (CustomEmoticon) items.get(i);
                // Use times descend from 0. Two items and three originals give the items 0 and -1,
                // and the originals -2, -3 and -4.
                emoticon.setUseTime((long) (-i));
                this.customStore.add(emoticon);
            }
            if (originalCustoms != null && originalCustoms.size() > 0) {
                for (i = 0; i < originalCustoms.size(); i++) {
                    // Originals are re-created from their parsed symbol only, with 0 as the second
                    // argument.
                    emoticon = new CustomEmoticon(((CustomEmoticon) originalCustoms.get(i)).getParsedSymbol(), 0);
                    emoticon.setUseTime((long) ((0 - items.size()) - i));
                    this.customStore.add(emoticon);
                }
            }
            // Resyncs online emoticons: collect state becomes 1 when a new item has the same
            // non-empty symbol, and 0 otherwise. Only entries whose state changed are written
            // back.
            if (this.onlineStore != null) {
                List<OnlineEmoticon> onlineItems = this.onlineStore.getAll();
                if (onlineItems != null && onlineItems.size() > 0) {
                    for (OnlineEmoticon onlineItem : onlineItems) {
                        int prevStatus = onlineItem.getCollectState();
                        onlineItem.setCollectState(0);
                        for (CustomEmoticon custom : items) {
                            if (!TextUtils.isEmpty(onlineItem.getParsedSymbol()) && onlineItem.getParsedSymbol().equals(custom.getParsedSymbol())) {
                                onlineItem.setCollectState(1);
                                break;
                            }
                        }
                        if (prevStatus != onlineItem.getCollectState()) {
                            this.onlineStore.update(onlineItem);
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void release() {
    }

    /**
     * Returns this, since the manager itself implements IEmoticon.
     */
    public IEmoticon getEmoticon() {
        return this;
    }
}
