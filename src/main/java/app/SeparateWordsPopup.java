/*
 * Builds the separate-words panel and wraps it in a fixed popup window. The constructor creates
 * the SeparateWordsView, links it back through a PopupActionListener that reads this object's
 * listener and popup fields, and then configures the window. The text and show methods simply
 * forward to the view.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.common.util.RejectForceDarkUtil;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * 拆词Popup
 */

public class SeparateWordsPopup {

    /**
     * 拆词view，显示主体内容
     */
    protected SeparateWordsView view;
    /**
     * 包装的popup,用于拆词显示
     */
    protected FixedPopupWindow popup;

    /**
     * Shared by two users: the view calls it to retry, and PopupActionListener forwards selection
     * and copy to it. A copy only dismisses the window when this listener is set.
     */
    SeparateWords.SeparateWordsListener listener;

    public SeparateWordsPopup(Context context, ImeCoreService service, int w, int h, SeparateWords.SeparateWordsListener listener) {
        this.listener = listener;
        view = new SeparateWordsView(context, listener);
        view.setActionListener(new PopupActionListener(this));
        // w and h go straight to the window. Clipping is turned off, so the window may extend past
        // the screen edges.
        popup = new FixedPopupWindow(context);
        popup.setWidth(w);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popup.setContentView(view);
        popup.setHeight(h);
        popup.setClippingEnabled(false);

        popup.setAnimationStyle(0);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //按当前编辑框所属应用适配窗口属性
        WindowUtils.adaptWindowAttribute(popup, PackageUtils.getAppPackageName(service.getEditorInfo()));

        // Not focusable and not outside-touchable, so the window neither takes input focus nor
        // closes on outside touches; it is closed by the dismiss calls in PopupActionListener.
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);
        RejectForceDarkUtil.rejectForceDark(view);
    }

    /**
     * 设置皮肤主题数据
     * @param themeHelper 皮肤包装类
     */
    public void setThemeHelper(IThemeHelper themeHelper){
        if(view != null){
            view.setThemeHelper(themeHelper);
        }
    }

    /**
     * 获取包装的Popup
     * @return FixedPopupWindow实例
     */
    public FixedPopupWindow getPopup() {
        return popup;
    }

    public SeparateWordsView getView(){
        return view;
    }

    /**
     * Hands the text to the wrapper for layout; showContent is what makes the wrapper visible.
     */
    public void setText(String text){
        view.setSelectableText(text);
    }
    public void showLoading(){
        view.showLoading();
    }
    public void showError(){ view.showNormalError(); }

    public void showNetworkError(){
        view.showNetworkError();
    }

    public void showContent(){
        view.showContent();
    }
}
