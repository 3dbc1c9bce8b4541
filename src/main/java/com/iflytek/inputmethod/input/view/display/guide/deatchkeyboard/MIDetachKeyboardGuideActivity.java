/*
 * Hosts a guide screen whose content is run by a DetachGuidePanel. onCreate sets up the window,
 * picks a background for the guide container from the current skin and styles the status and
 * navigation bars. It then builds the panel with this activity as both its context and its
 * callback, and attaches it to the root layout. The panel reports completion through
 * onGuideFinished, which closes the activity. Configuration changes are forwarded to the panel
 * once it exists.
 */
package com.iflytek.inputmethod.input.view.display.guide.deatchkeyboard;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.AlphaUtils;
import app.DetachGuideCallback;
import app.DetachGuidePanel;
import app.R;

import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.common.util.StatusBarUtil;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;

public class MIDetachKeyboardGuideActivity extends FlytekActivity implements DetachGuideCallback {

    private DetachGuidePanel guideController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_detach_keyboard_guide);
        // Only the two default skins get a panel background here; any other skin keeps the
        // background the layout defines.
        if (SkinConstants.isDefaultBlackSkin(AlphaUtils.getCurrentSkinId())) {
            findViewById(R.id.detach_guide_view_ll).setBackgroundResource(R.drawable.panel_bg_dark);
        } else if (SkinConstants.isNewerDefaultWhiteSkin(AlphaUtils.getCurrentSkinId())) {
            findViewById(R.id.detach_guide_view_ll).setBackgroundResource(R.drawable.panel_bg_light);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.transparencyBar(this);
            // Dark status-bar icons are requested for every skin except the default black one.
            if (!SkinConstants.isDefaultBlackSkin(AlphaUtils.getCurrentSkinId())) {
                StatusBarUtil.statusBarDarkMode(this);
            }
        }
        guideController = new DetachGuidePanel(this, this);
        guideController.attach(findViewById(R.id.root_layout));
        updateStatusBarMode();
    }

    /**
     * On API 26 and above this toggles only the light-navigation-bar bit and keeps the other flags
     * read from the decor view. With dark-mode adaptation on the bit is cleared, otherwise it is
     * set.
     */
    private void updateStatusBarMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            if (Settings.isDarkModeAdaptOpen()) {
                getWindow().getDecorView().setSystemUiVisibility(flag & ~ View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
    }

    @Override
    public void onGuideFinished(int result) {
        // The result code is ignored, so any completion closes the screen.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // guideController is assigned only in onCreate, and the check keeps the forward from
        // failing while it is still null.
        if (guideController != null) {
            guideController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
