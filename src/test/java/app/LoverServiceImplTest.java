/*
 * Seeds the Room database with one lover row and two messages addressed to the user "me", then
 * drives LoverServiceImpl through its listener callbacks. getLoverInfo(false) loads the cached
 * lover, and getUnReadMessageCount reports the unread count before and after one message is marked
 * read. Each asynchronous answer is awaited for at most five seconds: a CountDownLatch for the
 * lover and a one-slot queue for each count. A callback that never comes therefore fails the test
 * instead of hanging it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.iflytek.inputmethod.common.util.AppUtil;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo;
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;
import com.iflytek.inputmethod.depend.lovers.listener.ILoverStateListener;
import com.iflytek.inputmethod.depend.lovers.listener.IUnReadMessageListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoverServiceImplTest {

    @Test
    public void unreadCountFollowsTheCachedLoverAndReadMarks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setApplication(app);
        // ConfigStorage and the user id are set before the service is built. The inserted lover
        // and messages use the same id "me" as myId and recId.
        ConfigStorage.init(app);
        AssistSettings.setUserId("me");

        final MessageInfo first = message("m1", 1000L);
        // get() on the submitted task blocks until all three inserts finish and rethrows any
        // insert failure wrapped in ExecutionException, so the service is never built over missing
        // rows.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            // Room refuses the main thread; the rows are written as the service's thread would.
            worker.submit(new Runnable() {
                @Override
                public void run() {
                    LoverInfo lover = new LoverInfo();
                    lover.setMyId("me");
                    lover.setLoverId("you");
                    DbManager.INSTANCE.getLoverDao().insert(lover);
                    DbManager.INSTANCE.getMessageDao().insert(first);
                    DbManager.INSTANCE.getMessageDao().insert(message("m2", 2000L));
                }
            }).get();
        } finally {
            // Shutdown sits in finally so the worker thread is released even when an insert
            // throws.
            worker.shutdown();
        }

        LoverServiceImpl service = new LoverServiceImpl();
        final CountDownLatch loverLoaded = new CountDownLatch(1);
        // The listener ignores info and type; any lover change callback counts down the latch and
        // counts as loaded.
        service.addLoverStateListener(new ILoverStateListener.Stub() {
            @Override
            public void onLoverInfoChange(LoverInfo info, int type) {
                loverLoaded.countDown();
            }
        });
        // Offline, the relation server is not asked and the cached lover is taken.
        service.getLoverInfo(false);
        assertTrue(loverLoaded.await(5, TimeUnit.SECONDS));
        // Read only after the latch opened, so the cached lover is already in place.
        assertEquals("you", service.getLoverInfo().getLoverId());

        // Both seeded messages are unread, giving 2. Marking m1 read leaves only m2, giving 1.
        assertEquals(2, unreadCount(service));
        service.setSingleMessageRead(first);
        assertEquals(1, unreadCount(service));
    }

    /**
     * Builds an incoming message from "you" to "me", with type 2 and content "hello " plus the id.
     * The create time is 1000 for m1 and 2000 for m2.
     */
    private static MessageInfo message(String id, long time) {
        MessageInfo message = new MessageInfo();
        message.setMessageId(id);
        message.setMsgType(2);
        message.setRecId("me");
        message.setSendId("you");
        message.setContent("hello " + id);
        message.setCreateTime(time);
        return message;
    }

    /**
     * Asks the service for the unread count and waits up to five seconds for onUnReadMessageCount.
     * If no count arrives in time it returns -1, which fails any assertEquals against a real
     * count. The queue holds one value, so a second count callback in the same call would make add
     * throw IllegalStateException.
     */
    private static int unreadCount(LoverServiceImpl service) throws InterruptedException {
        final BlockingQueue<Integer> counts = new ArrayBlockingQueue<>(1);
        service.getUnReadMessageCount(2, new IUnReadMessageListener.Stub() {
            @Override
            public void onUnReadMessage(List<MessageInfo> list) {
            }

            @Override
            public void onUnReadMessageCount(int count) {
                counts.add(count);
            }
        });
        Integer count = counts.poll(5, TimeUnit.SECONDS);
        return count == null ? -1 : count;
    }
}
