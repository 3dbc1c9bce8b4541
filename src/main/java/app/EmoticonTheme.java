package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

/**
 * The emoticon page of the layout container: puts the skin's expression layout area into the
 * container grid group, scaled to the keyboard (and to the landscape bezel-less width).
 */
public class EmoticonTheme {

    private final Context context;
    private final ScrollableGridGroup container;
    private final Grid layoutArea;
    private final IBezelLessManager bezelLessManager;
    private final InputData inputData;
    private final boolean separateKeyboard;
    private boolean attached;

    public EmoticonTheme(Context context, ScrollableGridGroup container, Grid layoutArea,
            IBezelLessManager bezelLessManager, InputData inputData, boolean separateKeyboard) {
        this.context = context;
        this.container = container;
        this.layoutArea = layoutArea;
        this.bezelLessManager = bezelLessManager;
        this.inputData = inputData;
        this.separateKeyboard = separateKeyboard;
    }

    /** The container holding the layout area, or null when the skin has no such area. */
    public Grid getGrid() {
        if (container == null || layoutArea == null) {
            return null;
        }
        if (!attached) {
            container.addGrid(layoutArea);
            attached = true;
        }
        float scaleX = inputData.getScaleX();
        if (inputData.isLandscape() && bezelLessManager != null && bezelLessManager.isLandscapeBezelLess()) {
            scaleX *= bezelLessManager.getLandscapeScaleX();
        }
        container.updateLoc(scaleX, inputData.getScaleY());
        return container;
    }

    /** Takes the layout area out of the container again. */
    public void release() {
        if (attached) {
            container.removeGrid(layoutArea);
            attached = false;
        }
    }
}
