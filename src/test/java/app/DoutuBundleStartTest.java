/*
 * Runs under the app's own Application class, so bundle startup has already happened. It builds an
 * AssistServiceManager over a proxy AssistContext whose getDoutuData reads back through that same
 * manager. The test checks that the manager resolves the data service held by the bundle context
 * and that a keyword load goes through a published sensitive-word checker. It also checks that the
 * commit service follows the presence of IImeCore in the bundle context.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType;
import com.iflytek.inputmethod.depend.expression.IDoutuCommitService;
import com.iflytek.inputmethod.depend.input.doutu.IDoutuDataAblity;
import com.iflytek.inputmethod.depend.input.doutu.util.ISensitiveWordChecker;
import com.iflytek.inputmethod.depend.main.services.IImeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * After FlyApp starts the bundles, the keyword memes of the assistant strip find the doutu bundle's
 * data service, and its commit service comes with the input method core.
 */
@RunWith(RobolectricTestRunner.class)
public class DoutuBundleStartTest {

    /** Answers each named method with the value given, or with a Supplier's value. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, final Object... answers) {
        // Answers are name/value pairs, and a Supplier answer is evaluated on each call, so the
        // value can depend on state set after the proxy was built.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            for (int i = 0; i + 1 < answers.length; i += 2) {
                if (method.getName().equals(answers[i])) {
                    Object answer = answers[i + 1];
                    return answer instanceof Supplier ? ((Supplier<?>) answer).get() : answer;
                }
            }
            // An unmatched boolean method reports false, and any other unmatched method returns
            // null.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    @Test
    public void keywordMemesFindTheDoutuDataService() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FlyApp);
        assertTrue(FIGI.getBundleInfo().get("com.iflytek.inputmethod.doutu").isStarted());
        BundleContext bundles = FIGI.getBundleContext();
        // A one-element array lets the Supplier below refer to the manager before it exists. The
        // Supplier is only read when getDoutuData is called, after the manager is assigned.
        AssistServiceManager[] manager = new AssistServiceManager[1];
        AssistContext context = proxy(AssistContext.class,
                "getBundleContext", bundles,
                "getContext", RuntimeEnvironment.getApplication(),
                "getExecutor", proxy(MainThreadExecutor.class),
                "getImeInput", proxy(ImeInput.class),
                "getDoutuData", (Supplier<Object>) () -> manager[0].getDoutuDataAbility());
        manager[0] = new AssistServiceManager(context);
        manager[0].bindServices();
        // The manager must hand out the exact instance the bundle context holds.
        assertSame(bundles.getServiceSync(IDoutuDataAblity.class.getName()), manager[0].getDoutuDataAbility());

        // A typed word reaches the service, which puts it to the sensitive-word checker and hands
        // it to the strip; a refused word loads nothing.
        final List<String> checked = new ArrayList<>();
        // Published just before the load, the checker records each word and accepts it by
        // returning true.
        bundles.publishService(ISensitiveWordChecker.class.getName(), (ISensitiveWordChecker) word -> {
            checked.add(word);
            return true;
        });
        DoutuSearchAssist assist = new DoutuSearchAssist(context);
        final int[] results = new int[1];
        assist.setListener(new AssistListView.Listener() {
            @Override
            public <T extends IRecyclerItemType> void onLoadResult(AssistListView<T> host, boolean success) {
                results[0]++;
            }

            @Override
            public <T extends IRecyclerItemType> void onLoadStateChanged(AssistListView<T> host, int state) {
            }
        });
        assist.load("hello");
        assertEquals(Collections.singletonList("hello"), checked);
        // The local provider keeps the keyword of the last load.
        assertEquals("hello", assist.getLocalProvider().getKeywordOrEmpty());
        assertEquals(1, results[0]);
        // One load result is reported while the strip holds no items.
        assertEquals(0, assist.getItemCount());
        // Removed so the checker does not stay published for the rest of the test.
        bundles.removeService(ISensitiveWordChecker.class.getName());

        // The commit service is there while the input method core is.
        String core = IImeCore.class.getName();
        // An IImeCore proxy with no answers is enough, since only its presence matters.
        bundles.publishService(core, proxy(IImeCore.class));
        assertTrue(manager[0].getDoutuCommitService() instanceof DoutuCommitter);
        bundles.removeService(core);
        // Once IImeCore is removed, the manager drops its committer and nothing is published under
        // IDoutuCommitService, while the data service stays available.
        assertNull(manager[0].getDoutuCommitService());
        assertNull(bundles.getServiceSync(IDoutuCommitService.class.getName()));
        assertNotNull(manager[0].getDoutuDataAbility());
    }
}
