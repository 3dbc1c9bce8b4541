/*
 * Adapts ChatBgPanelView to the ChatBgPanel interface for a popup window. It builds the panel view
 * lazily on the first createView, forwards category updates to it, and reports popup dismissal to
 * the listener. setContext and setListener must come before the first createView, because the
 * panel view captures both when it is built.
 */
package app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackgroundCategory;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

import java.util.List;

public class ChatBgPopupPanel implements PopupWindow.OnDismissListener,
        ChatBgPanel {
    private Context context;
    private Listener listener;
    private ChatBgPanelView panel;
    private IThemeHelper themeHelper;

    public ChatBgPopupPanel(){}

    public ChatBgPopupPanel(IThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }


    @Override
    public void setContext(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(boolean isDefault) {
        // Later calls reuse the panel and ignore isDefault. release clears the panel, so the next
        // call builds a new one.
        if (null == panel) {
            panel = new ChatBgPanelView(context, listener);
            panel.setThemeHelper(themeHelper);
            panel.initView(isDefault);
        }

        View contentView = panel.getView();

        return contentView;
    }

    @Override
    public void setCategories(List<ChatBackgroundCategory> list) {
        // Categories that arrive before createView are dropped.
        if (null == panel) {
            return;
        }
        panel.setCategories(list);
    }

    @Override
    public void release() {
        if (panel != null) {
            panel.release();
            panel = null;
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onPanelDismissed();
        }
    }
}
