/*
 * Keeps the collected and recently sent pictures as Gson JSON lists in one private
 * SharedPreferences file, and fetches the server's meme tags, tag pictures, hot memes, word
 * searches and picture packs through RequestManager. Each local edit reads a list, changes it and
 * writes it back under the static LOCK, then posts the outcome to its callback and to the static
 * observer lists on the main thread, so all instances share both the stored lists and the
 * observers. Load-more requests send back the moreid saved from the previous answer, kept in
 * tagMoreIds or searchMoreId. After release, network answers are ignored and queued or new posts
 * are dropped, so pending callbacks never fire.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.figi.FIGI;
import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.blc.ExpressionRequestManager;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfo;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfoItem;
import com.iflytek.inputmethod.blc.entity.TagInfo;
import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.blc.entity.TagResInfo;
import com.iflytek.inputmethod.blc.entity.TagResItem;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos;
import com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos;
import com.iflytek.inputmethod.common.mvp.load.DetailLoadCallback;
import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.expression.IDoutuCommitService;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.expression.DoutuCollectCallback;
import com.iflytek.inputmethod.depend.input.expression.DoutuCommitResultCallback;
import com.iflytek.inputmethod.depend.input.expression.DoutuRemoveCallback;
import com.iflytek.inputmethod.depend.input.expression.IExpDataMgr;
import com.iflytek.inputmethod.common.mvp.observer.DataAddObserver;
import com.iflytek.inputmethod.common.mvp.observer.DataDeleteObserver;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The meme (doutu) pictures (IExpDataMgr): the collected pictures and the recently sent ones, kept on this
 * device, and the sending of a picture to the editor as its file. The hot memes, the meme tags,
 * a tag's pictures and the pictures found for a word are the meme server's pages
 * (ExpressionRequestManager), each next page asked for after the last one's moreid; the picture
 * packs are resources of the operation server. Callbacks come on the main thread.
 */
public class DoutuDataManager implements IExpDataMgr {

    /**
     * Name of the preferences file that holds both picture lists.
     */
    private static final String PREFS = "doutu_pictures";
    /**
     * Key of the collected pictures, stored newest first as a JSON array of ExpPictureData.
     */
    private static final String KEY_COLLECTED = "collected";
    /**
     * Key of the recently sent pictures, stored newest first as a JSON array of ExpPictureData.
     */
    private static final String KEY_RECENT = "recent";
    /**
     * Cap on the recent list; rememberedPicture trims the oldest entries past this length.
     */
    private static final int MAX_RECENT = 60;
    /** The resource type of the picture packs, chosen by this build. */
    static final String PACK_RES_TYPE = "82";
    /** The decode type under which the editor takes a picture file. */
    private static final int DECODE_TYPE_PICTURE = 134217728;
    /**
     * Static so that every instance serialises its read-modify-write of the shared preference
     * lists; Java monitors are re-entrant, so read() can lock again inside a locked block.
     */
    private static final Object LOCK = new Object();
    /**
     * Observer lists are static, so a registration made through one instance hears edits made
     * through any other. CopyOnWriteArrayList lets an observer register or unregister while a post
     * is iterating. Adding the same observer twice makes it hear each event twice.
     */
    private static final List<DataAddObserver<ExpPictureData>> LOCAL_ADD = new CopyOnWriteArrayList<>();
    private static final List<DataDeleteObserver<List<ExpPictureData>>> LOCAL_DELETE = new CopyOnWriteArrayList<>();
    private static final List<DataAddObserver<ExpPictureData>> HISTORY_ADD = new CopyOnWriteArrayList<>();
    private static final List<DataDeleteObserver<List<ExpPictureData>>> HISTORY_DELETE = new CopyOnWriteArrayList<>();

    private final Context context;
    /**
     * Every callback and observer notification is posted here, so callers hear results on the main
     * thread whichever thread made the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Set by release; checked by every network listener and by post, so nothing reaches a caller
     * afterwards.
     */
    private boolean released;
    /** The moreid of the last page of each tag's pictures, by tag id. */
    private final Map<String, String> tagMoreIds = new HashMap<>();
    /**
     * Moreid of the last page of the current word search; a single slot, so two searches running
     * at once overwrite each other's position.
     */
    private String searchMoreId;

    /**
     * Only the context is kept; it is used to open the preferences file.
     */
    public DoutuDataManager(Context context, InputData inputData, AssistProcessService assistService) {
        this.context = context;
    }

    /** The meme tags of the source requestType (of the category tagId, all when it is null). */
    public void loadNetPictureTags(String tagId, final LoadCallback<TagInfo> callback, String requestType) {
        // The request goes through RequestManager and answers in the listener below; nothing is
        // returned to the caller.
        RequestManager.addRequest(ExpressionRequestManager.getTags(requestType, tagId,
                new RequestListener<GetTagsProtos.TagsResponse>() {
            @Override
            public void onSuccess(GetTagsProtos.TagsResponse response, long requestId) {
                // The bean is built before the released check, but it is passed on only while the
                // manager is live.
                TagInfo info = ExpressionRequestManager.getTagBean(response);
                if (released) {
                    return;
                }
                // A response that yields no TagInfo counts as a failure.
                if (info == null) {
                    callback.onLoadFail();
                } else {
                    // isend of 0 means another page follows, so hasMore is true; any other value
                    // ends the list.
                    callback.onLoadSuccess(info, response.isend == 0);
                }
            }

            @Override
            public void onError(FlyNetException e, long requestId) {
                if (!released) {
                    callback.onLoadFail();
                }
            }

            @Override
            public void onComplete(long requestId) {
            }
        }));
    }

    /** The first (or, isLoadMore, the next) page of a tag's pictures. */
    public void loadNetPicturesUnderTag(final TagItem tag, boolean isLoadMore, final LoadCallback<TagResInfo> callback) {
        // A first page sends a null moreid; a load-more sends the moreid saved for this tag, or
        // null if no page of it has arrived yet.
        loadTagRes(tag.mId, null, isLoadMore ? tagMoreIds.get(tag.mId) : null, new LoadCallback<GetTagResProtos.TagResResponse>() {
            @Override
            public void onLoadSuccess(GetTagResProtos.TagResResponse response, boolean hasMore) {
                // Saved per tag on every success, first pages included, so the next load-more
                // resumes after this page.
                tagMoreIds.put(tag.mId, response.moreid);
                // The inner callback is a plain LoadCallback, so a failure reaches the caller
                // without the answer's code.
                callback.onLoadSuccess(ExpressionRequestManager.getTagResBean(response), hasMore);
            }

            @Override
            public void onLoadFail() {
                callback.onLoadFail();
            }
        });
    }

    /**
     * The tag pictures request; a missing answer or one that is not a success fails (a
     * DetailLoadCallback hears the answer's code).
     */
    private void loadTagRes(String tagId, String word, String moreId,
            final LoadCallback<GetTagResProtos.TagResResponse> callback) {
        // Serves both a tag's pictures (word null) and a word search (tagId null).
        RequestManager.addRequest(ExpressionRequestManager.getTagRes(tagId, word, moreId,
                new RequestListener<GetTagResProtos.TagResResponse>() {
            @Override
            public void onSuccess(GetTagResProtos.TagResResponse response, long requestId) {
                if (released) {
                    return;
                }
                // Success requires getTagResBean to build a bean; hasMore follows isend exactly as
                // for tags.
                if (ExpressionRequestManager.getTagResBean(response) != null) {
                    callback.onLoadSuccess(response, response.isend == 0);
                } else if (callback instanceof DetailLoadCallback) {
                    ((DetailLoadCallback<?>) callback).onLoadFail(response == null || response.base == null
                            ? null : response.base.retCode);
                } else {
                    // Plain callbacks learn only that the load failed; a DetailLoadCallback also
                    // gets the retCode, which is null when the response or its base is missing.
                    callback.onLoadFail();
                }
            }

            @Override
            public void onError(FlyNetException e, long requestId) {
                if (!released) {
                    callback.onLoadFail();
                }
            }

            @Override
            public void onComplete(long requestId) {
            }
        }));
    }

    /** The page of the server's memes of command cmd (7836: the hot ones) after offset. */
    public void loadNetPictures(String offset, String cmd, final LoadCallback<List<ExpPictureData>> callback) {
        // The offset is passed as the paging position; the third argument is null.
        RequestManager.addRequest(ExpressionRequestManager.getDoutus(cmd, offset, null,
                new RequestListener<GetDoutuProtos.SimpleExpCtgResponse>() {
            @Override
            public void onSuccess(GetDoutuProtos.SimpleExpCtgResponse response, long requestId) {
                // Converted before the released check, like the tag answer.
                NetExpressionInfo info = ExpressionRequestManager.getDoutuBean(response);
                if (released) {
                    return;
                }
                if (info == null) {
                    callback.onLoadFail();
                    return;
                }
                List<ExpPictureData> pictures = new ArrayList<>();
                for (NetExpressionInfoItem item : info.mNetExpressionInfoItems) {
                    // The resource id serves as both id and resource id, and the link URL as both
                    // preview and link.
                    pictures.add(picture(item.mLinkUrl, item.mResId, item.mResId));
                }
                // The bean's own mHasMore decides whether another page follows.
                callback.onLoadSuccess(pictures, info.mHasMore);
            }

            @Override
            public void onError(FlyNetException e, long requestId) {
                if (!released) {
                    callback.onLoadFail();
                }
            }

            @Override
            public void onComplete(long requestId) {
            }
        }));
    }

    /** The first page of the pictures found for the word template. */
    public void searchPicturesWithTemplate(String template, LoadCallback<List<ExpPictureData>> callback) {
        // Clearing the moreid before delegating is what turns the shared load-more path into a
        // first-page request.
        searchMoreId = null;
        searchMorePicturesWithTemplate(template, callback);
    }

    /** The page after the last one found for the word template. */
    public void searchMorePicturesWithTemplate(String template, final LoadCallback<List<ExpPictureData>> callback) {
        // Passed as a DetailLoadCallback so loadTagRes forwards the server's retCode on failure.
        loadTagRes(null, template, searchMoreId, new DetailLoadCallback<GetTagResProtos.TagResResponse>() {
            @Override
            public void onLoadSuccess(GetTagResProtos.TagResResponse response, boolean hasMore) {
                // Stored before the pictures are delivered, so a load-more triggered from the
                // caller's callback already sees the new position.
                searchMoreId = response.moreid;
                List<ExpPictureData> pictures = new ArrayList<>();
                for (TagResItem item : ExpressionRequestManager.getTagResBean(response).mResItems) {
                    // The client id is the picture's id and also its identity when collecting or
                    // remembering it; mSource is kept so the caller can tell where the result came
                    // from.
                    ExpPictureData data = picture(item.mPreviewUrl, item.mClientId, item.mResId);
                    data.mClientId = item.mClientId;
                    data.mSource = item.mSource;
                    pictures.add(data);
                }
                callback.onLoadSuccess(pictures, hasMore);
            }

            @Override
            public void onLoadFail(String reason) {
                // Passes the reason on only if the caller can take it; otherwise the plain failure
                // is used.
                if (callback instanceof DetailLoadCallback) {
                    ((DetailLoadCallback<?>) callback).onLoadFail(reason);
                } else {
                    callback.onLoadFail();
                }
            }
        });
    }

    /**
     * The picture packs that the picture tab's list offers for download: the operation server's
     * resources of type PACK_RES_TYPE (command 100810), one item a pack, all in one answer. A pack's
     * id is its resource id, its version the item's, and its address the item's link, which stands
     * for its preview too (a resource item carries none). lastResId and since page nothing here.
     */
    public void loadExpressionsPictures(String lastResId, long since, final LoadCallback callback) {
        // Every item of every category is flattened into one list, in response order.
        RequestManager.addRequest(ExpressionRequestManager.getResources(PACK_RES_TYPE,
                new RequestListener<GetResFileProtos.ResFileResponse>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(GetResFileProtos.ResFileResponse response, long requestId) {
                if (released) {
                    return;
                }
                // Anything but a response whose base carries the retCode "000000" fails, including
                // a missing response or base.
                if (response == null || response.base == null || !"000000".equals(response.base.retCode)) {
                    callback.onLoadFail();
                    return;
                }
                List<ExpPictureData> packs = new ArrayList<>();
                for (GetResFileProtos.ResCategory category : response.cat) {
                    for (GetResFileProtos.ResItem item : category.res) {
                        ExpPictureData pack = picture(item.linkUrl, item.resId, item.resId);
                        pack.mName = item.name;
                        pack.mVersion = ConvertUtils.getInt(item.version);
                        packs.add(pack);
                    }
                }
                // hasMore is always false: the whole pack list comes in this one answer.
                callback.onLoadSuccess(packs, false);
            }

            @Override
            public void onError(FlyNetException e, long requestId) {
                if (!released) {
                    callback.onLoadFail();
                }
            }

            @Override
            public void onComplete(long requestId) {
            }
        }));
    }

    /**
     * Fails when previewUrl is empty or when the collection already holds an entry matching the id
     * or the preview URL. Example: collected holds {id "a", url "u1"}; collecting id "b" with "u1"
     * finds index 0, so nothing is written and onCollectFail("b") is posted.
     */
    public void collectPicture(String previewUrl, final String id, String resId, final DoutuCollectCallback callback) {
        final boolean ok;
        synchronized (LOCK) {
            List<ExpPictureData> collected = read(KEY_COLLECTED);
            // The check and the write share one lock hold, so two calls collecting the same
            // picture cannot both pass.
            ok = !TextUtils.isEmpty(previewUrl) && indexOf(collected, id, previewUrl) < 0;
            if (ok) {
                // New pictures go to the front, keeping the stored list newest first.
                collected.add(0, picture(previewUrl, id, resId));
                write(KEY_COLLECTED, collected);
            }
        }
        // Observers get a fresh object built from the same fields, not the instance stored in the
        // list.
        final ExpPictureData added = ok ? picture(previewUrl, id, resId) : null;
        // Observers hear the addition before the caller's callback, both on the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    for (DataAddObserver<ExpPictureData> observer : LOCAL_ADD) {
                        observer.onAdd(added);
                    }
                    callback.onCollectSuccess(id);
                } else {
                    callback.onCollectFail(id);
                }
            }
        });
    }

    /**
     * A null picture, or one matching no entry by id or preview URL, posts onRemoveFail; only the
     * first match is removed.
     */
    public void uninstallPicture(final ExpPictureData picture, final DoutuRemoveCallback callback) {
        final boolean ok;
        synchronized (LOCK) {
            List<ExpPictureData> collected = read(KEY_COLLECTED);
            int index = picture == null ? -1 : indexOf(collected, picture.mId, picture.mPreUrl);
            ok = index >= 0;
            if (ok) {
                collected.remove(index);
                write(KEY_COLLECTED, collected);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    for (DataDeleteObserver<List<ExpPictureData>> observer : LOCAL_DELETE) {
                        // Each delete observer gets a one-element list holding the caller's
                        // object, not the stored entry.
                        observer.onDelete(Collections.singletonList(picture));
                    }
                    callback.onRemoveSuccess(picture);
                } else {
                    callback.onRemoveFail(picture);
                }
            }
        });
    }

    /** The picture goes to the front of the recently sent ones. */
    public void rememberedPicture(String previewUrl, String id, String resId) {
        // Without a preview URL nothing is stored and no observer hears anything.
        if (TextUtils.isEmpty(previewUrl)) {
            return;
        }
        final List<ExpPictureData> dropped = new ArrayList<>();
        final ExpPictureData added = picture(previewUrl, id, resId);
        synchronized (LOCK) {
            List<ExpPictureData> recent = read(KEY_RECENT);
            // A picture already present (same id or same preview URL) is moved to the front
            // instead of added twice, so delete observers see the old entry and add observers the
            // new one.
            int index = indexOf(recent, id, previewUrl);
            if (index >= 0) {
                dropped.add(recent.remove(index));
            }
            recent.add(0, added);
            // Example: 60 entries and a new picture give 61, so the oldest is removed and dropped
            // holds one entry; re-sending an existing picture keeps the size at 60 and drops only
            // its old entry.
            while (recent.size() > MAX_RECENT) {
                dropped.add(recent.remove(recent.size() - 1));
            }
            write(KEY_RECENT, recent);
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Deletions are announced before the addition so observers never hold more than
                // MAX_RECENT items.
                if (!dropped.isEmpty()) {
                    for (DataDeleteObserver<List<ExpPictureData>> observer : HISTORY_DELETE) {
                        observer.onDelete(dropped);
                    }
                }
                for (DataAddObserver<ExpPictureData> observer : HISTORY_ADD) {
                    observer.onAdd(added);
                }
            }
        });
    }

    @Override
    public void loadLocalPictures(LoadCallback<List<ExpPictureData>> callback) {
        // The preferences are read on the caller's thread; only the answer is posted, always with
        // hasMore false.
        answer(callback, read(KEY_COLLECTED));
    }

    @Override
    public void loadHistorylPictures(LoadCallback<List<ExpPictureData>> callback) {
        answer(callback, read(KEY_RECENT));
    }

    @Override
    public void registerLocalPictureAddObserver(DataAddObserver<ExpPictureData> observer) {
        // Local add and delete observers have no unregister methods here, so they stay in the
        // static lists.
        LOCAL_ADD.add(observer);
    }

    @Override
    public void registerLocalPictureDeleteObserver(DataDeleteObserver<List<ExpPictureData>> observer) {
        LOCAL_DELETE.add(observer);
    }

    @Override
    public void registerHistoryPictureAddObserver(DataAddObserver<ExpPictureData> observer) {
        HISTORY_ADD.add(observer);
    }

    @Override
    public void registerHistoryPictureDeleteObserver(DataDeleteObserver<List<ExpPictureData>> observer) {
        HISTORY_DELETE.add(observer);
    }

    @Override
    public void unregisterHistoryPictureAddObserver(DataAddObserver<ExpPictureData> observer) {
        HISTORY_ADD.remove(observer);
    }

    @Override
    public void unregisterHistoryPictureDeleteObserver(DataDeleteObserver<List<ExpPictureData>> observer) {
        HISTORY_DELETE.remove(observer);
    }

    /**
     * Sends a picture file (a path or a file:// address) to the editor. A web address goes to the
     * doutu bundle's commit service, which downloads it and sends it to the chat app.
     */
    public void commitPicture(String url, boolean isHttpUrl, final DoutuCommitResultCallback callback, boolean fromSearch) {
        Object service = FIGI.getBundleContext().getServiceSync(IDoutuCommitService.class.getName());
        // A web address with the commit service present is handed over together with the callback,
        // and nothing is posted here. Without the service, a web address gets no path and fails
        // below.
        if (isHttpUrl && service instanceof IDoutuCommitService) {
            ((IDoutuCommitService) service).commitPicture(url, true, callback, null, false, false);
            return;
        }
        String path = null;
        if (!isHttpUrl && !TextUtils.isEmpty(url)) {
            path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        }
        boolean ok = false;
        // The path must name an existing regular file; a missing file or directory makes the
        // commit fail.
        if (path != null && new File(path).isFile()) {
            Object core = FIGI.getBundleContext().getServiceSync(IImeCore.class.getName());
            if (core instanceof IImeCore) {
                ((IImeCore) core).commitText(DECODE_TYPE_PICTURE, "file://" + path, 0);
                ok = true;
            }
        }
        final boolean committed = ok;
        post(new Runnable() {
            @Override
            public void run() {
                // The callback is optional here; a null one just skips the outcome.
                if (callback == null) {
                    return;
                }
                if (committed) {
                    callback.onCommitSuccess();
                } else {
                    callback.onCommitFail(null);
                }
            }
        });
    }

    /** Callbacks still pending are dropped. */
    public void release() {
        // Setting the flag stops new posts and network deliveries; removing the handler's queue
        // drops posts already waiting.
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void answer(final LoadCallback<List<ExpPictureData>> callback, final List<ExpPictureData> pictures) {
        post(new Runnable() {
            @Override
            public void run() {
                // Local lists are never paged, so hasMore is false.
                callback.onLoadSuccess(pictures, false);
            }
        });
    }

    private void post(Runnable runnable) {
        // After release the runnable is discarded, so its callback is never called.
        if (!released) {
            mainHandler.post(runnable);
        }
    }

    /**
     * Preview and link URL are always the same value in pictures built here.
     */
    private static ExpPictureData picture(String previewUrl, String id, String resId) {
        ExpPictureData data = new ExpPictureData();
        data.mId = id;
        data.mResId = resId;
        data.mPreUrl = previewUrl;
        data.mLinkUrl = previewUrl;
        return data;
    }

    private static int indexOf(List<ExpPictureData> list, String id, String url) {
        for (int i = 0; i < list.size(); i++) {
            ExpPictureData data = list.get(i);
            // An entry matches on either the id or the preview URL; a null id or URL skips that
            // half of the test.
            if ((id != null && id.equals(data.mId)) || (url != null && url.equals(data.mPreUrl))) {
                return i;
            }
        }
        return -1;
    }

    private List<ExpPictureData> read(String key) {
        synchronized (LOCK) {
            // Takes LOCK itself so single reads are consistent; callers already holding LOCK
            // re-enter it.
            return readLocked(key);
        }
    }

    private List<ExpPictureData> readLocked(String key) {
        String json = prefs().getString(key, null);
        // A missing or empty key yields a new empty list rather than null.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<ExpPictureData> list = gson.fromJson(json, new TypeToken<List<ExpPictureData>>() {
        }.getType());
        // Gson turns the JSON text "null" into null, so that case becomes an empty list too;
        // callers can always add and remove.
        return list == null ? new ArrayList<ExpPictureData>() : list;
    }

    private void write(String key, List<ExpPictureData> list) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the next read under LOCK sees the change.
        prefs().edit().putString(key, gson.toJson(list)).apply();
    }

    private SharedPreferences prefs() {
        // Private to the app; the same file is opened on every call.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
