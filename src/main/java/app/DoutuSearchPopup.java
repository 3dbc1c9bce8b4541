/*
 * Hosts the Doutu search bar as popup 1 of the popup container. onInit creates a
 * DoutuSearchController and onInitView creates a SearchBarView, and the two are wired to each
 * other, so onInit must run first. Key, send-key and commit callbacks from the input method are
 * forwarded to the controller. onResume shows window 35, records the input layout and focuses the
 * bar. onDestroyView and onDestroy dismiss and release that window, and onDestroyView also
 * detaches and clears the bar.
 */
package app;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.color.MainColors;
import com.iflytek.inputmethod.depend.popup.BasePopup;
import com.iflytek.inputmethod.depend.popup.PopupConstant;
import com.iflytek.inputmethod.depend.popup.PopupContext;

/**
 * 斗图搜索面板
 */
public class DoutuSearchPopup extends BasePopup {

    /**
     * Package-private so KeyCodeRunnable can reach it when replaying a deferred key.
     */
    DoutuSearchController controller;
    /**
     * Null before onInitView and after onDestroyView.
     */
    private SearchBarView searchBar;

    private int inputLayout;

    @Override
    public void onInit(@NonNull PopupContext context) {
        super.onInit(context);
        controller = new DoutuSearchController(getPopupContext());
    }

    @Override
    public void onInitView() {
        super.onInitView();
        searchBar = new SearchBarView(getPopupContext());
        searchBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPopupHeight()));
        controller.setInputTarget(searchBar);
        searchBar.setManager(controller);
        LogAgent.collectOpLog("FT36075", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPopupContext().getInputModeContext().get(8L) != 0) {
            getPopupContext().getInputModeContext().switchToLastPanel();
        }
        getPopupContext().getInputViewManagerContext().showPopupWindow(35);
        inputLayout = getPopupContext().getInputModeContext().getInputLayout();
        searchBar.requestEditFocus();

        getPopupContext().getInputViewManagerContext().onServicePopupShow(1);
    }

    /**
     * 视图销毁（隐藏），完成释放动作
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the target first makes updatePopupVisibility see no focus, so the controller
        // will not show window 35 again for this view.
        controller.setInputTarget(null);

        getPopupContext().getInputViewManagerContext().dismissPopupWindow(35);
        getPopupContext().getInputViewManagerContext().releasePopupWindow(35);

        // searchBar is nulled here, so onServicePopupDismiss(1) is reported at most once per
        // created view even if onDestroyView runs again.
        if (null != searchBar) {
            searchBar.clearText();
            searchBar = null;
            getPopupContext().getInputViewManagerContext().onServicePopupDismiss(1);
        }
    }

    /**
     * 面板销毁，释放弹层窗口并清空候选
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        getPopupContext().getInputViewManagerContext().dismissPopupWindow(35);
        getPopupContext().getInputViewManagerContext().releasePopupWindow(35);
        getPopupContext().getCoreService().clearCandidate();
    }

    @Override
    public void handleStartInputView(@Nullable EditorInfo attribute) {
        super.handleStartInputView(attribute);
        // The delay depends on whether popup 1 already exists; see showPopupDelayed.
        controller.showPopupDelayed();
    }

    @Override
    public void handleFinishInputView() {
        super.handleFinishInputView();

        // Window 35 is dismissed only when popup 1 is the current type, but popup 1 is hidden in
        // every case.
        if (getPopContainerService().getCurrentPopupType() == 1) {
            getPopupContext().getInputViewManagerContext().dismissPopupWindow(35);
        }

        getPopContainerService().hidePopupView(1);
    }

    @Override
    public void handleDeleting(boolean skip) {
        super.handleDeleting(skip);
        if (getPopContainerService().getCurrentPopupType() == 1) {
            controller.onEditorStateChanged(skip);
        }
    }

    @Override
    public void handleThemeColorChanged(@NonNull MainColors colors) {
        // The theme's background, text, sub-text and pressed-background colors become the bar's
        // background, text, tip and cand colors.
        searchBar.applyColors(colors.getBgColor(), colors.getTextColor(), colors.getSubTextColor(), colors.getPressedBgColor());
    }

    @Override
    public boolean handleEditLongPressed() {
        super.handleEditLongPressed();
        if (getPopContainerService().isPopupShown(1)) {
            getPopContainerService().hidePopupView(1);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleKeyCode(int keyCode, @Nullable Object source) {
        // The cancel key -9992 is deferred: smart decoding is reset, KeyCodeRunnable replays the
        // key to the controller 100 ms later, and false is returned now, so the key is not
        // reported as consumed.
        if (keyCode == -9992) {
            getPopupContext().resetSmartDecode();
            searchBar.postDelayed(new KeyCodeRunnable(this, keyCode, source), 100L);
            return false;
        }
        return controller.handleKey(keyCode, source);
    }

    @Override
    public boolean handleSendKey(int keyCode) {
        return controller.handleSendKeyCode(keyCode);
    }

    @Override
    public boolean handlePreCommitText(String text, boolean reset) {
        return controller.onPreCommitText(text, reset);
    }

    @Override
    public boolean handleCommitText(String text) {
        return controller.onCommitText(text);
    }

    @Override
    public boolean handleCommitText() {
        // The no-argument commit only clears the controller's composing state and always reports
        // the commit as handled.
        controller.reset();
        return true;
    }

    @Override
    public void handleDisableInput() {
        super.handleDisableInput();
        getPopContainerService().hidePopupView(1);
    }

    @Override
    public void handleInputModeChanged() {
        super.handleInputModeChanged();
        if (controller != null) {
            controller.refreshPopup();
        }
    }

    @Override
    public int getPopupHeight() {
        return PopupConstant.getDefaultPopupHeightPx(getContext());
    }

    @Override
    public boolean isStateful() {
        return false;
    }

    @Override
    public View getPopupView() {
        return searchBar;
    }

    @Override
    public int getPopupResId() {
        return 0;
    }

    @Override
    public boolean canPinyinDisplayEditor() {
        // Editor display for pinyin is allowed only while popup 1 is hidden.
        return !getPopContainerService().isPopupShown(1);
    }
}
