/*
 * Feeds DoutuSearchAssist a data service that answers any keyword at once with a fixed template
 * list, and counts load results through a listener. The first load asks the service once and keeps
 * only templates whose resource id and image address were not seen earlier in the list. A second
 * load with the same word reports a result again without a new request.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType;
import com.iflytek.inputmethod.depend.input.doutu.DoutuLianXiangConstants;
import com.iflytek.inputmethod.depend.input.doutu.DtlxLoadCallback;
import com.iflytek.inputmethod.depend.input.doutu.IDoutuDataAblity;
import com.iflytek.inputmethod.depend.input.doutu.IDoutuLocalProvider;
import com.iflytek.inputmethod.depend.input.doutu.IDoutuOnlineModel;
import com.iflytek.inputmethod.depend.input.expression.DoutuTemplateInfoDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Keyword memes on the assistant strip: a typed word loads meme templates once, without doubles. */
@RunWith(RobolectricTestRunner.class)
public class DoutuSearchAssistTest {

    /** The meme data service: answers each keyword with the templates given. */
    private static final class FakeDoutuData implements IDoutuDataAblity {
        /**
         * Every requested keyword, in order, so the test can count requests.
         */
        final List<String> requested = new ArrayList<>();
        /**
         * Returned for any word, and the test sets it before loading.
         */
        List<DoutuTemplateInfoDataBean> answer = new ArrayList<>();

        @Override
        public void onStart(int type, int pageSize, int loadedCount, EditorInfo editorInfo) {
        }

        @Override
        public IDoutuLocalProvider getDoutuLocalDataProvider() {
            return null;
        }

        @Override
        public IDoutuOnlineModel getRecommendDoutuModel() {
            return null;
        }

        @Override
        public void loadTagOrSearch(boolean isTag, String word, DtlxLoadCallback callback) {
            requested.add(word);
            // The answer is given synchronously, so the results are in place when load returns.
            callback.onLoadSucess(answer, word, DoutuLianXiangConstants.STATUS_ALLSEARCH_ISNEW_DATA_OK);
        }

        @Override
        public LoadMoreListener getLoadMoreListener() {
            return null;
        }

        @Override
        public void cancelReq() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void releaseSensitive() {
        }
    }

    private static final class ResultListener implements AssistListView.Listener {
        /**
         * Incremented on every onLoadResult call, whether it succeeded or not.
         */
        int results;

        @Override
        public <T extends IRecyclerItemType> void onLoadResult(AssistListView<T> host, boolean success) {
            results++;
        }

        @Override
        public <T extends IRecyclerItemType> void onLoadStateChanged(AssistListView<T> host, int state) {
        }
    }

    private static DoutuTemplateInfoDataBean bean(String resId, String url) {
        DoutuTemplateInfoDataBean bean = new DoutuTemplateInfoDataBean();
        bean.mResId = resId;
        bean.mImgUrl = url;
        return bean;
    }

    private static <T> T proxy(Class<T> type, Object... answers) {
        // Name/value pairs, and unmatched methods get false, 0, 0L or null by return type.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            for (int i = 0; i + 1 < answers.length; i += 2) {
                if (method.getName().equals(answers[i])) {
                    return answers[i + 1];
                }
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                return Boolean.FALSE;
            }
            if (r == int.class) {
                return 0;
            }
            if (r == long.class) {
                return 0L;
            }
            return null;
        }));
    }

    @Test
    public void typedWordLoadsTemplatesOnceWithoutDoubles() {
        FakeDoutuData data = new FakeDoutuData();
        // Tracing the list: 1/a.png is kept, 1/b.png is dropped for repeating id 1, 2/a.png is
        // dropped for repeating a.png, and 3/c.gif is kept, so ids 1 and 3 remain.
        data.answer = Arrays.asList(bean("1", "a.png"), bean("1", "b.png"), bean("2", "a.png"), bean("3", "c.gif"));
        AssistContext context = proxy(AssistContext.class,
                "getContext", RuntimeEnvironment.getApplication(),
                "getExecutor", proxy(MainThreadExecutor.class),
                "getImeInput", proxy(ImeInput.class),
                "getDoutuData", data);
        DoutuSearchAssist assist = new DoutuSearchAssist(context);
        ResultListener listener = new ResultListener();
        assist.setListener(listener);

        assist.load("hello");

        assertEquals(Arrays.asList("hello"), data.requested);
        assertEquals("hello", assist.getKey());
        // Same resource id or same picture address counts as shown already.
        assertEquals(2, assist.getItemCount());
        assertEquals("1", assist.getItems().get(0).getBean().mResId);
        assertEquals("3", assist.getItems().get(1).getBean().mResId);
        assertEquals(1, listener.results);

        // The same word with pictures shown reports them again and asks the service nothing.
        assist.load("hello");
        assertEquals(1, data.requested.size());
        assertEquals(2, listener.results);
    }
}
