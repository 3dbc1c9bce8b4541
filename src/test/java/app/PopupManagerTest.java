package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared dialogs and popups over the keyboard: the popup manager the main bundle
 * publishes shows popups and dialogs over the started keyboard, one popup at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupManagerTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    private static PopupWindow popup(Context context) {
        FrameLayout content = new FrameLayout(context);
        content.addView(new FrameLayout(context));
        content.addView(new FrameLayout(context));
        return new PopupWindow(content, 100, 100);
    }

    @Test
    public void theGeneralDismissClosesAPopupButLeavesTheExcludedTypesOpen() {
        started = StartedIme.start();
        IPopupManager popups = StartedIme.service(IPopupManager.class);

        // 20 is one of the types the general dismiss (16) leaves open.
        assertTrue(popups.showAtLocation(started.inputView, popup(started.ime), 20, Gravity.TOP, 0, 0, null));
        assertFalse(popups.dismissPopupWindow(16));
        assertEquals(20, popups.getShowingWindowType());

        // Showing another popup closes the first; the general dismiss closes this one.
        assertTrue(popups.showAtLocation(started.inputView, popup(started.ime), 7, Gravity.TOP, 0, 0, null));
        assertEquals(7, popups.getShowingWindowType());
        assertTrue(popups.dismissPopupWindow(16));
        assertFalse(popups.isWindowShowing());
    }

    @Test
    public void aDialogOverTheKeyboardStillTellsItsOwnDismissListenerOnce() {
        started = StartedIme.start();
        IPopupManager popups = StartedIme.service(IPopupManager.class);

        AtomicInteger dismissed = new AtomicInteger();
        Dialog dialog = new Dialog(started.ime);
        dialog.setOnDismissListener(d -> dismissed.incrementAndGet());
        assertTrue(popups.showDialog(dialog));
        assertTrue(popups.isDialogShowing());

        dialog.dismiss();
        StartedIme.idle();
        assertEquals(1, dismissed.get());
        assertFalse(popups.isDialogShowing());
    }
}
