/*
 * Shows an image loaded from a bundle URL in a small popup next to one of two anchor views in the
 * host; the bundle's show_pos chooses which anchor. The image size scales a 307×120 layout made
 * for a 1080px-wide screen to the current screen width. createView sets width and height and
 * show() uses them for placement, so createView must run first. Messages 1 and 2 are queued on the
 * shared handler at 1 s and 3 s. After a successful show, show_pos is ORed into a run-config bit
 * value.
 */
package app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;

public class FestivalMagicWordsGuide extends GuideViewBase {
    FestivalMagicWordsGuide(IGuideManager guideManager) {
        super(guideManager);
    }

    private ImageView imageView;
    /**
     * 指引图片的大小
     */
    private int width;
    private int height;

    @Override
    protected int provideGuideType() {
        return 57;
    }

    @Override
    protected View createView() {
        // 在1080p显示屏上，图片长度大小为307*120
        float proportion = PhoneInfoUtils.getAbsScreenWidth(context) / 1080f;
        width = (int) (307 * proportion);
        height = (int) (120 * proportion);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        linearLayout.addView(imageView);

        contentView = linearLayout;

        // Any pending messages 1 and 2 are removed first, so building the view again does not
        // leave duplicate timers.
        handler.removeMessages(2);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(2, 3000L);
        handler.sendEmptyMessageDelayed(1, 1000L);

        return contentView;
    }

    @Override
    public boolean show(IGuideManager guideManager, InputViewParams inputData, IPopupManager popupManager, PopupWindow popupWindow, Bundle bundle) {
        if (bundle == null) {
            return false;
        }

        // Only show_pos 1 or 16 selects an anchor. Any other value, a missing key (0) or a missing
        // anchor view means the guide is not shown.
        int showPos = bundle.getInt("show_pos");
        AnchorView anchorView = null;
        if (showPos == 1) {
            anchorView = findAnchorView(1229);
        } else if (showPos == 16) {
            anchorView = findAnchorView(1065);
        }
        if (anchorView == null) {
            return false;
        }

        String url = bundle.getString("show_res_url");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The image starts loading before the position is worked out, whether or not the popup
        // ends up being shown.
        ImageLoader.getWrapper().load(context, url, imageView);

        int[] location = new int[2];
        host.getInputView().getLocationInWindow(location);
        int x, y;

        // For show_pos 1, x is a quarter of the image width left of the anchor's centre and the
        // top sits an eighth of the anchor height above the anchor's bottom. Otherwise the image
        // is centred on the anchor and its bottom sits an eighth of the anchor height below the
        // anchor's top. Example: with an anchor from 100 to 200 and width 307, pos 1 gives x = 150
        // - 76 = 74 and pos 16 gives 150 - 153 = -3, which is raised to 0.
        if (showPos == 1) {
            x = ((anchorView.getLeft() + anchorView.getRight()) / 2) - width / 4;
            x = x < 0 ? 0 : x;
            y = location[1] + anchorView.getTop() + host.getPopupViewHeight() - anchorView.getHeight() / 8 + anchorView.getHeight();
        } else {
            x = ((anchorView.getLeft() + anchorView.getRight()) / 2) - width / 2;
            x = x < 0 ? 0 : x;
            y = location[1] + anchorView.getTop() + host.getPopupViewHeight() + anchorView.getHeight() / 8 - height;
        }

        popupWindow.setHeight(height);
        popupWindow.setWidth(width);

        if (popupManager.showAtLocation(popupWindow, Gravity.LEFT | Gravity.TOP, x, y)) {
            markShown(showPos);
            return true;
        }
        return false;
    }

    private void markShown(int pos) {
        int value = RunConfig.getFestivalMagicWordsGuideValue();
        // 1 and 16 are separate bits, so both positions can be recorded in the same value.
        value |= pos;
        RunConfig.setFestivalMagicWordsGuideValue(value);
    }

    private AnchorView findAnchorView(int id) {
        return (AnchorView) host.findViewById(id);
    }
}
