package app;

import com.iflytek.inputmethod.input.process.OnKeyActionListener;

/**
 * Base for the listeners that watch key actions; subclasses override onKeyAction and return true
 * to consume the action. Here no action is consumed.
 */
public abstract class BaseKeyActionListener implements OnKeyActionListener {

    @Override
    public boolean onKeyAction(KeyAction action, int inputType) {
        return false;
    }
}
