/*
 * Concrete phrase-menu popup. It builds a UserPhraseMenuView, opts it out of forced dark rendering
 * and forwards the dismiss, fullscreen and key-action listeners to that view.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.util.RejectForceDarkUtil;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

public class MenuPopupWindow extends BasePopupWindow {
    private OnKeyActionListener keyActionListener;

    @Override
    protected void initContentView(Context context, int superscript, ImeCoreService imeCoreService, InputViewParams inputViewParams, InputMode inputMode, InputData inputData, IThemeHelper iThemeHelper, AssistProcessService assistProcessService, IImeShow iImeShow) {
        // Runs inside the BasePopupWindow constructor, before this class's constructor body, so
        // keyActionListener is still null here; the constructor below supplies the real listener
        // afterwards.
        this.contentView = new UserPhraseMenuView(context, superscript, this.keyActionListener, imeCoreService, inputViewParams, inputMode, inputData, iThemeHelper, assistProcessService, iImeShow);
        RejectForceDarkUtil.rejectForceDark(this.contentView);
    }

    @Override
    public void setMenuDismissListener(NoticeMarker noticeMarker) {
        this.contentView.setMenuDismissListener(noticeMarker);
    }

    public void setFullscreenListener(FullscreenListener fullscreenListener) {
        // Registers the listener on the content view; MenuPopupManager passes itself here to
        // reposition the popup.
        this.contentView.setFullscreenListener(fullscreenListener);
    }

    public MenuPopupWindow(Context context, int superscript, OnKeyActionListener onKeyActionListener, ImeCoreService imeCoreService, InputViewParams inputViewParams, InputMode inputMode, InputData inputData, IThemeHelper iThemeHelper, AssistProcessService assistProcessService, IImeShow iImeShow, IBezelLessManager iBezelLessManager) {
        super(context, superscript, imeCoreService, inputViewParams, inputMode, inputData, iThemeHelper, assistProcessService, iImeShow, iBezelLessManager);
        // Stored only after super returns, which is why initContentView above cannot see it.
        this.keyActionListener = onKeyActionListener;
        // The listener is pushed to the view that was already built while this field was still
        // null.
        if (this.contentView != null) {
            this.contentView.setOnKeyActionListener(onKeyActionListener);
        }
    }
}
