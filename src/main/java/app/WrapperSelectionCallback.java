/*
 * Forwards the wrapper's selection changes to the wrapper's own action listener, which it fetches
 * through a static accessor. When no listener is set, the change is dropped.
 */
package app;

import com.iflytek.inputmethod.input.process.separatewords.view.FixedDragSelectLayoutWrapper;

public class WrapperSelectionCallback implements SeparateSelectionListener{
    final FixedDragSelectLayoutWrapper wrapper;
    public WrapperSelectionCallback(FixedDragSelectLayoutWrapper wrapper){
        this.wrapper = wrapper;
    }
    @Override
    public void onSelectionChanged(String text, boolean selected) {
        if(FixedDragSelectLayoutWrapper.getActionListener(wrapper) != null){
            FixedDragSelectLayoutWrapper.getActionListener(wrapper).onSelectionChanged(text, selected);
        }
    }
}
