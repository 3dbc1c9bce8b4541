/*
 * Tests CustomCandSource against the search plan. The first test wires the source to JDK proxy
 * fakes: the suggestion service answers mode "101" with whichever plan the AtomicReference holds,
 * and the receiver counts refreshCandidates calls. Two check-task runs with different plan
 * contents show the "1,7" limit holding back the second refresh. The second test serves plans from
 * a temp directory through a local PlanServer and releases a source before any plan exists. It
 * makes a plan appear, waits until a separate listener hears the update, and then checks that the
 * released source took nothing from it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.main.services.ISearchSugProcess;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;
import com.iflytek.inputmethod.search.server.PlanServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The custom candidate from the search plan: a "five replace" plan (icon mode 102) reaches the
 * candidate line only as often as its "M times per N days" extra allows.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomCandPlanTimesTest {

    /**
     * Builds a dynamic proxy for one interface that sends every call to the handler. Only the
     * method names the handler tests get real answers.
     */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /**
     * The default answer for an unhandled proxied call: false for boolean, 0 for int, 0L for long,
     * and null for any other return type, including void.
     */
    private static Object none(java.lang.reflect.Method method) {
        Class<?> r = method.getReturnType();
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == long.class) return 0L;
        return null;
    }

    /**
     * Builds the plan the same way a parcel delivers it. The writes must follow the order the
     * Parcel constructor reads: id, mode "101", two null strings, content, then the extras bundle.
     * The extras set icon mode 102 and the "1,7" limit, one show per seven days.
     */
    private static SearchPlanPublicData plan(String content) {
        Bundle extra = new Bundle();
        extra.putString("CandIconMode", "102");
        extra.putString("MTimesPerNdays", "1,7");
        Parcel parcel = Parcel.obtain();
        parcel.writeString("9001");
        parcel.writeString("101");
        parcel.writeString(null);
        parcel.writeString(null);
        parcel.writeString(content);
        parcel.writeBundle(extra);
        // Rewinds the parcel to its start. Without this the constructor would begin reading at the
        // end of what was written.
        parcel.setDataPosition(0);
        SearchPlanPublicData plan = new SearchPlanPublicData(parcel);
        parcel.recycle();
        return plan;
    }

    @Test
    public void fiveReplacePlanShowsOnlyAsOftenAsItsTimesAllow() {
        AssistSettings.setPrivacyAuthorized(true);
        // The lambda below can only capture an effectively final variable; the holder lets the
        // second run be served a different plan.
        AtomicReference<SearchPlanPublicData> current = new AtomicReference<>(plan("first"));
        FIGI.getBundleContext().publishService(ISearchSugProcess.class.getName(), fake(ISearchSugProcess.class,
                (p, m, a) -> "getCurValidPlanBySusMode".equals(m.getName()) && "101".equals(a[0]) ? current.get() : none(m)));
        NoticeManager notices = fake(NoticeManager.class, (p, m, a) -> none(m));
        AssistProcessService assist = fake(AssistProcessService.class,
                (p, m, a) -> "getNoticeManager".equals(m.getName()) ? notices : none(m));
        AtomicInteger refreshes = new AtomicInteger();
        // Counts refreshCandidates calls, the only effect the assertions look at.
        CandidateDataReceiver receiver = fake(CandidateDataReceiver.class, (p, m, a) -> {
            if ("refreshCandidates".equals(m.getName())) {
                refreshes.incrementAndGet();
            }
            return none(m);
        });

        CustomCandSource source = new CustomCandSource(null, null, null, assist);
        // The first run with content "first" gives exactly one refresh.
        new CustomCandCheckTask(source, receiver).run();
        assertEquals(1, refreshes.get());

        // New content of the plan would refresh again, but its one show in seven days is used up.
        current.set(plan("second"));
        // The content changed, yet the count stays at 1 because the single allowed show is already
        // used.
        new CustomCandCheckTask(source, receiver).run();
        assertEquals(1, refreshes.get());
        source.release();
    }

    @Test
    public void releasedSourceHearsNoMorePlanChanges() throws Exception {
        File plans = Files.createTempDirectory("plans").toFile();
        // The URL is built from getPort(), so url_blc points at whatever port the server actually
        // bound.
        PlanServer server = new PlanServer(plans, 0);
        ConfigStorage.putString("url_blc", UrlAddresses.LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        try {
            IBxManager search = (IBxManager) FIGI.getBundleContext().getServiceSync(IBxManager.class.getName());
            CustomCandSource source = new CustomCandSource(null, null, null, null);
            // Released before the plan exists and before the listener is registered, so any later
            // change reaches a source that has already been released.
            source.release();
            CountDownLatch heard = new CountDownLatch(1);
            ((ISearchSugProcess) FIGI.getBundleContext().getServiceSync(ISearchSugProcess.class.getName()))
                    .registerSearchPlanUpdateListener((mode, list) -> heard.countDown(), "101");
            // The plan directory is empty at the first query and holds one plan, with icon mode
            // 102, at the second.
            search.getValidPlansBySusMode("101");
            new File(plans, "101/1").mkdirs();
            Files.write(new File(plans, "101/1/plan.properties").toPath(), "CandIconMode=102".getBytes(StandardCharsets.UTF_8));
            search.getValidPlansBySusMode("101");
            // Polls at most 250 times at 20 ms, about five seconds, idling the main looper each
            // pass so posted listener calls run. It stops as soon as the latch hits zero.
            for (int i = 0; i < 250 && heard.getCount() > 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, heard.getCount());
            // The update was heard, yet the released source still reports no icon mode.
            assertNull(source.getCandIconMode());
        } finally {
            // Runs even when an assertion fails, so no later test is left pointed at a stopped
            // local server.
            server.stop();
            ConfigStorage.remove("url_blc", UrlAddresses.LOCAL_SERVER);
        }
    }
}
