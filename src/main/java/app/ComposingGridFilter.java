package app;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.interfaces.GetGridFilter;

/**
 * Picks the composing grid out of the keyboard's layout container, so the smart line's composing
 * text can be centred over it.
 */
public class ComposingGridFilter implements GetGridFilter {

    private final ComposingViewManagerImpl manager;

    public ComposingGridFilter(ComposingViewManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public boolean filter(Grid grid) {
        return grid instanceof ComposingGrid && grid.getWidth() > 0;
    }
}
