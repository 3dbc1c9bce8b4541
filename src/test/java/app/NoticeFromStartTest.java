package app;

import static org.junit.Assert.assertSame;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Notices: once the keyboard is started, the assist bundle's notice manager hands each
 * notice it is given to the input method, which keeps it as the notice to show.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeFromStartTest {

    private StartedIme started;

    /**
     * The assist holder is a process-wide singleton: an earlier test's one listens on that test's
     * bundle context, so this program's start makes its own.
     */
    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(AssistProcessServiceProxy.class, "sInstance", null);
    }

    @After
    public void tearDown() {
        started.stop();
        ReflectionHelpers.setStaticField(AssistProcessServiceProxy.class, "sInstance", null);
    }

    @Test
    public void noticeFromAssistReachesTheKeyboard() {
        AssistSettings.setPrivacyAuthorized(true);
        started = StartedIme.start();
        NoticeManagerImpl notices = (NoticeManagerImpl)
                StartedIme.service(AssistProcessService.class).getNoticeManager();
        NoticeItem item = new NoticeItem();
        item.mTypeId = 1001;

        notices.addNoticeData(item);
        StartedIme.idle();

        ImeManager2 ime = (ImeManager2) StartedIme.service(ImeProxy.class);
        assertSame(item, ((ImeDataHelper) ime.getInputDataManagerRef()).getLastNotice());
    }
}
