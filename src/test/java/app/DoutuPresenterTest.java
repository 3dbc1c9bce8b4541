/*
 * Drives DoutuPresenter with a proxy ExpressionView whose item count and page index live in arrays
 * the test changes between steps. The first loadMoreIfNeeded shows the first two items. After the
 * count and page are advanced, onLoadFinish appends the remaining item followed by a footer item.
 */
package app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The picture grid shows a loaded first page, and a loaded next page after it with its footer. */
@RunWith(RobolectricTestRunner.class)
public class DoutuPresenterTest {

    /**
     * Wraps one interface with a handler supplied by each test.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /**
     * Zero values for primitive returns keep unmatched proxy calls from failing on unboxing.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return Boolean.FALSE;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }

    @Test
    public void loadedPagesAreShownInOrder() {
        final List<ExpressionItem> all = Arrays.<ExpressionItem>asList(
                new ExpressionItem(0) { }, new ExpressionItem(0) { }, new ExpressionItem(0) { });
        // Arrays let the handler read values the test changes later.
        final int[] page = {0};
        final int[] count = {2};
        ExpressionView source = proxy(ExpressionView.class, (p, m, a) -> {
            switch (m.getName()) {
                case "getItemCount": return count[0];
                case "getPageIndex": return page[0];
                // The offset asked for is the number of items already shown.
                case "getItemsByType": return all.subList((Integer) a[0], count[0]);
                case "getPageInfo": return new kotlin.Triple<Integer, String, String>(0, "end", null);
                default: return defaultValue(m.getReturnType());
            }
        });
        ThemeCallback theme = proxy(ThemeCallback.class, (p, m, a) -> defaultValue(m.getReturnType()));
        PanelHandler handler = proxy(PanelHandler.class, (p, m, a) ->
                m.getName().equals("getWidth") ? 1080 : defaultValue(m.getReturnType()));
        Context context = RuntimeEnvironment.application;

        DoutuPresenter presenter = new DoutuPresenter(context, null, new ExpressionViewFactory(context), theme, handler);
        presenter.updateLayout(0);
        presenter.setSource(source);
        ViewGroup grid = (ViewGroup) presenter.getView2();
        // The grid's first child is the RecyclerView whose adapter holds the shown items.
        DoutuAdapter adapter = (DoutuAdapter) ((RecyclerView) grid.getChildAt(0)).getAdapter();
        presenter.loadMoreIfNeeded();
        assertEquals(all.subList(0, 2), adapter.getItems());

        page[0] = 1;
        count[0] = 3;
        // With page 1 and count 3, the handler serves subList(2, 3), the third item, which is
        // appended after the first two.
        presenter.onLoadFinish(true, false);
        List<ExpressionItem> shown = adapter.getItems();
        assertEquals(4, shown.size());
        assertEquals(all, shown.subList(0, 3));
        // The fourth entry is the footer, with item type 4.
        assertEquals(4, shown.get(3).getItemType());
    }
}
