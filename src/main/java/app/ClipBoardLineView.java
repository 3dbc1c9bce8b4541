/*
 * Draws a toggle inside the candidate line: a tinted background plus one of two circles, the right
 * one when the state is on and the left one when it is off. The constructor inflates the layout,
 * applies the starting state and attaches a click listener to the inner view. updateColors later
 * reloads the candidate text colors from StateConfig, retints for the current cbStatus and shifts
 * the circle margins by the composing height scale.
 */
package app;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;
import com.iflytek.inputmethod.input.view.control.interfaces.ISmartLineViewService;

public class ClipBoardLineView extends FrameLayout {

    /**
     * Read again by updateColors to retint; the views follow it only when
     * setCBViewWhenCBStatusChange is called with it.
     */
    boolean cbStatus = true;
    /**
     * All three are 0 until updateColors runs, so an on-state tint applied from the constructor
     * has black RGB at 80% alpha.
     */
    int normalCandColor, firstCandColor, subCandColor;
    private RelativeLayout cbView;
    private ISmartLineViewService lineService;
    private ImageView bgImage, rightCircle, leftCircle;

    interface StateListener {
        void onStateChanged(boolean opened);
    }

    @NonNull
    StateListener callback;

    public ClipBoardLineView(@NonNull Context context, boolean currentStatus,
                                    @NonNull ISmartLineViewService lineViewService, @NonNull StateListener listener) {
        super(context);
        callback = listener;
        lineService = lineViewService;
        initView(context, currentStatus);
    }

    /**
     * Public, so each call inflates and adds one more root view; cbStatus is stored before the
     * redraw so later updateColors calls reuse it.
     */
    public void initView(@NonNull Context context, boolean status) {
        // Inflating with a null parent drops the XML root's layout params; the full-size params
        // built below replace them.
        View rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        bgImage = (ImageView) rootView.findViewById(R.id.iv_cb_bg);
        leftCircle = (ImageView) rootView.findViewById(R.id.iv_left_circle);
        rightCircle = (ImageView) rootView.findViewById(R.id.iv_right_circle);

        ImageView label = (ImageView) rootView.findViewById(R.id.iv_cb_label);
        label.setTag(R.id.new_line_trans_color_identification, true);
        cbView = (RelativeLayout) rootView.findViewById(R.id.rl_cb_view);
        cbStatus = status;
        setCBViewWhenCBStatusChange(cbStatus);
        bindClick();
        //控件大小填满父控件
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(rootView, layoutParams);

    }

    private void bindClick() {
        cbView.setOnClickListener(new LineClickListener(this));
    }

    /**
     * 根据当前剪切板状态改变视图
     */
    final void setCBViewWhenCBStatusChange(boolean status) {
        setCBbgByStatus(status);
        rightCircle.setVisibility(status ? View.VISIBLE : View.GONE);
        leftCircle.setVisibility(status ? View.GONE : View.VISIBLE);
    }

    /**
     * 通过剪切板状态改变背景颜色
     */
    private void setCBbgByStatus(boolean status) {
        // Tints the background drawable in place with SRC_IN: on uses the first candidate color at
        // 80% alpha; off uses the line service's normal color at 30% alpha, or normalCandColor
        // when there is no service.
        Drawable drawable = bgImage.getDrawable();
        if (status) {
            int color = applyAlpha(0.8f, firstCandColor);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            if (lineService != null) {
                int color = applyAlpha(0.3f, lineService.getNormalColor());
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } else {
                int color = applyAlpha(0.3f, normalCandColor);
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public void updateColors(DisplayCallback callback) {
        subCandColor = StateConfig.getInt("int_color_sub_cand_text", 0);
        firstCandColor = StateConfig.getInt("int_color_first_cand_text", 0);
        normalCandColor = StateConfig.getInt("int_color_normal_cand_text", 0);
        setCBViewWhenCBStatusChange(cbStatus);
        updateMargins(callback);
    }

    private void updateMargins(DisplayCallback callback) {
        // The scale is capped at 1, so each circle's margin is 2dp plus 6dp times (1 - scale):
        // scale 1 gives 2dp, and scale 0.5 gives 2dp plus 3dp, converted to pixels and truncated.
        float scale = callback.getComposingHeightScale();
        if (callback.getComposingHeightScale() > 1) {
            scale = 1;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftCircle.getLayoutParams();
        layoutParams.leftMargin = ConvertUtils.convertDipOrPx(getContext(), 2) +
                (int) (ConvertUtils.convertDipOrPx(getContext(), 6) * (1 - scale));
        leftCircle.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) rightCircle.getLayoutParams();
        layoutParams.rightMargin = ConvertUtils.convertDipOrPx(getContext(), 2) +
                (int) (ConvertUtils.convertDipOrPx(getContext(), 6) * (1 - scale));
        rightCircle.setLayoutParams(layoutParams);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.clip_board_new_line_right_view;
    }

    /**
     * Replaces the color's alpha byte: alpha times 255 is truncated, clamped to 0..255 and shifted
     * above the RGB bits. For 0.8 and 0xFF336699, 204 = 0xCC gives 0xCC336699; 0.3 gives 76 =
     * 0x4C. Bytes of 128 or more make the int negative, which is still a valid ARGB value.
     */
    public static int applyAlpha(float alpha, int color) {
        int alphaBits = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return (alphaBits << 24) + (color & 0xFFFFFF);
    }

}
