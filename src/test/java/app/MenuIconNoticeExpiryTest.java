package app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Badge expiry: when the started keyboard's window hides, the candidate line's icon notice
 * whose display window has passed gives way to the assist service's menu-and-tool icon notice
 * (type 1038), and the input data has the candidate line shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuIconNoticeExpiryTest {

    private StartedIme started;

    @After
    public void tearDown() {
        if (started != null) {
            started.stop();
        }
        FIGI.getBundleContext().removeService(AssistProcessService.class.getName());
        ReflectionHelpers.setStaticField(AssistProcessServiceProxy.class, "sInstance", null);
    }

    @Test
    public void expiredIconNoticeIsReplacedWhenTheWindowHides() throws Exception {
        // The assist bundle, which holds the notices, is not in the build: its service is published
        // as that bundle would, with the program's own notice manager.
        NoticeManagerImpl notices = new NoticeManagerImpl(null);
        // The assist holder is a process-wide singleton: an earlier test's one listens on that
        // test's bundle context, so this program's start makes its own.
        ReflectionHelpers.setStaticField(AssistProcessServiceProxy.class, "sInstance", null);
        FIGI.getBundleContext().publishService(AssistProcessService.class.getName(),
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AssistProcessService.class},
                        (p, m, args) -> "getNoticeManager".equals(m.getName()) ? notices : null));
        started = StartedIme.start();
        InputData inputData = StartedIme.service(InputData.class);
        CandidateDataReceiver receiver = inputData.getCustomCand().getCandidateDataReceiver();
        NoticeItem expired = new NoticeItem();
        expired.mMsgId = 1;
        expired.mEndTime = System.currentTimeMillis() - 1000;
        receiver.setNotice(expired);
        NoticeItem fresh = new NoticeItem();
        fresh.mMsgId = 2;
        fresh.mTypeId = 1038;
        notices.addNoticeData(fresh);
        List<Long> events = new ArrayList<>();
        inputData.addOnInputDataChangeListener(1048576L, (type, extra) -> events.add(type));

        started.ime.hideWindow();
        // The check runs on the serial background queue; the refresh is posted to the main thread.
        for (int i = 0; i < 250 && receiver.getNotice() != fresh; i++) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 50 && !events.contains(1048576L); i++) {
            Thread.sleep(20);
            StartedIme.idle();
        }

        assertSame(fresh, receiver.getNotice());
        assertTrue(events.contains(1048576L));
    }
}
