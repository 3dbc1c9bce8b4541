package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.inputmethod.EngineCandidatesFromStartTest;
import com.iflytek.inputmethod.StartedIme;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.input.hcr.view.ComplexView;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.service.smart.engine.XFInputHwrCore;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeInner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * From the started keyboard, a tap on the full-screen handwriting key switches to handwriting, and a stroke
 * drawn with touches on the input view reaches the decoder: its points (and the stroke's end
 * marker) reach the recognition engine's stand-in, and its ink is drawn on the writing layer until
 * the strokes are recognised; a tap on a key of the handwriting panel still reaches the key (back to
 * the pinyin keyboard), and a recognised stroke's candidate is shown and commits. The screen is as
 * wide as the layouts are drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class HandwritingFromStartTest {

    private StartedIme started;

    @After
    public void tearDown() {
        started.stop();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        started.inputView.findViewById(R.id.input_view).dispatchTouchEvent(event);
        event.recycle();
        StartedIme.idle();
    }

    /** A tap at the middle of a grid of the keyboard, on the input view. */
    private void tap(Grid grid) {
        int[] at = new int[2];
        started.gridRoot().getLocationInWindow(at);
        int[] inputAt = new int[2];
        started.inputView.findViewById(R.id.input_view).getLocationInWindow(inputAt);
        float x = at[0] - inputAt[0] + grid.getBounds().centerX();
        float y = at[1] - inputAt[1] + grid.getBounds().centerY();
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private static Grid key(Grid grid, int code) {
        if (grid instanceof AnchorView && ((AnchorView) grid).getKeyAction(0) != null
                && ((AnchorView) grid).getKeyAction(0).getCode() == code) {
            return grid;
        }
        for (int i = 0; grid instanceof GridGroup && i < ((GridGroup) grid).getChildCount(); i++) {
            Grid found = key(((GridGroup) grid).getChildAt(i), code);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The bounds of the paths the writing layer draws in a visible colour, in the input view's coordinates. */
    private RectF inkBounds(View view) {
        RectF ink = new RectF();
        if (view instanceof ComplexView) {
            Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
            view.draw(canvas);
            ShadowLegacyCanvas drawn = Shadow.extract(canvas);
            for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
                RectF path = new RectF();
                drawn.getDrawnPath(i).computeBounds(path, true);
                if (drawn.getDrawnPathPaint(i).getColor() >>> 24 > 0) {
                    ink.union(path);
                }
            }
            ink.offset(view.getLeft(), view.getTop());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ink.union(inkBounds(((ViewGroup) view).getChildAt(i)));
        }
        return ink;
    }

    @Test
    public void aStrokeDrawnOnTheInputViewReachesTheRecognizerAndATapReachesTheKey() throws InterruptedException {
        started = StartedIme.start();
        StartedIme.settleSkin();
        started.tap(-1326);
        assertTrue(started.shownKeysWith(-1322).contains(-1071));
        InputMode mode = StartedIme.service(InputMode.class);
        assertTrue(mode.isFullHcr());

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 200, 150);
        touch(MotionEvent.ACTION_MOVE, 300, 200);
        touch(MotionEvent.ACTION_UP, 400, 250);
        // the four points and the stroke's end marker, submitted by the recognizer
        assertEquals(5, (int) ReflectionHelpers.getStaticField(XFInputHwrCore.class, "pointCount"));
        View inputView = started.inputView.findViewById(R.id.input_view);
        assertEquals(new RectF(100, 100, 400, 250), inkBounds(inputView));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(inkBounds(inputView).isEmpty());

        tap(key(started.gridRoot().getContentGrid(), -1322));
        assertFalse(mode.isFullHcr());
    }

    /**
     * A horizontal stroke on the full-screen handwriting panel is recognised as 一, shown in the
     * panel's candidate row, and a tap on it commits it to the editor.
     */
    @Test
    public void aHorizontalStrokeGivesItsCandidateThatATapCommits() throws InterruptedException {
        startOnFullHandwriting();
        writeHorizontalStroke();

        tap(EngineCandidatesFromStartTest.onlyCandidate(started, "一"));
        assertEquals("一", started.editor.getText().toString());
    }

    /**
     * With traditional input on (-21), a handwritten 一's association is in
     * traditional characters: the user dictionary's 一个 goes on with 個, which a tap commits.
     */
    @Test
    public void withTraditionalInputTheAssociationIsTraditional() throws InterruptedException {
        startOnFullHandwriting();
        SmartDecode decode = StartedIme.service(SmartDecode.class);
        decode.addUserWordToEngineSync("一个".toCharArray(), 1);
        try {
            StartedIme.service(IKeyActionService.class).onKeyAction(3, -21, 0, null, null);
            writeHorizontalStroke();
            tap(EngineCandidatesFromStartTest.onlyCandidate(started, "一"));

            tap(EngineCandidatesFromStartTest.onlyCandidate(started, "個"));
            assertEquals("一個", started.editor.getText().toString());
        } finally {
            ((SmartDecodeInner) decode).deleteUserWord("一个".toCharArray(), true, 0);
        }
    }

    /** A tap in the writing area within half a second of a stroke still lets the stroke be recognised and its ink go. */
    @Test
    public void aTapRightAfterAStrokeStillEndsTheWriting() throws InterruptedException {
        startOnFullHandwriting();
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 250, 205);
        touch(MotionEvent.ACTION_UP, 400, 210);
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_UP, 100, 200);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(inkBounds(started.inputView.findViewById(R.id.input_view)).isEmpty());
        EngineCandidatesFromStartTest.onlyCandidate(started, "一");
    }

    /** Delete after a recognised stroke drops its candidate, and nothing is committed. */
    @Test
    public void deleteDropsTheRecognisedCharacter() throws InterruptedException {
        startOnFullHandwriting();
        writeHorizontalStroke();

        tap(key(started.gridRoot().getContentGrid(), -1007));
        List<AnchorView> shown = new ArrayList<>();
        EngineCandidatesFromStartTest.shownCandidates(started.gridRoot().getContentGrid(), shown);
        assertTrue(shown.isEmpty());
        assertEquals("", started.editor.getText().toString());
    }

    /**
     * The half-screen handwriting's right column keys draw their labels within the keys at a large
     * screen's keyboard height (half the layout's).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHalfScreenKeysDrawTheirLabelsWithinThem() throws InterruptedException {
        started = StartedIme.start();
        started.shownKeysWith(-1325);
        started.tapInWindow(-1325);
        started.shownKeysWith(-1322);
        for (int code : new int[] {-1007, 65292, 12290, -1071, -2374, -1064, -1322}) {
            SplitKeyboardHalvesTest.assertLabelWithin(key(started.gridRoot().getContentGrid(), code));
        }
    }

    private void startOnFullHandwriting() throws InterruptedException {
        started = StartedIme.start();
        StartedIme.settleSkin();
        started.tap(-1326);
        started.shownKeysWith(-1322);
    }

    private void writeHorizontalStroke() {
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 250, 205);
        touch(MotionEvent.ACTION_UP, 400, 210);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
