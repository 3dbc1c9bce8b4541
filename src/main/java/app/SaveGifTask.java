/*
 * When run, writes the given frames through the painter's saveToGifFile. The painter's
 * mIntervalGif is read at run time rather than when the task is built.
 */
package app;

import com.iflytek.inputmethod.depend.input.doutu.DoutuSyntheticPainter;

import java.util.ArrayList;

public class SaveGifTask implements Runnable {
    final DoutuSyntheticPainter painter;
    final ArrayList frames;

    public SaveGifTask(final DoutuSyntheticPainter painter, final ArrayList frames) {
        this.painter = painter;
        this.frames = frames;
    }

    @Override
    public void run() {
        painter.saveToGifFile(frames, painter.mIntervalGif);
    }
}
