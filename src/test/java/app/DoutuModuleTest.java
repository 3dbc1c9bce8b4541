/*
 * Builds a DoutuModule over a proxy AssistContext. Its executor runs tasks at once, its editor
 * reports a chat app's package, and getPreferences answers an AssistServiceManager holding a
 * recording commit service. Binding an item for an animated template then commits within the call.
 * Right after bindItem, the test checks that the image URL was sent once, as a picture, and that
 * AssistState recorded the commit.
 */
package app;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.common.view.dialog.IDialogCallback;
import com.iflytek.inputmethod.depend.expression.IDoutuCommitService;
import com.iflytek.inputmethod.depend.input.expression.DoutuCommitResultCallback;
import com.iflytek.inputmethod.depend.input.expression.DoutuTemplateInfoDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Keyword memes on the assistant strip: a tapped animated template is sent to the chat app. */
@RunWith(RobolectricTestRunner.class)
public class DoutuModuleTest {

    /** Runs every posted task at once. */
    private static final class ImmediateExecutor implements MainThreadExecutor {
        /**
         * The looper, handlers and isMainThread all report the main thread, so thread checks take
         * the main-thread path.
         */
        @Override
        public Looper getLooper() {
            return Looper.getMainLooper();
        }

        @Override
        public Handler getHandler() {
            return new Handler(Looper.getMainLooper());
        }

        @Override
        public Handler getUiHandler() {
            return getHandler();
        }

        @Override
        public void post(Runnable runnable) {
            // Running inline makes the whole commit finish before bindItem returns.
            runnable.run();
        }

        @Override
        public void postDelayed(Runnable runnable, long delayMillis) {
            // The delay is ignored, so delayed work also runs within the call that posts it.
            runnable.run();
        }

        @Override
        public void postAtTime(Runnable runnable, long uptimeMillis) {
            // The target time is ignored as well.
            runnable.run();
        }

        @Override
        public void runOnUi(Runnable runnable) {
            runnable.run();
        }

        /**
         * Nothing is ever queued, so there is nothing to remove.
         */
        @Override
        public void removeCallback(Runnable runnable) {
        }

        @Override
        public void removeUiCallback(Runnable runnable) {
        }

        @Override
        public boolean isMainThread() {
            return true;
        }

        @Override
        public <V> V callAndWait(Callable<V> callable, long timeout) {
            // The callable runs inline, so the timeout is unused, and a failing callable yields
            // null instead of throwing.
            try {
                return callable.call();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** The chat app's picture sending: records what it was asked to send. */
    private static final class RecordingCommitService implements IDoutuCommitService {
        final List<String> sent = new ArrayList<>();
        final List<Boolean> asPicture = new ArrayList<>();

        @Override
        public void commitPicture(String imagePath, boolean sendPictureToWx, DoutuCommitResultCallback callback,
                                  IDialogCallback dialogCallback, boolean isAutoSend, boolean closeGuide) {
            // Both lists grow together on each call, so index i of one matches index i of the
            // other.
            sent.add(imagePath);
            asPicture.add(sendPictureToWx);
        }

        @Override
        public boolean isSupportCommit() {
            return true;
        }

        @Override
        public int getCurrentType() {
            return 0;
        }

        @Override
        public void release() {
        }
    }

    private static <T> T proxy(Class<T> type, Object... answers) {
        // Unmatched methods get false, 0, 0L or null by return type, so primitive returns never
        // unbox a null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            for (int i = 0; i + 1 < answers.length; i += 2) {
                if (method.getName().equals(answers[i])) {
                    return answers[i + 1];
                }
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                return Boolean.FALSE;
            }
            if (r == int.class) {
                return 0;
            }
            if (r == long.class) {
                return 0L;
            }
            return null;
        }));
    }

    @Test
    public void tappedAnimatedTemplateIsSentAsPicture() {
        EditorInfo chatEditor = new EditorInfo();
        chatEditor.packageName = "com.tencent.mm";
        AssistState state = new AssistState();
        // This manager only needs a context here and serves to carry the commit service set below.
        AssistServiceManager services = new AssistServiceManager(proxy(AssistContext.class,
                "getContext", RuntimeEnvironment.getApplication()));
        RecordingCommitService commitService = new RecordingCommitService();
        services.setDoutuCommitService(commitService);
        // getResources answers the AssistState and getPreferences answers the service manager, and
        // the test reads the state afterwards.
        AssistContext context = proxy(AssistContext.class,
                "getContext", RuntimeEnvironment.getApplication(),
                "getExecutor", new ImmediateExecutor(),
                "getImeInput", proxy(ImeInput.class, "getEditorInfo", chatEditor),
                "getResources", state,
                "getPreferences", services,
                "getOpLogger", proxy(OpLogger.class));
        DoutuModule module = new DoutuModule(context);

        DoutuTemplateInfoDataBean bean = new DoutuTemplateInfoDataBean();
        bean.mResId = "7";
        bean.mType = 2;
        bean.mImgUrl = "https://memes.invalid/dance.GIF";
        // bindItem is what triggers the send here, with an empty drawable, a null third argument
        // and the keyword "hi".
        module.bindItem(new DoutuItem(bean), new ColorDrawable(), null, "hi");

        assertEquals(1, commitService.sent.size());
        // The URL reaches the commit service exactly as set, uppercase extension included.
        assertEquals("https://memes.invalid/dance.GIF", commitService.sent.get(0));
        assertTrue(commitService.asPicture.get(0));
        // The AssistState passed as resources is marked as committed.
        assertTrue(state.getCommitted());
    }
}
