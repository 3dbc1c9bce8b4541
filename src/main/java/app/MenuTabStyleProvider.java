/*
 * Supplies the tab strip's background, icon and text colors from the current skin. The background
 * has three cases. The default skin gets a three-state black drawable. A default black skin gets a
 * transparent unselected state and a translucent white selected state. Any other skin uses the
 * anchor view's pressed and normal colors, which it reads through the fragment.
 */
package app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.util.DrawableUtil;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;

class MenuTabStyleProvider implements TabSkinCallback {

    final Context context;
    final MenuPanelFragment owner;

    MenuTabStyleProvider(MenuPanelFragment owner, Context context) {

        this.owner = owner;
        this.context = context;
    }

    @Override
    public Drawable getBackgroundDrawable() {

        StateListDrawable backgroundUnselectedBlack;
        if (!SkinConstants.isCurrentDefaultSkin()) {
            if (SkinConstants.isDefaultBlackSkin(AlphaUtils.getCurrentSkinId())) {
                int whiteColor = context.getResources().getColor(R.color.bg_white);
                backgroundUnselectedBlack = new StateListDrawable();
                backgroundUnselectedBlack.addState(new int[]{-android.R.attr.state_selected}, new ColorDrawable(0));
                // An alpha of 56 out of 255 makes the selected tab about 22% opaque white.
                backgroundUnselectedBlack.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(ColorUtils.changeColorAlpha(whiteColor, 56)));
            } else {
                backgroundUnselectedBlack = new StateListDrawable();
                ColorDrawable drawableSelected = new ColorDrawable(owner.resolveBackgroundColor(context, KeyState.NORMAL_SET));
                Drawable drawablePressed = new ColorDrawable(owner.resolveBackgroundColor(context, KeyState.PRESSED_SET));
                // Selected and pressed share the pressed color. The empty state set is added last,
                // because a StateListDrawable uses the first entry that matches, so that entry
                // applies only when neither state holds.
                backgroundUnselectedBlack.addState(new int[]{android.R.attr.state_selected}, drawablePressed);
                backgroundUnselectedBlack.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
                backgroundUnselectedBlack.addState(new int[0], drawableSelected);
            }
        } else {
            backgroundUnselectedBlack = DrawableUtil.getThreeStateColorDrawable(Color.BLACK, 0, 15, 15);
        }
        return backgroundUnselectedBlack;
    }

    @Override
    public Drawable createIconDrawable(int iconResId) {

        // All three icon states use the same content color, so icons keep their color when
        // selected or pressed.
        int iconColor = ContextCompat.getColor(context, R.color.expression_common_content);
        return DrawableUtil.getThreeStateListDrawable(context,
                iconResId,
                iconColor,
                iconColor,
                iconColor);
    }

    @Override
    public ColorStateList createTextColorList() {

        // Text colors come from the shared scale state's text drawable: the normal color when
        // unselected, the selected color otherwise.
        int normalColor = ScaleGridGroup.getScaleState().getTextDrawable().getColor(KeyState.NORMAL_SET);
        int selectedColor = ScaleGridGroup.getScaleState().getTextDrawable().getColor(KeyState.SELECTED_SET);

        return new ColorStateList(new int[][]{
                {-android.R.attr.state_selected},
                {android.R.attr.state_selected}},
                new int[]{normalColor, selectedColor});
    }

}
