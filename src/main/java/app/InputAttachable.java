package app;

import com.iflytek.inputmethod.common.view.widget.interfaces.AttachInterface;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.process.OnKeyHoverActionListener;
import com.iflytek.inputmethod.input.view.control.interfaces.IBallonManager;

/**
 * What the input view attaches its grid tree to (InputViewFragment makes it): the balloon
 * manager, the key action and hover listeners, the key filter, the input data and the input
 * view's params. Grids cast their attach interface to it to reach the input data.
 */
public class InputAttachable implements AttachInterface {

    final IBallonManager ballonManager;
    final OnKeyActionListener keyActionListener;
    final KeyFilter keyFilter;
    private final InputData inputData;
    final InputViewParams inputViewParams;
    final OnKeyHoverActionListener hoverActionListener;

    public InputAttachable(IBallonManager ballonManager, OnKeyActionListener keyActionListener, KeyFilter keyFilter,
                           InputData inputData, InputViewParams inputViewParams,
                           OnKeyHoverActionListener hoverActionListener) {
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
