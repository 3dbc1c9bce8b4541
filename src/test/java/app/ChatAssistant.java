package app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.inputmethod.StartedIme;

import java.time.Duration;
import java.util.function.Predicate;

/**
 * For the assistant tests: the chat assistant as a user opens it on the started keyboard. A tap on
 * its key (-2418, the main panels' bottom row) goes through the key service the main bundle
 * publishes to the smart assistant, which loads the assistant layout and shows the chat panel above the keyboard.
 */
final class ChatAssistant {

    final View panel;

    private ChatAssistant(View panel) {
        this.panel = panel;
    }

    /** Taps the assistant key of the started keyboard and returns the panel it shows. */
    static ChatAssistant open(StartedIme started) {
        started.tapInWindow(-2418);
        // The assistant's layout loads off the main thread; the panel shows 200 ms after it is loaded.
        View tabs = null;
        long end = System.currentTimeMillis() + 10_000;
        while (tabs == null && System.currentTimeMillis() < end) {
            sleep();
            idle(300);
            tabs = started.inputView.getRootView().findViewById(R.id.rv_smart_assistant_header_tab);
        }
        assertNotNull("the chat assistant is not shown", tabs);
        return new ChatAssistant(tabs.getRootView().findViewById(R.id.vp_assistant_content));
    }

    /** Taps the tab that shows the module's name. */
    void tapTab(String name) {
        ViewGroup tabs = panel.getRootView().findViewById(R.id.rv_smart_assistant_header_tab);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (find(tab, v -> v instanceof TextView && name.contentEquals(((TextView) v).getText())) != null) {
                tab.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** The first view of the panel's pages that matches. */
    View find(Predicate<View> test) {
        return find(panel, test);
    }

    static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the off-main-thread work (layout loading, the stand-in servers' answers) run for a moment. */
    static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
