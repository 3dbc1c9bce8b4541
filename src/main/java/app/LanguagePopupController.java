/*
 * Keeps the input view's language popup. showPopup builds a new LanguagePopup from the stored
 * context, switch listener and data manager, then shows it. The other methods act on that latest
 * popup.
 */
package app;

import android.content.Context;
import android.view.MotionEvent;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.InputDataManager;

import java.util.Map;

/**
 * 输入法组件语言弹出窗的封装
 */
public class LanguagePopupController {
    private LanguagePopup popup;
    private Context context;
    private LanguageSwitchListener languageSwitcher;
    private InputDataManager inputDataManager;

    public LanguagePopupController(
            Context context,
            LanguageSwitchListener languageSwitcher,
            InputDataManager dataManager) {
        this.context = context;
        this.languageSwitcher = languageSwitcher;
        this.inputDataManager = dataManager;
    }

    /**
     * 显示语言选择弹出窗
     *
     * @param inputViewParams 输入视图参数
     * @param map             语种列表
     * @param current         当前语种
     */
    public void showPopup(InputViewParams inputViewParams,
                          Map<Integer, LanguageInfo> map,
                          LanguageInfo current) {
        // Each call replaces the field, so only the most recent popup is reachable by
        // dismissPopup, isPopupShowing and handleTouch.
        popup = new LanguagePopup(context, languageSwitcher, inputDataManager);
        popup.showAtInput(inputViewParams, map, current);
    }

    // 关闭弹出窗
    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            // Clearing the field makes isPopupShowing return false and handleTouch drop events
            // until showPopup runs again.
            popup = null;
        }
    }

    // 语言弹出窗是否正在显示
    public boolean isPopupShowing() {
        return (popup == null) ? false : popup.isShowing();
    }

    // 把触摸事件转发给弹出窗
    public void handleTouch(MotionEvent event) {
        if (popup != null) {
            popup.handleTouch(event);
        }
    }
}
