/*
 * Supplies colors and drawables so that expression panels match the active keyboard skin. Most
 * getters choose between two sources: for the built-in default skins, or when no keyboard view is
 * held, they return fixed resource colors. Otherwise they read the live skin by finding child
 * views of the candidate area by numeric id and asking their foreground or background drawables
 * for a color in the given state set. The inner black skin gets its own colors based on bg_white
 * in several getters. applyThemeBackground shows a scaled bitmap at once and later swaps in a
 * blurred copy through BlurBackgroundTask.
 */
package app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.util.DrawableUtil;
import com.iflytek.inputmethod.common.util.ViewUtils;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.sdk.thread.AsyncExecutor;

public class SkinThemeHelper implements IThemeHelper {

    private InputData inputData;
    private LayoutArea keyboardView;
    private Context context;
    private InputViewParams viewParams;

    /**
     * True when the skin id matches one of the five fixed ids below; many getters then ignore the
     * keyboard view and return app resource colors.
     */
    private boolean defaultSkin;
    /**
     * Every getter that uses this for a color checks defaultSkin first, so it only has an effect
     * when defaultSkin is false.
     */
    private boolean innerBlackSkin;
    private InputMode inputMode;

    /**
     * 构造方法
     */
    public SkinThemeHelper(Context context, InputViewParams viewParams, InputData inputData, InputMode inputMode, LayoutArea keyboardView, String skinIdInUse) {
        this.context = context;
        this.inputData = inputData;
        this.keyboardView = keyboardView;
        this.viewParams = viewParams;
        this.inputMode = inputMode;
        // 内置默认皮肤的 id
        if ("363bef81-46b5-11e4-916c-0800200c9a66".equals(skinIdInUse) ||
                "980106c0-d2d2-11e9-aaef-0800200c9a66".equalsIgnoreCase(skinIdInUse) ||
                "fb8f9b60-b83c-11e6-9598-0800200c9a66".equalsIgnoreCase(skinIdInUse) ||
                "491ba222-ff93-4946-9305-4d6b3db94a3a".equals(skinIdInUse) ||
                "d25e0c00-4e6e-11eb-8404-0800200c9a66".equals(skinIdInUse)) {
            defaultSkin = true;
        } else {
            defaultSkin = false;
        }
        innerBlackSkin = SkinConstants.isDefaultBlackSkin(skinIdInUse);
    }

    @Override
    public Drawable getHeaderBackground() {
        // Prefers the header view's custom background and falls back to its normal background;
        // returns null when there is no keyboard view or no header.
        if (keyboardView == null || keyboardView.getHeaderView() == null) {
            return null;
        }
        if (keyboardView.getHeaderView().getCustomBackground() == null) {
            return keyboardView.getHeaderView().getBackground();
        } else {
            return keyboardView.getHeaderView().getCustomBackground();
        }
    }

    @Override
    public Drawable getCandidateBackground() {
        if (keyboardView == null) {
            return null;
        }
        CandidateGridView candidateGridView = keyboardView.getCandidateView();
        if (candidateGridView == null) {
            return null;
        }
        // Looks up the grid with id 1015 in the candidate view; getContentTextColor reads its text
        // color from the same id.
        Grid grid = candidateGridView.findViewById(1015);
        if (grid != null) {
            return grid.getBackground();
        }
        return null;
    }

    @Override
    public Drawable getBackground() {
        // Default skins always get a flat color. Other skins get a new drawable from the keyboard
        // background's constant state where one exists, so the bounds change below does not touch
        // the keyboard's own drawable in that case.
        if (defaultSkin || (keyboardView == null)) {
            int color = ContextCompat.getColor(context, R.color.expression_common_background);
            return new ColorDrawable(color);
        } else {
            final AbsDrawable keyboardBackground = copyDrawable(keyboardView.getBackground());
            if (keyboardBackground != null) {
                Rect bounds = new Rect();
                keyboardView.getBounds(bounds);
                // The bounds are extended downward by the smart-line composing height; for
                // example, keyboard bounds with a bottom of 600 and a composing height of 40 give
                // a drawable whose bottom is 640.
                bounds.bottom += viewParams.getSmartLineComposingHeight();
                keyboardBackground.setBounds(bounds);
            }
            return keyboardBackground;
        }
    }

    /**
     * Returns a new instance from the constant state when there is one and it is an AbsDrawable;
     * otherwise it returns the same object, and null in gives null out.
     */
    private static AbsDrawable copyDrawable(AbsDrawable drawable) {
        if (drawable != null && drawable.getConstantState() != null) {
            final Drawable state = drawable.getConstantState().newDrawable();
            if (state instanceof AbsDrawable) {
                drawable = (AbsDrawable) state;
            }
        }
        return drawable;
    }

    @Override
    public Drawable getBottomBarBackground() {
        if (keyboardView == null) {
            return null;
        }
        CandidateGridView candidateGridView = keyboardView.getCandidateView();
        if (candidateGridView == null) {
            return null;
        }
        // Grid id 1016 also supplies the bottom tab foreground and text colors below.
        Grid grid = candidateGridView.findViewById(1016);
        if (grid != null) {
            return grid.getBackground();
        }
        return null;
    }

    @Override
    public int getNormalColor(int keyCode) {
        // The keyCode argument is not read; non-default skins take the popup text color from
        // inputData.
        if (defaultSkin || inputData == null) {
            return ContextCompat.getColor(context, R.color.expression_common_content);
        }
        return inputData.getPopupViewColorManager().getTextColor();
    }

    @Override
    public int getHighlightColor(int keyCode) {
        if (defaultSkin || inputData == null) {
            return ContextCompat.getColor(context, R.color.expression_common_highlight);
        }
        return inputData.getPopupViewColorManager().getCandidateColor();
    }

    /**
     * Finds the GridGroup with the given id and asks its foreground text drawable for the color in
     * the given state set. The parameter shadows the field. Returns 0, which is transparent black,
     * when the view, candidate view, group or foreground is missing.
     */
    public int getGridKeyColor(LayoutArea keyboardView, int keyId, int[] states) {
        if (keyboardView != null) {
            CandidateGridView candidateView = keyboardView.getCandidateView();
            if (candidateView != null) {
                GridGroup gridGroup = (GridGroup) candidateView.findViewById(keyId);
                if (gridGroup != null) {
                    MultiColorTextDrawable foreground = gridGroup.getKeyForeground();
                    if (foreground != null) {
                        return foreground.getColor(states);
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int getContentTextColor(int[] states) {
        if (keyboardView == null || defaultSkin) {
            // Only the first state value is checked: 1 or 3 gives white, and any other value, or a
            // null or empty array, gives the common content color.
            if (states != null && states.length > 0) {
                if (1 == states[0] || 3 == states[0]) {
                    return context.getResources().getColor(android.R.color.white);
                }
            }
            return ContextCompat.getColor(context, R.color.expression_common_content);
        } else {
            return getGridKeyColor(keyboardView, 1015, states);
        }
    }

    @Override
    public int getContentBackgroundPressedColor() {
        if (!defaultSkin) {
            // The 38 is not read by getNormalColor, so non-default skins get the plain popup text
            // color; default skins get black with its alpha changed to 15.
            int normal = getNormalColor(38);
            return normal;
        }
        return ColorUtils.changeColorAlpha(Color.BLACK, 15);
    }

    @Override
    public int getSeparatorColor() {
        if (defaultSkin || keyboardView == null) {
            return ColorUtils.changeColorAlpha(Color.BLACK, 26);
        } else {
            // Uses the second foreground of the anchor view with id 1241, in the normal state.
            return getPairItemColor(keyboardView, 1241, KeyState.NORMAL_SET);
        }
    }

    @Override
    public int getHintColor() {
        if (defaultSkin) {
            return ContextCompat.getColor(context, R.color.expression_state_hint);
        }
        if (innerBlackSkin) {
            return ContextCompat.getColor(context, R.color.expression_state_hint_dark);
        }
        if (keyboardView != null) {
            // The checks run in this order: default skin, then inner black skin, then the anchor
            // view with id 1242. Black with alpha 48 is used only when there is no keyboard view.
            return getPairItemColor(keyboardView, 1242, KeyState.NORMAL_SET);
        }
        return ColorUtils.changeColorAlpha(context.getResources().getColor(android.R.color.black), 48);
    }

    @Override
    public int getLoadingColor() {
        if (!defaultSkin) {
            // Non-default skins take the function key color of anchor 1190 in the normal state.
            return getFunctionKeyColor(KeyState.NORMAL_SET);
        }
        return ContextCompat.getColor(context, R.color.expression_common_highlight);
    }

    @Override
    public int getBottomBarBackgroundColor() {
        if (!defaultSkin) {
            // getNormalColor ignores its argument, so this gives the same popup text color as any
            // other call to it.
            return getNormalColor(26);
        }
        return ContextCompat.getColor(context, R.color.expression_common_background);
    }

    @Override
    public Drawable getBottomTabBackground() {
        if (defaultSkin || keyboardView == null) {
            return DrawableUtil.getThreeStateColorDrawable(Color.BLACK, 0, 15, 15);
        }

        // For the inner black skin the tab is transparent when not selected and bg_white at alpha
        // 56 when selected; the pressed state is not told apart.
        if (innerBlackSkin) {
            int nomalColor = context.getResources().getColor(R.color.bg_white);
            StateListDrawable stateDrawable = new StateListDrawable();
            ColorDrawable disablePaint = new ColorDrawable(0);
            ColorDrawable normalPaint = new ColorDrawable(ColorUtils.changeColorAlpha(nomalColor, 56));
            stateDrawable.addState(new int[]{-android.R.attr.state_selected}, disablePaint);
            stateDrawable.addState(new int[]{android.R.attr.state_selected}, normalPaint);
            return stateDrawable;
        }
        StateListDrawable stateDrawable = new StateListDrawable();
        ColorDrawable normalPaint = new ColorDrawable(getEmoticonBgPressColor(KeyState.NORMAL_SET));
        ColorDrawable pressPaint = new ColorDrawable(getEmoticonBgPressColor(KeyState.PRESSED_SET));
        // StateListDrawable uses the first entry that matches, so selected and pressed both map to
        // the pressed color, and the empty state set, which matches anything, has to stay last.
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, pressPaint);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressPaint);
        stateDrawable.addState(new int[]{}, normalPaint);
        return stateDrawable;
    }

    @Override
    public Drawable getBottomTabForeground(int cornerRadius) {
        if (defaultSkin || keyboardView == null) {
            final int color = ContextCompat.getColor(context, R.color.expression_common_content);
            return DrawableUtil.getThreeStateListDrawable(context, cornerRadius, color, color, color);
        }
        // Both colors come from grid 1016; the pressed color is passed for both the second and
        // third color arguments.
        final int normalColor = getGridKeyColor(keyboardView, 1016, KeyState.NORMAL_SET);
        final int pressedColor = getGridKeyColor(keyboardView, 1016, KeyState.PRESSED_SET);
        return DrawableUtil.getThreeStateListDrawable(context, cornerRadius, normalColor, pressedColor, pressedColor);
    }

    @Override
    public ColorStateList getBottomTabTextColor() {
        if (defaultSkin || keyboardView == null) {
            final int color = ContextCompat.getColor(context, R.color.expression_common_content);
            // Selected and unselected share one color, so on default skins selection does not
            // change the text color.
            return new ColorStateList(new int[][]{{-android.R.attr.state_selected}, {android.R.attr.state_selected}}, new int[]{color, color});
        } else {
            if (innerBlackSkin) {
                int nomalColor = context.getResources().getColor(R.color.bg_white);
                // bg_white at alpha 0x99 (153 of 255, about 60 percent) for unselected text, and
                // fully opaque for selected text.
                int normalTextColor = ColorUtils.changeColorAlpha(nomalColor, 0x99);
                int open = ColorUtils.changeColorAlpha(nomalColor, 0xFF);
                return new ColorStateList(new int[][]{{-android.R.attr.state_selected}, {android.R.attr.state_selected}}, new int[]{normalTextColor, open});

            }
            final int normalColor = getGridKeyColor(keyboardView, 1016, KeyState.NORMAL_SET);
            final int pressedColor = getGridKeyColor(keyboardView, 1016, KeyState.PRESSED_SET);
            return new ColorStateList(new int[][]{{-android.R.attr.state_selected}, {android.R.attr.state_selected}}, new int[]{normalColor, pressedColor});
        }
    }

    @Override
    public int getFunctionKeyColor(int[] states) {
        if (keyboardView == null || defaultSkin) {
            if (states != null && states.length > 0) {
                if (1 == states[0] || 3 == states[0]) {
                    return context.getResources().getColor(android.R.color.white);
                }
            }
            return context.getResources().getColor(android.R.color.black);
        }
        // Reads the second foreground of anchor view 1190; getEmoticonBgPressColor takes its
        // background from the same view.
        return getPairItemColor(keyboardView, 1190, states);
    }

    @Override
    public boolean getIsDefaultSkin() {
        return defaultSkin;
    }

    @Override
    public boolean getIsInnerBlackSkin() {
        return innerBlackSkin;
    }


    /**
     * Works like getGridKeyColor but for an AnchorView, whose foregrounds pair holds the text
     * drawable in its second slot; returns 0 when any link in the chain is missing.
     */
    private int getPairItemColor(LayoutArea keyboardView, int keyId, int[] states) {
        if (keyboardView != null) {
            CandidateGridView candidateView = keyboardView.getCandidateView();
            if (candidateView != null) {
                AnchorView anchorView = (AnchorView) candidateView.findViewById(keyId);
                if (anchorView != null) {
                    Pair foregrounds = anchorView.getForegrounds();
                    if (foregrounds != null) {
                        MultiColorTextDrawable foreground = (MultiColorTextDrawable) foregrounds.second;
                        if (foreground != null) {
                            return foreground.getColor(states);
                        }
                    }
                }
            }
        }
        return 0;
    }


    public int getEmoticonBgPressColor(int[] states) {
        if (keyboardView != null && !defaultSkin) {
            CandidateGridView candidateView = keyboardView.getCandidateView();
            if (candidateView != null) {
                AnchorView anchorView = (AnchorView) candidateView.findViewById(1190);
                if (anchorView != null) {
                    MultiColorDrawable multiDrawable = (MultiColorDrawable) anchorView.getBackground();
                    if (multiDrawable != null) {
                        // setState is applied to the view's own background drawable, so that
                        // drawable stays in the requested state after this call.
                        multiDrawable.setState(states);
                        final int color = multiDrawable.getColor();
                        return color;
                    }
                }
            }
        }
        // Default skins, or a missing view or drawable, fall back to the emoticon press color
        // resource.
        return context.getResources().getColor(R.color.emoticon_cand_bg_press_color);
    }

    @Override
    public Drawable applyDrawableWithColor(int cornerRadius) {
        int pressedColor, normalColor;
        // Unlike the other getters this has no default-skin branch; with no keyboard view,
        // getGridKeyColor returns 0 for both colors.
        normalColor = getGridKeyColor(keyboardView, 1016, KeyState.NORMAL_SET);
        pressedColor = getGridKeyColor(keyboardView, 1016, KeyState.PRESSED_SET);
        return DrawableUtil.getThreeStateListDrawable(context, cornerRadius, normalColor, pressedColor, pressedColor);
    }

    @Override
    public Drawable applyDrawableWithColor(int cornerRadius, int normalColor, int pressedColor, int selectedColor) {
        return DrawableUtil.getThreeStateListDrawable(context, cornerRadius, normalColor, pressedColor, selectedColor);
    }


    @Override
    public int getSwitchItemColor(int[] states) {
        // Grid id 1017 also drives the header item, header title and indicator colors.
        if (keyboardView != null && !defaultSkin) {
            return getGridKeyColor(keyboardView, 1017, states);
        }
        if (states != null && states.length > 0) {
            if (1 == states[0] || 3 == states[0]) {
                return context.getResources().getColor(R.color.expression_header_item_text_color);
            }
        }
        return context.getResources().getColor(R.color.expression_header_item_text_color);
    }

    @Override
    public int getBorderColor(int[] states) {
        if (keyboardView != null && !defaultSkin) {
            if (innerBlackSkin) {
                if (states != null && states.length > 0) {
                    // The inner black skin follows the switch item color: the pressed set when
                    // states[0] is 1 or 3, otherwise the normal set. A null or empty array falls
                    // through to the resource color below.
                    if (1 == states[0] || 3 == states[0]) {
                        return getSwitchItemColor(KeyState.PRESSED_SET);
                    }
                    return getSwitchItemColor(KeyState.NORMAL_SET);
                }
            } else {
                if (states != null && states.length > 0) {
                    // Other custom skins derive the border from the content text color at state 0:
                    // alpha 102 (40 percent) normally and 255 when states[0] is 1 or 3.
                    int normalColor = ColorUtils.changeColorAlpha(getContentTextColor(new int[]{0x0}), 102);
                    int pressColor = ColorUtils.changeColorAlpha(getContentTextColor(new int[]{0x0}), 255);
                    if (1 == states[0] || 3 == states[0]) {
                        return pressColor;
                    }
                    return normalColor;
                }
            }
        }
        if (states != null && states.length > 0) {
            if (1 == states[0] || 3 == states[0]) {
                return context.getResources().getColor(R.color.expression_header_item_text_color);
            }
        }
        return context.getResources().getColor(R.color.expression_header_item_text_color);
    }

    @Override
    public int getMainColor() {
        // This reads inputData directly and has no default-skin branch, so inputData must be
        // non-null when it is called.
        return inputData.getPopupViewColorManager().getTextColor();
    }

    @Override
    public int getExpressionHeaderItemColor(int[] states) {
        if (keyboardView != null && !defaultSkin) {
            // The inner black skin uses bg_white at alpha 0x99 normally and full alpha when
            // states[0] is 1 or 3; a null or empty array falls through to grid 1017.
            if (innerBlackSkin) {
                int nomalColor = context.getResources().getColor(R.color.bg_white);
                int normalTextColor = ColorUtils.changeColorAlpha(nomalColor, 0x99);
                int open = ColorUtils.changeColorAlpha(nomalColor, 0xFF);
                if (states != null && states.length > 0) {
                    if (1 == states[0] || 3 == states[0]) {
                        return open;
                    }
                    return normalTextColor;
                }
            }
            return getGridKeyColor(keyboardView, 1017, states);
        }
        if (states != null && states.length > 0) {
            if (1 == states[0] || 3 == states[0]) {
                return context.getResources().getColor(R.color.expression_header_item_text_color);
            }
        }
        return context.getResources().getColor(R.color.expression_header_item_text_color);
    }

    /**
     * 表情里header title的 颜色
     */
    @Override
    public int getExpressionHeaderTitleColor(int[] states) {
        if (keyboardView != null && !defaultSkin) {
            return getGridKeyColor(keyboardView, 1017, states);
        }
        if (states != null && states.length > 0) {
            if (1 == states[0] || 3 == states[0]) {
                return context.getResources().getColor(R.color.expression_header_item_text_color);
            }
        }
        return context.getResources().getColor(R.color.expression_header_item_text_color);
    }

    @Override
    public int getIndicatorColor(int[] states) {
        if (keyboardView != null && !defaultSkin) {
            return getGridKeyColor(keyboardView, 1017, states);
        }
        if (states != null && states.length > 0) {
            if (1 == states[0] || 3 == states[0]) {
                return context.getResources().getColor(R.color.expression_header_item_text_color);
            }
        }
        return context.getResources().getColor(R.color.expression_header_item_text_color);
    }

    @Override
    public void applyThemeBackground(final View view, Drawable drawable) {
        // A null view or drawable leaves the view unchanged; a ColorDrawable is set directly,
        // since there is nothing to blur.
        if (view == null) {
            return;
        }
        if (drawable == null) {
            return;
        }
        if (drawable instanceof ColorDrawable) {
            ViewUtils.setBackground(view, drawable);
            return;
        }
        Bitmap bitmap = null;
        if (drawable instanceof AbsDrawable) {
            final AbsDrawable absDrawable = (AbsDrawable) drawable;
            // The alpha is forced to 255 only while the bitmap is made, then set back to
            // getDefaultAlpha rather than to whatever alpha it had before.
            final int defaultAlpha = absDrawable.getDefaultAlpha();
            drawable.setAlpha(255);
            bitmap = BitmapUtils.createScaleBitmap(drawable, 8);
            drawable.setAlpha(defaultAlpha);
        } else {
            // Other drawables are mutated first, so setting alpha 255 does not change other
            // drawables that share the same constant state; their alpha stays at 255 afterwards.
            drawable = drawable.mutate();
            drawable.setAlpha(255);
            bitmap = BitmapUtils.createScaleBitmap(drawable, 8);
        }
        if (bitmap == null) {
            return;
        }
        // The scaled bitmap is shown at once; the same bitmap then goes to the background blur
        // task, which posts the blurred result back to this view.
        ViewUtils.setBackground(view, new BitmapDrawable(view.getResources(), bitmap));

        // 先显示缩略图，再在后台生成模糊图替换
        AsyncExecutor.execute(new BlurBackgroundTask(this, bitmap, view));
    }
}
