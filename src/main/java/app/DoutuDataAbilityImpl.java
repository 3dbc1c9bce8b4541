package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfoItem;
import com.iflytek.inputmethod.depend.input.doutu.DoutuLianXiangConstants;
import com.iflytek.inputmethod.depend.input.doutu.DtlxLoadCallback;
import com.iflytek.inputmethod.depend.input.doutu.IDoutuDataAblity;
import com.iflytek.inputmethod.depend.input.doutu.IDoutuLocalProvider;
import com.iflytek.inputmethod.depend.input.doutu.IDoutuOnlineModel;
import com.iflytek.inputmethod.depend.input.doutu.OnDoutuLoadCallback;
import com.iflytek.inputmethod.depend.input.doutu.util.ISensitiveWordChecker;
import com.iflytek.inputmethod.depend.input.expression.DoutuTemplateInfoDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The doutu bundle's meme data service (keyword memes). A typed word is drawn over meme templates:
 * the templates are the meme server's pictures, loaded page by page through the online model, and
 * the word is what the local provider hands the strip. A word that the sensitive-word checker
 * refuses loads nothing. Called and answered on the main thread.
 */
public class DoutuDataAbilityImpl implements IDoutuDataAblity {

    /** Flag of a failed template load; it has no meme-association status of its own. */
    private static final int STATUS_LOAD_FAILED = 0;

    private final DoutuOnlineModel templateModel = new DoutuOnlineModel();
    /** Words already put to the checker, and its answer; dropped by releaseSensitive. */
    private final Map<String, Boolean> sensitiveWords = new HashMap<String, Boolean>();
    private String keyword = "";
    /** Page length asked of the server; null leaves it to the server. */
    private String pageSize;
    private DtlxLoadCallback callback;
    private long requestId;
    private boolean hasMore;

    private final IDoutuLocalProvider localProvider = new IDoutuLocalProvider() {
        @Override
        public String getKeywordOrEmpty() {
            return keyword;
        }
    };

    private final LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public boolean hasMore() {
            return hasMore;
        }

        @Override
        public void loadMore(DoutuTemplateInfoDataBean lastBean) {
            if (callback != null) {
                load(lastBean == null ? null : lastBean.mResId, false);
            }
        }
    };

    @Override
    public void onStart(int type, int pageSize, int loadedCount, EditorInfo editorInfo) {
        this.pageSize = pageSize > 0 ? String.valueOf(pageSize) : null;
    }

    @Override
    public IDoutuLocalProvider getDoutuLocalDataProvider() {
        return localProvider;
    }

    /** Each caller gets a model of its own, which it releases itself. */
    @Override
    public IDoutuOnlineModel getRecommendDoutuModel() {
        return new DoutuOnlineModel();
    }

    @Override
    public void loadTagOrSearch(boolean isTag, String word, DtlxLoadCallback callback) {
        cancelReq();
        this.keyword = word == null ? "" : word;
        this.callback = callback;
        hasMore = false;
        if (isSensitive(keyword)) {
            callback.onLoadFailed(DoutuLianXiangConstants.STATUS_NET_RESONSE_SENSITIVE, null);
            return;
        }
        load(null, true);
    }

    @Override
    public LoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    @Override
    public void cancelReq() {
        templateModel.cancel();
        requestId = 0;
    }

    @Override
    public void onStop() {
        cancelReq();
    }

    @Override
    public void onDestroy() {
        cancelReq();
        callback = null;
        keyword = "";
        hasMore = false;
    }

    @Override
    public void releaseSensitive() {
        sensitiveWords.clear();
    }

    private boolean isSensitive(String word) {
        Boolean known = sensitiveWords.get(word);
        if (known == null) {
            ISensitiveWordChecker checker = (ISensitiveWordChecker) FIGI.getBundleContext()
                    .getServiceSync(ISensitiveWordChecker.class.getName());
            if (checker == null) {
                return false;
            }
            known = checker.checkIsSensitive(word);
            sensitiveWords.put(word, known);
        }
        return known;
    }

    /** Loads the template page after moreId; isNew marks the first page of a word. */
    private void load(String moreId, final boolean isNew) {
        requestId = templateModel.loadDoutu(moreId, pageSize, new OnDoutuLoadCallback<NetExpressionInfoItem>() {
            @Override
            public void onLoadSuccess(long id, List<NetExpressionInfoItem> result, boolean hasNext) {
                DtlxLoadCallback target = callback;
                if (id != requestId || target == null) {
                    return;
                }
                requestId = 0;
                hasMore = hasNext;
                List<DoutuTemplateInfoDataBean> templates = new ArrayList<DoutuTemplateInfoDataBean>();
                if (result != null) {
                    for (NetExpressionInfoItem item : result) {
                        DoutuTemplateInfoDataBean bean = new DoutuTemplateInfoDataBean();
                        bean.mResId = item.mResId;
                        bean.mType = item.mType;
                        bean.mImgUrl = item.mLinkUrl;
                        templates.add(bean);
                    }
                }
                if (isNew && templates.isEmpty()) {
                    target.onLoadFailed(DoutuLianXiangConstants.STATUS_ALLSEARCH_ISNEW_DATA_NULL, null);
                } else {
                    target.onLoadSucess(templates, keyword, isNew
                            ? DoutuLianXiangConstants.STATUS_ALLSEARCH_ISNEW_DATA_OK
                            : DoutuLianXiangConstants.STATUS_ALLSEARCH_NONNEW_DATA_OK);
                }
            }

            @Override
            public void onLoadFailed(long id, int errorCode) {
                DtlxLoadCallback target = callback;
                if (id != requestId || target == null) {
                    return;
                }
                requestId = 0;
                hasMore = false;
                target.onLoadFailed(STATUS_LOAD_FAILED, null);
            }
        });
    }
}
