/*
 * Supplies the expression panel's colours, drawables and sizes from the current keyboard skin. The
 * constructor records the layout area, skin flags and display mode, and starts a type-data load
 * whose EmoticonFinishListener fills the preview drawables when it finishes. Most getters share
 * one pattern: a special skin, or a missing layout, gets fixed resource colours. Otherwise the
 * colour is read from a view found by numeric id inside the layout's candidate view, either a
 * GridGroup key foreground or the second member of an AnchorView colour pair. Lookups that find
 * nothing yield colour 0 or a null drawable.
 */
package app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.util.DrawableUtil;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

public class GridPanelPage implements ThemeCallback {
    /**
     * Set by EmoticonFinishListener when the type data loads; until then it is null, and the
     * preview getters fall back to resource defaults.
     */
    Drawable previewDrawable;
    MultiColorTextDrawable previewTextDrawable;
    private ScrollableGridGroup container;
    private Context context;
    private ColorDrawable disabledDrawable;
    private boolean fullScreen;
    private boolean blackSkin;
    private IBezelLessManager bezelManager;
    private LayoutArea grid;
    private InputData inputData;
    private boolean landscape;
    /**
     * Built on the first non-special getPressStateDrawable call and reused afterwards, so later
     * colour changes in the layout do not reach them.
     */
    private ColorDrawable normalDrawable;
    private ColorDrawable pressedDrawable;
    private boolean specialSkin;
    /**
     * Looked up synchronously from the bundle context when the page is created. It provides
     * display size, smart line height and the input view to the size and feedback getters.
     */
    private InputViewParams viewParams = ((InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName()));

    public GridPanelPage(Context context, ScrollableGridGroup container, Grid grid, IBezelLessManager bezelManager, InputData inputData, boolean isFullScreen) {
        this.context = context;
        // The Grid passed in must be a LayoutArea, or this cast throws ClassCastException.
        this.grid = (LayoutArea) grid;
        this.container = container;
        // A null inputData gives a null background id, so none of the skin ids below match and
        // specialSkin is false.
        String backgroundId = inputData != null ? inputData.getBackgroundId(false) : null;
        this.inputData = inputData;
        // Skins whose expression panel uses the fixed resource colours
        this.specialSkin = "363bef81-46b5-11e4-916c-0800200c9a66".equals(backgroundId) || "980106c0-d2d2-11e9-aaef-0800200c9a66".equalsIgnoreCase(backgroundId) || "fb8f9b60-b83c-11e6-9598-0800200c9a66".equalsIgnoreCase(backgroundId) || "491ba222-ff93-4946-9305-4d6b3db94a3a".equals(backgroundId) || "d25e0c00-4e6e-11eb-8404-0800200c9a66".equals(backgroundId);
        // Getters that test both flags test specialSkin first, so the special colours win wherever
        // both hold.
        this.blackSkin = SkinConstants.isDefaultBlackSkin(backgroundId);
        this.bezelManager = bezelManager;
        this.fullScreen = isFullScreen;
        this.landscape = LayoutUtils.getSizeLevel() == 2;
        // Without input data the load is skipped; the preview drawables stay null and the preview
        // getters use resources.
        if (this.inputData != null) {
            this.inputData.getInputSkinService().getResources().loadTypeData(0, new EmoticonFinishListener(this));
        }
    }

    @Override
    public IBezelLessManager getBezelLessManager() {
        return this.bezelManager;
    }

    @Override
    public int getHeaderItemColor(int[] state) {
        // For a special skin or a missing layout the header colour is the same resource whatever
        // the state. Otherwise it is the key foreground of the group with id 1017.
        if (this.grid == null || this.specialSkin) {
            if (state == null || state.length <= 0 || !(1 == state[0] || 3 == state[0])) {
                return this.context.getResources().getColor(R.color.expression_header_item_text_color);
            }
            return this.context.getResources().getColor(R.color.expression_header_item_text_color);
        }
        return getKeyForegroundColor(this.grid, 1017, state);
    }

    /**
     * Finds the view with resId in the layout's candidate view, casts it to AnchorView, and
     * returns the colour for state of the MultiColorTextDrawable held as the second member of its
     * colour pair. Any missing link gives 0, a fully transparent colour; a view of another type
     * makes the cast throw.
     */
    private int getPairSecondColor(LayoutArea area, int resId, int[] state) {
        CandidateGridView candidateView;
        if (!(area == null || (candidateView = area.getCandidateView()) == null)) {
            AnchorView gridGroup = (AnchorView) candidateView.findViewById(resId);
            if (gridGroup != null) {
                Pair pair = gridGroup.getColorPair();
                if (pair != null) {
                    MultiColorTextDrawable multiColorTextDrawable = (MultiColorTextDrawable) pair.second;
                    if (multiColorTextDrawable != null) {
                        return multiColorTextDrawable.getColor(state);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Same lookup as getPairSecondColor, but it reads the GridGroup's key foreground drawable. It
     * returns 0 when the area, candidate view, group or drawable is missing.
     */
    public int getKeyForegroundColor(LayoutArea area, int resId, int[] state) {
        CandidateGridView candidateView;
        if (!(area == null || (candidateView = area.getCandidateView()) == null)) {
            GridGroup gridGroup = (GridGroup) candidateView.findViewById(resId);
            if (gridGroup != null) {
                MultiColorTextDrawable drawable = gridGroup.getKeyForeground();
                if (drawable != null) {
                    return drawable.getColor(state);
                }
            }
        }
        return 0;
    }

    @Override
    public int getPanelWidth() {
        return getAvailableWidth();
    }

    public int getAvailableWidth() {
        int width = this.viewParams.getDisplayWidth();
        // In full screen the small margin is subtracted, e.g. a 1080 pixel display with a 24 pixel
        // margin gives 1056.
        if (isFullScreen()) {
            width -= SeparateUtils.getMarginSmall(this.context);
        }
        return width;
    }

    @Override
    public boolean isFullScreen() {
        return this.fullScreen;
    }

    @Override
    public boolean isLandscape() {
        return this.landscape;
    }

    /**
     * Full screen takes the whole display height. Otherwise the layout's panel area plus the smart
     * line strip is used, e.g. 348 + 120 = 468 for a layout whose keys start at 348. Without a grid
     * the height is 0.
     */
    @Override
    public int getPanelHeight() {
        if (this.fullScreen) {
            return this.viewParams.getDisplayHeight();
        }
        if (this.grid != null) {
            return getPanelAreaHeight() + this.viewParams.getSmartLineContainerHeight();
        }
        return 0;
    }

    /**
     * The layout's height above its keys (the bottom row, which stays free to touch), less the
     * bezel-less strip that PanelContainer adds below the panel (the strip lies below the keys);
     * the whole layout when it has none.
     */
    private int getPanelAreaHeight() {
        int top = this.grid.getHeight();
        CandidateGridView keys = this.grid.getPrimaryTopView();
        // Starts from the full layout height and keeps the smallest child top less the bezel-less
        // bottom height. For example, layout 600, child tops 348 and 450 and bottom height 20 give
        // min(600, 328, 430) = 328. With no primary top view, or no children, the full height is
        // returned.
        for (int i = 0; keys != null && i < keys.getChildCount(); i++) {
            top = Math.min(top, keys.getChildAt(i).getTop() - this.bezelManager.getCurrentKeyboardBottomHeight());
        }
        return top;
    }

    /**
     * A skin whose content background is missing or fully transparent lets the keyboard behind
     * show through.
     */
    @Override
    public boolean isTransparent() {
        Drawable background = getContentBackground();
        // Only PixelFormat.TRANSPARENT counts, so a translucent background, such as a
        // ColorDrawable with partial alpha, returns false.
        return background == null || background.getOpacity() == PixelFormat.TRANSPARENT;
    }

    @Override
    public boolean isDarkTheme() {
        return this.blackSkin;
    }

    @Override
    public boolean isSpecialSkin() {
        return this.specialSkin;
    }

    @Override
    public Drawable getPanelBackground() {
        if (this.grid == null || this.grid.getHeaderView() == null) {
            return null;
        }
        return this.grid.getHeaderView().getBackground();
    }

    @Override
    public Drawable getContentBackground() {
        if (this.specialSkin || this.grid == null) {
            // Special skins and a missing layout get a new ColorDrawable on each call.
            int candidate = ContextCompat.getColor(this.context, R.color.expression_common_background);
            return new ColorDrawable(candidate);
        }
        AbsDrawable background = this.grid.getBackground();
        if (background != null) {
            // Stretches the skin background over the container's bounds plus the smart line strip
            // below it. For example, bounds 0,0,1080,600 with a 120 pixel strip become
            // 0,0,1080,720. setBounds acts on the drawable object the layout returns.
            Rect bounds = new Rect();
            this.container.getBounds(bounds);
            bounds.bottom += this.viewParams.getSmartLineContainerHeight();
            background.setBounds(bounds);
        }
        return background;
    }

    @Override
    public Drawable getBoardBackground() {
        CandidateGridView candidateView;
        if (this.grid == null || (candidateView = this.grid.getCandidateView()) == null) {
            return null;
        }
        return candidateView.getBackground();
    }

    @Override
    public Drawable getCandidateBackground() {
        CandidateGridView candidateView;
        Grid gridGroup;
        // Background of the view with id 1015 in the candidate view, or null when the layout,
        // candidate view or that view is missing.
        if (this.grid == null || (candidateView = this.grid.getCandidateView()) == null || (gridGroup = candidateView.findViewById(1015)) == null) {
            return null;
        }
        return gridGroup.getBackground();
    }

    @Override
    public Drawable getEmoticonBackground() {
        CandidateGridView candidateView;
        Grid gridGroup;
        // Same as getCandidateBackground but for the view with id 1016.
        if (this.grid == null || (candidateView = this.grid.getCandidateView()) == null || (gridGroup = candidateView.findViewById(1016)) == null) {
            return null;
        }
        return gridGroup.getBackground();
    }

    @Override
    public Drawable getPressStateDrawable() {
        if (this.grid == null || this.specialSkin) {
            return this.context.getResources().getDrawable(R.drawable.btn_emoticon_tab);
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The three colour drawables are created once and shared by every StateListDrawable this
        // method returns. The disabled state reuses the pressed colour.
        if (this.normalDrawable == null) {
            this.normalDrawable = new ColorDrawable(getPressColor(KeyState.NORMAL_SET));
            int pressColor = getPressColor(KeyState.PRESSED_SET);
            this.pressedDrawable = new ColorDrawable(pressColor);
            this.disabledDrawable = new ColorDrawable(pressColor);
        }
        // StateListDrawable picks the first matching entry, so a disabled view shows the disabled
        // drawable even while pressed. The empty set matches anything and must come last.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, this.disabledDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, this.pressedDrawable);
        stateListDrawable.addState(new int[0], this.normalDrawable);
        return stateListDrawable;
    }

    @Override
    public int getTextColor() {
        if (this.specialSkin || this.inputData == null) {
            return ContextCompat.getColor(this.context, R.color.expression_common_content);
        }
        return this.inputData.getPopupViewColorManager().getTextColor();
    }

    private int getCandidateColor() {
        if (this.specialSkin || this.inputData == null) {
            return ContextCompat.getColor(this.context, R.color.expression_common_highlight);
        }
        return this.inputData.getPopupViewColorManager().getCandidateColor();
    }

    public int getTextColorWithAlpha(int alpha) {
        int textColor = getTextColor();
        // Only alpha 0 to 254 goes to ColorUtils.changeColorAlpha; any other value, such as 255 or
        // -1, returns the colour unchanged.
        if (alpha < 0 || alpha >= 255) {
            return textColor;
        }
        return ColorUtils.changeColorAlpha(textColor, alpha);
    }

    @Override
    public int getCandidateColorWithAlpha(int alpha) {
        int candidateColor = getCandidateColor();
        if (alpha < 0 || alpha >= 255) {
            return candidateColor;
        }
        return ColorUtils.changeColorAlpha(candidateColor, alpha);
    }

    @Override
    public int getTabTextColor(int[] state) {
        if (this.grid == null || this.specialSkin) {
            // Fallback rule shared by several getters: a state whose first entry is 1 or 3 gets
            // one framework colour, and any other state, including null or empty, gets another.
            // Skins with a layout read the key foreground of id 1015.
            if (state == null || state.length <= 0 || !(1 == state[0] || 3 == state[0])) {
                return ContextCompat.getColor(this.context, R.color.expression_common_content);
            }
            return this.context.getResources().getColor(17170443);
        }
        return getKeyForegroundColor(this.grid, 1015, state);
    }

    @Override
    public int getDividerColor() {
        // A missing layout does not matter here, since the text colour needs only inputData.
        if (!this.specialSkin) {
            return getTextColorWithAlpha(38);
        }
        return ColorUtils.changeColorAlpha(-16777216, 15);
    }

    @Override
    public int getSeparatorColor() {
        // Reads the same pair colour, id 1241, that getSeparatorAlphaColor uses.
        if (this.specialSkin || this.grid == null) {
            return ColorUtils.changeColorAlpha(-16777216, 26);
        }
        return getPairSecondColor(this.grid, 1241, KeyState.NORMAL_SET);
    }

    @Override
    public int getHintColor() {
        // Checks run in order: special skin, then default black skin, then layout colour pair
        // 1242, then a framework colour at alpha 48. A black skin therefore uses the dark hint
        // resource even when a layout is present.
        if (this.specialSkin) {
            return ContextCompat.getColor(this.context, R.color.expression_state_hint);
        }
        if (this.blackSkin) {
            return ContextCompat.getColor(this.context, R.color.expression_state_hint_dark);
        }
        if (this.grid != null) {
            return getPairSecondColor(this.grid, 1242, KeyState.NORMAL_SET);
        }
        return ColorUtils.changeColorAlpha(this.context.getResources().getColor(17170444), 48);
    }

    @Override
    public int getSelectedColor() {
        // Non-special skins reuse the normal-state icon colour, which falls back to a framework
        // colour when the layout is missing.
        if (!this.specialSkin) {
            return getIconColor(KeyState.NORMAL_SET);
        }
        return ContextCompat.getColor(this.context, R.color.expression_common_highlight);
    }

    @Override
    public int getBackgroundTint() {
        if (!this.specialSkin) {
            return getTextColorWithAlpha(26);
        }
        return ContextCompat.getColor(this.context, R.color.expression_common_background);
    }

    @Override
    public Drawable getSelectorDrawable() {
        // Special or layout-less skins get a fixed three-state colour drawable. The default black
        // skin gets the bg_white colour at alpha 56, shown only when selected. Other skins get the
        // press colours, with selected and pressed sharing one drawable.
        if (this.specialSkin || this.grid == null) {
            return DrawableUtil.getThreeStateColorDrawable(-16777216, 0, 15, 15);
        }
        if (this.blackSkin) {
            int nComplexId = this.context.getResources().getColor(R.color.bg_white);
            StateListDrawable stateDrawable = new StateListDrawable();
            // Unlike getPressStateDrawable, these drawables are new on every call.
            stateDrawable.addState(new int[]{-android.R.attr.state_selected}, new ColorDrawable(0));
            stateDrawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(ColorUtils.changeColorAlpha(nComplexId, 56)));
            return stateDrawable;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        ColorDrawable normalDrawable2 = new ColorDrawable(getPressColor(KeyState.NORMAL_SET));
        ColorDrawable pressColor = new ColorDrawable(getPressColor(KeyState.PRESSED_SET));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressColor);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressColor);
        stateListDrawable.addState(new int[0], normalDrawable2);
        return stateListDrawable;
    }

    @Override
    public Drawable getThreeStateDrawable(int resId) {
        // Tints the resource image with one colour for all three states. Skins with a layout use
        // the key foreground of id 1016, where the third state reuses the pressed colour.
        if (this.specialSkin || this.grid == null) {
            int color = ContextCompat.getColor(this.context, R.color.expression_common_content);
            return DrawableUtil.getThreeStateListDrawable(this.context, resId, color, color, color);
        }
        int normalColor = getKeyForegroundColor(this.grid, 1016, KeyState.NORMAL_SET);
        int pressedColor = getKeyForegroundColor(this.grid, 1016, KeyState.PRESSED_SET);
        return DrawableUtil.getThreeStateListDrawable(this.context, resId, normalColor, pressedColor, pressedColor);
    }

    @Override
    public ColorStateList getTextColorStateList() {
        if (this.specialSkin || this.grid == null) {
            int nComplexId = ContextCompat.getColor(this.context, R.color.expression_common_content);
            // Each list maps unselected then selected. The black skin dims unselected text to
            // alpha 153 of the bg_white colour and keeps selected at 255.
            return new ColorStateList(new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}}, new int[]{nComplexId, nComplexId});
        } else if (this.blackSkin) {
            int nComplBaseId = this.context.getResources().getColor(R.color.bg_white);
            return new ColorStateList(new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}}, new int[]{ColorUtils.changeColorAlpha(nComplBaseId, 153), ColorUtils.changeColorAlpha(nComplBaseId, 255)});
        } else {
            int selectedColor = getKeyForegroundColor(this.grid, 1016, KeyState.NORMAL_SET);
            int selectedStateColor = getKeyForegroundColor(this.grid, 1016, KeyState.PRESSED_SET);
            return new ColorStateList(new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}}, new int[]{selectedColor, selectedStateColor});
        }
    }

    @Override
    public Drawable getTintedDrawable(Context context2, int nResId, int nColor) {
        Drawable drawable = context2.getResources().getDrawable(nResId);
        // SRC_IN paints the image in nColor while keeping the image's own alpha shape.
        drawable.setColorFilter(nColor, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    @Override
    public int getIconColor(int[] state) {
        if (this.grid == null || this.specialSkin) {
            if (state == null || state.length <= 0 || !(1 == state[0] || 3 == state[0])) {
                return this.context.getResources().getColor(17170444);
            }
            return this.context.getResources().getColor(17170443);
        }
        // Skins with a layout read the pair colour of id 1190, the same view whose background
        // getPressColor reads.
        return getPairSecondColor(this.grid, 1190, state);
    }

    @Override
    public int getPopupTextColor(int[] state) {
        if (this.grid == null || this.specialSkin) {
            if (state == null || state.length <= 0 || !(1 == state[0] || 3 == state[0])) {
                return this.context.getResources().getColor(17170444);
            }
            return this.context.getResources().getColor(17170443);
        }
        return getKeyForegroundColor(this.grid, 1015, state);
    }

    @Override
    public int getTabIconColor(int[] state) {
        if (this.grid == null || this.specialSkin) {
            if (state == null || state.length <= 0 || !(1 == state[0] || 3 == state[0])) {
                return this.context.getResources().getColor(17170444);
            }
            return this.context.getResources().getColor(17170443);
        }
        return getKeyForegroundColor(this.grid, 1016, state);
    }

    @Override
    public int getDisabledColor(int[] state) {
        if (this.grid == null || this.specialSkin) {
            if (state == null || state.length <= 0 || !(1 == state[0] || 3 == state[0])) {
                // Unlike the other fallbacks, the unselected colour here is dimmed to alpha 64.
                return ColorUtils.changeColorAlpha(this.context.getResources().getColor(17170444), 64);
            }
            return this.context.getResources().getColor(17170443);
        }
        return getPairSecondColor(this.grid, 1240, state);
    }

    @Override
    public int getSeparatorAlphaColor() {
        if (this.grid == null || this.specialSkin) {
            return ColorUtils.changeColorAlpha(this.context.getResources().getColor(17170444), 16);
        }
        return getPairSecondColor(this.grid, 1241, KeyState.NORMAL_SET);
    }

    @Override
    public int getPressColor(int[] state) {
        MultiColorDrawable drawable;
        CandidateGridView candidateView;
        AnchorView anchorView;
        // A special skin, or any missing link, gives the press colour resource. Otherwise the
        // layout's drawable keeps the state set here after the call returns.
        if (this.grid == null || this.specialSkin || (candidateView = this.grid.getCandidateView()) == null || (anchorView = (AnchorView) candidateView.findViewById(1190)) == null || (drawable = (MultiColorDrawable) anchorView.getBackground()) == null) {
            return this.context.getResources().getColor(R.color.emoticon_cand_bg_press_color);
        }
        drawable.setState(state);
        return drawable.getColor();
    }

    @Override
    public int getPressAlphaColor(int[] state) {
        MultiColorDrawable drawable;
        CandidateGridView candidateView;
        AnchorView anchorView;
        // Same lookup as getPressColor, but both paths pass the colour through
        // ColorUtils.changeColorAlpha with 255.
        if (!(this.grid == null || this.specialSkin || (candidateView = this.grid.getCandidateView()) == null || (anchorView = (AnchorView) candidateView.findViewById(1190)) == null || (drawable = (MultiColorDrawable) anchorView.getBackground()) == null)) {
            drawable.setState(state);
            return ColorUtils.changeColorAlpha(drawable.getColor(), 255);
        }
        return ColorUtils.changeColorAlpha(this.context.getResources().getColor(R.color.emoticon_cand_bg_press_color), 255);
    }

    @Override
    public int getSelectedTextColor(int[] state) {
        if (this.grid == null || this.specialSkin) {
            if (state == null || state.length <= 0 || !(1 == state[0] || 3 == state[0])) {
                return this.context.getResources().getColor(R.color.expression_header_item_text_color);
            }
            return this.context.getResources().getColor(R.color.expression_header_item_text_color);
        }
        // Black skins pick by state: a first entry of 1 or 3 gives bg_white at alpha 255, and
        // other states give alpha 153. A null or empty state falls through to the key foreground
        // of id 1017.
        if (this.blackSkin) {
            int nComplexId = this.context.getResources().getColor(R.color.bg_white);
            int nStateAlphaId = ColorUtils.changeColorAlpha(nComplexId, 153);
            int nStateAlphaId2 = ColorUtils.changeColorAlpha(nComplexId, 255);
            if (state != null && state.length > 0) {
                if (1 == state[0] || 3 == state[0]) {
                    return nStateAlphaId2;
                }
                return nStateAlphaId;
            }
        }
        return getKeyForegroundColor(this.grid, 1017, state);
    }

    @Override
    public Drawable getPreviewBackground() {
        if (this.specialSkin || this.previewDrawable == null) {
            return ContextCompat.getDrawable(this.context, R.drawable.emoji_preview_background);
        }
        // mutate keeps state changes made by the caller from affecting other drawables that share
        // its constant state.
        Drawable bg = this.previewDrawable.mutate();
        return bg;
    }

    @Override
    public int getPreviewTextColor(int[] state) {
        // Before the type data loads, or for special skins, states starting with 1 or 3, and null
        // or empty states, use the highlight colour; any other state uses the content colour.
        if (this.specialSkin || this.previewTextDrawable == null) {
            if (state == null || state.length <= 0) {
                return this.context.getResources().getColor(R.color.expression_common_highlight);
            }
            if (1 == state[0] || 3 == state[0]) {
                return this.context.getResources().getColor(R.color.expression_common_highlight);
            }
            return ContextCompat.getColor(this.context, R.color.expression_common_content);
        }
        return this.previewTextDrawable.getColor(state);
    }

    @Override
    public void performKeyFeedback() {
        View inputView = this.viewParams.getInputView();
        // No input view means no vibration.
        if (inputView != null) {
            SoundManager.getInstance().vibrateForKey(-1, -1, inputView);
        }
    }

    @Override
    public int getTabBackgroundColor() {
        // Special skins draw the bar in the panel colour; other skins leave it to the board
        // background behind it.
        if (this.grid == null || this.specialSkin) {
            return ContextCompat.getColor(this.context, R.color.expression_common_background);
        }
        return 0;
    }

    @Override
    public boolean getStateFlag() {
        return !this.specialSkin;
    }

    @Override
    public boolean isSearchEnabled() {
        // The split keyboard has no room for the search page.
        return !this.fullScreen;
    }

    @Override
    public void onPanelClose() {
        // Closing reuses performKeyFeedback, so it vibrates only while an input view exists.
        performKeyFeedback();
    }
}
