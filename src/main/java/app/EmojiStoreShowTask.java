/*
 * Runs after the 100 ms delay that EmojiStoreGuide sets. It sizes the popup to the input view's
 * measured width and to a height chosen from the bundle, adds a mask region whose tap opens
 * settings, then shows the guide through showNow().
 */
package app;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.view.display.guide.view.GuideMaskView;

class EmojiStoreShowTask implements Runnable {
    final Bundle bundle;
    final PopupWindow window;
    final IGuideManager manager;
    final InputViewParams params;
    final IPopupManager popupManager;
    final EmojiStoreGuide outer;

    EmojiStoreShowTask(EmojiStoreGuide outer, Bundle bundle, PopupWindow window, IGuideManager manager, InputViewParams params, IPopupManager popupManager) {
        this.outer = outer;
        this.bundle = bundle;
        this.window = window;
        this.manager = manager;
        this.params = params;
        this.popupManager = popupManager;
    }

    @Override
    public void run() {
        // The measured height is used unless the bundle has a positive panel_height, which
        // replaces it without clamping. For example, measured 700 with panel_height 500 gives 500;
        // panel_height 0 or a missing key gives 700.
        int maxHeight = outer.host.getInputView().getMeasuredHeight();
        if (bundle != null) {
            int height = bundle.getInt("panel_height");
            if (height > 0) {
                maxHeight = height;
            }
        }
        int guideWidth = outer.host.getInputView().getMeasuredWidth();
        GuideMaskView guideMaskView = ((GuideMaskView) outer.contentView.findViewById(R.id.mask_view));
        // The 29dp and 20dp offsets are measured from the right and bottom of the chosen size, so
        // the region moves with the height.
        guideMaskView.addRegion(0,
                guideWidth - ConvertUtils.convertDipOrPx(outer.context, 29),
                maxHeight - ConvertUtils.convertDipOrPx(outer.context, 20),
                ConvertUtils.convertDipOrPx(outer.context, 14));
        guideMaskView.setRegionClickListener(new SettingLaunchClickListener(this));

        window.setHeight(maxHeight);
        window.setWidth(guideWidth);

        // The result of showNow is ignored, since show() has already returned true.
        outer.showNow(manager, params, popupManager, window, bundle);
    }
}
