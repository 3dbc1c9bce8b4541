/*
 * Delays showing by 100 ms. show() posts an EmojiStoreShowTask to the input view and returns true
 * at once; the task sizes the window, adds a mask region and then calls showNow(), which runs the
 * base show. So the true result only means the task was posted, not that the window appeared.
 * Building the view sets "key_nemoji_first_use_guide_shown" in run config, and any click on the
 * content view dismisses the guide.
 */
package app;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;

public class EmojiStoreGuide extends GuideViewBase {

    /**
     * The bundle is not stored here; show() passes its own bundle on to the task.
     */
    public EmojiStoreGuide(IGuideManager guideManager, Bundle bundle) {
        super(guideManager);
    }

    @Override
    protected View createView() {
        contentView = inflater.inflate(R.layout.expression_emoji_store_guide, null);
        if (contentView == null || host == null) {
            return null;
        }
        contentView.setOnClickListener(this);
        RunConfig.setBoolean("key_nemoji_first_use_guide_shown", true);
        return contentView;
    }

    @Override
    protected void adjustWindow(PopupWindow popupWindow) {
        super.adjustWindow(popupWindow);
    }

    @Override
    protected int provideGuideType() {
        return 52;
    }

    @Override
    protected boolean isAutoDismiss() {
        return false;
    }

    @Override
    protected int[] getLocation() {
        return getDefaultLocation();
    }

    @Override
    public boolean show(IGuideManager guideManager, InputViewParams inputData, IPopupManager popupManager, PopupWindow popupWindow, Bundle bundle) {
        // Posting from the input view runs the task later on that view's message queue, after the
        // view has had a chance to be measured.
        inputData.getInputView().postDelayed(new EmojiStoreShowTask(this, bundle, popupWindow, guideManager, inputData, popupManager), 100);
        return true;
    }

    /**
     * Shows the guide right away through the base implementation, bypassing the delayed {@link #show}.
     */
    boolean showNow(IGuideManager guideManager, InputViewParams inputData, IPopupManager popupManager, PopupWindow popupWindow, Bundle bundle) {
        return super.show(guideManager, inputData, popupManager, popupWindow, bundle);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
