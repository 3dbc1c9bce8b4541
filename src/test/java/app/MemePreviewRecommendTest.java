/*
 * Builds ExpressionDetailPresenter from reflective proxies only. The theme answers defaults, the
 * panel reports width 1080, and the business returns true for handleBack. The source view's
 * getItemList returns two picture items. The presenter is shown one meme, given the source and
 * told twice that loading finished. Then the adapter of the RecyclerView at child 0 of its view is
 * read back.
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
import static org.junit.Assert.assertSame;

/**
 * A meme's preview shows the picture first; its recommendations follow once under their title and
 * end with the no-more footer.
 */
@RunWith(RobolectricTestRunner.class)
public class MemePreviewRecommendTest {

    /**
     * Wraps a Proxy over one interface and casts it to that interface; the unchecked cast holds
     * because the proxy implements exactly type.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /**
     * Zero or null by return type, so proxied methods returning boolean, int, long or float get a
     * value that can be unboxed.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return Boolean.FALSE;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }

    @Test
    public void recommendationsFollowThePreviewOnce() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeCallback theme = proxy(ThemeCallback.class, (p, m, a) -> defaultValue(m.getReturnType()));
        PanelHandler panel = proxy(PanelHandler.class, (p, m, a) ->
                m.getName().equals("getWidth") ? 1080 : defaultValue(m.getReturnType()));
        DoutuBusiness business = proxy(DoutuBusiness.class, (p, m, a) ->
                m.getName().equals("handleBack") ? Boolean.TRUE : defaultValue(m.getReturnType()));
        final List<ExpressionItem> recommended = Arrays.<ExpressionItem>asList(
                new ExpressionPictureItem("r1", "r1", null, "u1", "u1", null, null),
                new ExpressionPictureItem("r2", "r2", null, "u2", "u2", null, null));
        ExpressionView source = proxy(ExpressionView.class, (p, m, a) ->
                m.getName().equals("getItemList") ? recommended : defaultValue(m.getReturnType()));

        ExpressionDetailPresenter preview = new ExpressionDetailPresenter(context, business,
                new ExpressionViewFactory(context), theme, panel);
        // The presenter's view must be a ViewGroup whose first child is the RecyclerView;
        // otherwise these casts throw ClassCastException.
        ViewGroup view = (ViewGroup) preview.getView();
        DoutuAdapter adapter = (DoutuAdapter) ((RecyclerView) view.getChildAt(0)).getAdapter();
        ExpressionPictureItem meme = new ExpressionPictureItem("m1", null, null, "u0", "u0", null, null);
        // The meme is shown before the source is set and loading is reported, so the preview row
        // is already present when recommendations arrive.
        preview.showItem(meme, false);
        preview.setSource(source);
        // The same finish is reported twice. The size check of 5 below shows the second call adds
        // neither another title nor another copy of the items.
        preview.onLoadFinish(true, false);
        preview.onLoadFinish(true, false);

        List<ExpressionItem> shown = adapter.getItems();
        // Five rows in order: the preview picture (type 10), the recommendation title (11), the
        // two recommended items compared by identity, and the no-more footer (type 4).
        assertEquals(5, shown.size());
        assertEquals(10, shown.get(0).getItemType());
        assertEquals(11, shown.get(1).getItemType());
        assertSame(recommended.get(0), shown.get(2));
        assertSame(recommended.get(1), shown.get(3));
        assertEquals(4, shown.get(4).getItemType());
    }
}
