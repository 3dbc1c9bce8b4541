package app;

import com.iflytek.inputmethod.common.view.widget.interfaces.AttachInterface;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.process.OnKeyHoverActionListener;
import com.iflytek.inputmethod.input.view.control.interfaces.IBallonManager;

/**
 * What the input view's grid tree is attached to: the input view's services, handed in by the
 * fragment that builds the view. The grids read the input data from it.
 */
public class InputAttachable implements AttachInterface {

    private final IBallonManager ballonManager;
    private final OnKeyActionListener keyActionListener;
    private final KeyFilter keyFilter;
    private final InputData inputData;
    private final InputViewParams inputViewParams;
    private final OnKeyHoverActionListener hoverActionListener;

    public InputAttachable(IBallonManager ballonManager, OnKeyActionListener keyActionListener, KeyFilter keyFilter,
            InputData inputData, InputViewParams inputViewParams, OnKeyHoverActionListener hoverActionListener) {
        this.ballonManager = ballonManager;
        this.keyActionListener = keyActionListener;
        this.keyFilter = keyFilter;
        this.inputData = inputData;
        this.inputViewParams = inputViewParams;
        this.hoverActionListener = hoverActionListener;
    }

    public InputData getInputData() {
        return inputData;
    }
}
