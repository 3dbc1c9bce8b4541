package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.input.data.interfaces.IInputCustomCand;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.mode.InputMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * When the input window hides, a candidate-bar icon notice whose display window has passed is
 * replaced by the notice manager's menu-and-tool icon notice (type 1038), and the input data
 * tells its listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuAndToolIconHelperTest {

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(MenuAndToolIconHelperTest.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    @Test
    public void expiredIconNoticeIsReplacedOnWindowHide() throws Exception {
        NoticeItem expired = new NoticeItem();
        expired.mMsgId = 1;
        expired.mStartTime = 0;
        expired.mEndTime = System.currentTimeMillis() - 1000;
        final NoticeItem fresh = new NoticeItem();
        fresh.mMsgId = 2;
        final NoticeItem[] current = {expired};
        final List<Long> dispatched = new ArrayList<>();

        CandidateDataReceiver receiver = proxy(CandidateDataReceiver.class, (p, m, args) -> {
            if ("getNotice".equals(m.getName())) {
                return current[0];
            }
            if ("setNotice".equals(m.getName())) {
                current[0] = (NoticeItem) args[0];
            }
            return null;
        });
        NoticeManager noticeManager = proxy(NoticeManager.class,
                (p, m, args) -> "getlNoticeDataByType".equals(m.getName()) && (int) args[0] == 1038 ? fresh : null);
        AssistProcessService assist = proxy(AssistProcessService.class,
                (p, m, args) -> "getNoticeManager".equals(m.getName()) ? noticeManager : null);
        IInputCustomCand customCand = proxy(IInputCustomCand.class,
                (p, m, args) -> "getCandidateDataReceiver".equals(m.getName()) ? receiver : null);
        ListenerRegistry registry = proxy(ListenerRegistry.class, (p, m, args) -> {
            if ("dispatch".equals(m.getName())) {
                dispatched.add((Long) args[0]);
            }
            return null;
        });
        InputData inputData = proxy(InputData.class, (p, m, args) -> {
            if ("getCustomCand".equals(m.getName())) {
                return customCand;
            }
            return "getDispatcher".equals(m.getName()) ? registry : null;
        });
        InputMode inputMode = proxy(InputMode.class,
                (p, m, args) -> m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null);

        new MenuAndToolIconHelper(inputMode, assist, inputData, new Handler(Looper.getMainLooper())).onWindowHidden();

        // The check runs on the serial background executor.
        for (int i = 0; i < 100 && current[0] != fresh; i++) {
            Thread.sleep(50);
        }
        assertSame(fresh, current[0]);
        // The dispatch is posted to the main looper just after the notice is set.
        for (int i = 0; i < 100 && dispatched.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, dispatched.size());
        assertEquals(1048576L, (long) dispatched.get(0));
    }
}
