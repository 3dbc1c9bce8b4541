package com.iflytek.inputmethod;

import static org.junit.Assert.assertEquals;

import com.iflytek.inputmethod.input.manager.IMainColorManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The keyboard's main colour from the skin: once the keyboard shows, the main colour
 * service the program publishes gives the text colour of the keys the skin's layout drew
 * (TEXT_COLOR of the default skin's panels), not its white-and-black fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class MainColorFromSkinTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    @Test
    public void mainColourComesFromTheShownKeyboard() throws InterruptedException {
        started = StartedIme.start();
        IMainColorManager colors = StartedIme.service(IMainColorManager.class);
        // The skin's layout may arrive after the first pass of the main thread.
        long end = System.currentTimeMillis() + 5000;
        while (colors.getTextColor() != 0xFF1F2328 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            StartedIme.idle();
        }

        assertEquals(0xFF1F2328, colors.getTextColor());
        assertEquals(0xFF1F2328, colors.getCandidateColor());
    }
}
