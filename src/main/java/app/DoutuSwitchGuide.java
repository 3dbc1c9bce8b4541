/*
 * Builds a guide over the input view that does not dismiss itself and masks the view except for
 * one region near the right edge. Tapping that region goes through DoutuRegionClickListener, and
 * clicking the content view dismisses the guide. The height comes from the bundle's
 * "panel_height", clamped to the input view height. createViewWithBundle and adjustWindowSize
 * compute it the same way, so the region and the window agree. Building the view also sets
 * "doutu_switch_guide_shown" in run config.
 */
package app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.input.view.display.guide.view.GuideMaskView;

public class DoutuSwitchGuide extends GuideViewBase {


    DoutuSwitchGuide(IGuideManager guideManager) {

        super(guideManager);
    }

    @Override
    protected View createView() {
        return createViewWithBundle(null);
    }

    @Override
    protected View createViewWithBundle(Bundle bundle) {
        contentView = inflater.inflate(R.layout.expression_doutu_page_switch_guide, null);
        if (contentView == null || host == null) {
            return null;
        }

        View inputView = host.getInputView();
        if (inputView == null) {
            return null;
        }
        // Clamp example: with an input view 800px tall, panel_height 600 gives 600. A panel_height
        // of 0 or 900 gives 800. A missing key makes getInt return 0, which also gives 800.
        int defaultHeight = inputView.getHeight();
        int windowHeight = defaultHeight;
        if (bundle != null) {
            int height = bundle.getInt("panel_height");
            if (height <= 0 || height > defaultHeight) {
                height = defaultHeight;
            }
            windowHeight = height;
        }

        contentView.setOnClickListener(this);
        GuideMaskView guideMaskView = (GuideMaskView) contentView.findViewById(R.id.mask_view);

        // Region 0 sits 72dp in from the input view's right edge and 20dp above the window's
        // bottom, with 18dp as its last argument. Because the offset is taken from windowHeight,
        // the region follows the clamped panel height.
        guideMaskView.addRegion(0,
                inputView.getWidth() - ConvertUtils.convertDipOrPx(context, 72),
                windowHeight - ConvertUtils.convertDipOrPx(context, 20),
                ConvertUtils.convertDipOrPx(context, 18));

        guideMaskView.setRegionClickListener(new DoutuRegionClickListener(this));

        // The flag is written as soon as the view is built, even if the window is never shown.
        RunConfig.setBoolean("doutu_switch_guide_shown", true);

        return contentView;
    }

    @Override
    protected void adjustWindowSize(PopupWindow popupWindow, Bundle bundle) {
        // Calls the base adjustWindow, not adjustWindowSize, and then sets height and width
        // itself.
        super.adjustWindow(popupWindow);
        View inputView = host.getInputView();
        if (inputView == null) {
            return;
        }
        int defaultHeight = inputView.getHeight();
        int windowHeight = defaultHeight;
        if (bundle != null) {
            int height = bundle.getInt("panel_height");
            if (height <= 0 || height > defaultHeight) {
                height = defaultHeight;
            }
            windowHeight = height;
        }
        popupWindow.setHeight(windowHeight);
        popupWindow.setWidth(inputView.getWidth());
    }

    @Override
    protected boolean isAutoDismiss() {
        return false;
    }

    @Override
    protected int provideGuideType() {
        return 54;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected int[] getLocation() {
        int[] location = new int[2];
        View inputView = host.getInputView();
        if (inputView != null) {
            WindowUtils.getWindowLocation(inputView, location, Gravity.LEFT | Gravity.TOP, 0, 0);
        }
        return location;
    }
}
