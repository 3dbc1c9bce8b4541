/*
 * Builds an INoticeBinder from a dynamic proxy and gives it to NoticeManagerImpl. The proxy logs
 * each call as its method name, plus ":" and the first argument when there is one, and counts down
 * a latch. After three calls the test waits for three logged entries and checks their order.
 */
package com.iflytek.inputmethod.depend.assist.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Notices posted by the input method reach the assist process's notice service, in the order
 * they were posted.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeManagerImplTest {

    @Test
    public void postedNoticesReachTheBinderInOrder() throws Exception {
        // Synchronized because the proxy may be called from a thread other than the test's.
        List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        CountDownLatch done = new CountDownLatch(3);
        INoticeBinder binder = (INoticeBinder) Proxy.newProxyInstance(INoticeBinder.class.getClassLoader(),
                new Class[] {INoticeBinder.class}, (proxy, method, args) -> {
                    // Calls that return an IBinder, such as asBinder, get null and are neither
                    // logged nor counted, so only the three notice calls reach the latch of 3.
                    if (method.getReturnType() == IBinder.class) {
                        return null;
                    }
                    calls.add(method.getName() + (args != null ? ":" + args[0] : ""));
                    done.countDown();
                    return null;
                });
        NoticeManagerImpl manager = new NoticeManagerImpl(binder);

        manager.postNotification(7L, new Intent("open"), null, "title", "content", true);
        manager.cancelNotification(7L);
        // save reaches the binder as saveNotice with no arguments, so it is logged by name alone.
        manager.save();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(3, calls.size());
        assertEquals("postNotification:7", calls.get(0));
        assertEquals("cancelNotification:7", calls.get(1));
        assertEquals("saveNotice", calls.get(2));
    }
}
