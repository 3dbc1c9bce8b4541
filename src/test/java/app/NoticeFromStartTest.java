package app;

import static org.junit.Assert.assertSame;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.NoticeManagerImpl;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5 (notices): once the keyboard is started, the assist bundle's notice manager hands each
 * notice it is given to the input method, which keeps it as the notice to show.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeFromStartTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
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
