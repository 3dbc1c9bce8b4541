/*
 * Decides when to show a one-time dialog that guides the user to navigation bar settings. A
 * window-insets listener registered in the constructor caches the latest insets and resets the
 * counter when the bottom inset changes. Each checkNavBarGuide call, at most once a second, is
 * counted only when the bottom inset equals the system navigation bar height, and from the fifth
 * counted call on the dialog is built. NavBarGuideShowTask shows it after a delay and persists
 * that it was shown, after which the next check disables the guide.
 */
package app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.common.util.BundleUtils;
import com.iflytek.inputmethod.common.util.DeviceUtil;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

public class NavBarGuide implements View.OnClickListener {
    /**
     * Latest insets from NavBarInsetsListener; null until the first dispatch and after
     * clearInsets.
     */
    WindowInsets windowInsets;
    Dialog guideDialog;
    /**
     * Last bottom inset seen by the listener, used to detect changes.
     */
    int lastInsetBottom;
    IImeShow imeShowService;
    /**
     * Time of the last counted check, for the one-second throttle.
     */
    private long lastShowTime;
    private View.OnApplyWindowInsetsListener insetsListener;
    /**
     * Set once shouldShowGuide fails and never cleared, so later checks return at once.
     */
    private boolean disabled;
    /**
     * Counted checks since the last bottom-inset change; the dialog is built from 5 on.
     */
    private int showCount;
    private InputMethodService inputMethodService;
    private Context context;

    public NavBarGuide(Context context, InputMethodService inputMethodService, IImeShow imeShowService) {
        this.context = context;
        this.inputMethodService = inputMethodService;
        this.imeShowService = imeShowService;
        registerInsetsListener();
    }

    @SuppressLint("NewApi")
    public void checkNavBarGuide(EditorInfo editorInfo, boolean restarting) {
        if (disabled) {
            return;
        }
        if (!shouldShowGuide()) {
            disabled = true;
            return;
        }

        long now = System.currentTimeMillis();
        if (now - lastShowTime < 1000) {
            return;
        }
        // Unless navigation bar color adaptation is on, the input window's navigation bar is made
        // transparent on Lollipop and later.
        Window window = inputMethodService.getWindow().getWindow();
        if (window != null && !Settings.isNavigationBarColorAdaptOpen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        int height = getNavBarHeight();
        int bottom = getBottomInset();
        // Only a bottom inset equal to the navigation bar height counts; a zero or different
        // inset, e.g. after clearInsets, returns without touching the throttle time.
        if (bottom <= 0 || height != bottom) {
            return;
        }
        lastShowTime = now;
        showCount++;
        // Every counted call from the fifth on builds and schedules a new dialog, until the
        // persisted shown flag makes shouldShowGuide fail.
        if (showCount >= 5) {
            showGuideDialog();
        }
    }

    @SuppressLint("NewApi")
    private void registerInsetsListener() {
        // Window-insets listeners need API 20 (KITKAT_WATCH).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            return;
        }
        Window window = inputMethodService.getWindow().getWindow();
        if (window == null) {
            return;
        }
        insetsListener = new NavBarInsetsListener(this, window);
        View contentView = window.getDecorView();
        // Setting a listener replaces the decor view's own inset handling, which
        // NavBarInsetsListener calls back into.
        contentView.setOnApplyWindowInsetsListener(insetsListener);
    }

    private boolean shouldShowGuide() {
        // Only on Android 9, outside two excluded device brands, while the guide has not been
        // shown and the navigation adaptation preference has not been changed.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P && !DeviceUtil.isInBrand("oppo", "OnePlus") && !RunConfig.getIsNavBarGuideShown() && !RunConfig.getIsNavAdapterPrefStatusChange();
    }

    final int getNavBarHeight() {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return 0;
        }
        int height = 0;
        // Looks up the platform's navigation_bar_height dimension; the result is 0 when the
        // resource or context is missing.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    private int getBottomInset() {
        int bottom = 0;
        if (windowInsets != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            bottom = windowInsets.getSystemWindowInsetBottom();
        }
        return bottom;
    }

    private void showGuideDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.nav_bar_guide, null);
        view.findViewById(R.id.confirm_btn).setOnClickListener(this);
        view.findViewById(R.id.go_open_btn).setOnClickListener(this);
        // Without the show service the dialog is created but never shown.
        guideDialog = DialogUtils.createCustomDialogWithoutTitleAndBgIsMatchParent(inputMethodService, view, true);
        if (imeShowService != null) {
            // A Handler built here uses the calling thread's looper; the 500 ms delay runs the
            // show task there.
            new Handler().postDelayed(new NavBarGuideShowTask(this), 500);
        }
    }

    final void resetShowCount() {
        showCount = 0;
    }

    public void clearInsets() {
        if (windowInsets != null) {
            windowInsets = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.confirm_btn == id) {
            dismissGuideDialog();
        } else if (R.id.go_open_btn == id) {
            dismissGuideDialog();
            if (imeShowService != null) {
                Bundle data = BundleUtils.create().putInt("from", 1003).bundle();
                imeShowService.lanchSettings(data, 2560);
            }
        }
        // Dropping the insets makes later checks skip until the next inset dispatch.
        clearInsets();
    }

    private void dismissGuideDialog() {
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }
}
