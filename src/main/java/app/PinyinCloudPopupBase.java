/*
 * Abstract popup window that floats the pinyin cloud view above the keyboard's input view. The
 * constructor sets the window flags, then asks the subclass for a source and a cloud view and
 * wraps the cloud view with a night-mode mask layer. showPopup places the window from the anchor
 * location, the cloud view size, the keyboard width settings and the offsets. updatePosition
 * repeats that calculation but re-shows only when the size or the anchor moved, or when forced,
 * and caches both in arrays. Lifecycle callbacks refresh, reset or dismiss the window, and
 * keyboard touches are mapped into the popup's coordinates using the cached size.
 */
package app;

import android.content.Context;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.view.display.pinyincloud.view.BasePinyinCloudView;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * 云浮窗口，联想和云输入
 */
public abstract class PinyinCloudPopupBase extends FixedPopupWindow implements InputEventHandler, InputLifecycleListener, OnTypeFinishListener {

    private static final String TAG;
    protected Context context;

    protected InputData inputData;

    /**
     * Cloud view built by the subclass; getViewSize supplies the window size for placement, the
     * mask and touch mapping.
     */
    private BasePinyinCloudView cloudView;
    private BaseInputView source;

    private View maskView;

    /**
     * Null until onInputViewChanged supplies it, so isAnchorAvailable fails before that call.
     */
    private View anchorView;
    protected InputViewParams viewParams;

    /**
     * Anchor position used for the last placement; updatePosition compares it with
     * newAnchorLocation to detect movement.
     */
    private int[] anchorLocation;
    private int[] newAnchorLocation;

    /**
     * Width and height of the last placement, also used by isTouchInside and forwardTouchEvent to
     * locate the window.
     */
    private int[] lastViewSize;

    /**
     * Count of consecutive null composing results; reset to 0 by the first non-null one.
     */
    private int errorCount = 0;

    private int bottomOffset;
    private int topOffset;

    /**
     * Set by disablePopup; once set, isAnchorAvailable returns false and the popup cannot be
     * shown.
     */
    private boolean disabled;

    private CandidateItem offsetProvider;

    static {
        TAG = "fpu";
    }

    @Override
    public void onFinish(int operation, int type, boolean singleStandard, Object result) {
        onComposingResult(operation, type, singleStandard, (ComposingGrid) result);
    }

    /**
     * Popup中view创建发生在构造函数中
     */
    public PinyinCloudPopupBase(Context context, InputData inputData, InputViewParams params) {
        // Subclass createSource and createCloudView overrides run inside this constructor, before
        // the subclass's own field initializers.
        this.context = context;
        this.inputData = inputData;
        this.viewParams = params;

        //1、首先初始化窗口
        setupWindow();

        //2、初始化窗口中的view
        initViews();
    }

    /**
     * 1、初始化Popup窗口相关的属性
     */
    private void setupWindow() {
        //允许接受触屏事件
        setTouchable(true);
        //允许超过父布局边界
        setClippingEnabled(false);
        //不允许响应点击外部事件
        setOutsideTouchable(false);
        setBackgroundDrawable(null);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    /**
     * 2、创建云浮窗口中的view
     */
    protected void initViews() {
        // The source is created first because createCloudView receives it.
        source = createSource(context, inputData, viewParams);
        cloudView = createCloudView(context, source);

        //构建窗口
        FrameLayout decorView = new FrameLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        decorView.setLayoutParams(lp);
        // The mask is added after the cloud view, so it draws on top of it.
        decorView.addView(cloudView);

        maskView = new View(context);
        maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        maskView.setBackgroundColor(0x88222222);
        decorView.addView(maskView);

        setContentView(decorView);
        lastViewSize = new int[2];

        anchorLocation = new int[2];
        newAnchorLocation = new int[2];
    }

    protected abstract void showOrUpdate();

    protected abstract BaseInputView createSource(Context context, InputData inputData, InputViewParams params);

    protected abstract BasePinyinCloudView createCloudView(Context context, BaseInputView source);


    /**
     * Showing needs all of the following: the popup is not disabled, the view params report a live
     * view, the anchor is set and shown, and the anchor's window token binder is alive.
     */
    protected boolean isAnchorAvailable() {
        if (disabled) {
            return false;
        }
        if (viewParams == null || !viewParams.checkViewAlive()) {
            return false;
        }
        if (anchorView == null || !anchorView.isShown()) {
            return false;
        }
        IBinder windowToken = anchorView.getWindowToken();
        return windowToken != null && windowToken.isBinderAlive();
    }

    void showPopup() {
        if (!isAnchorAvailable()) {
            return;
        }

        // The anchor location is stored so that later updatePosition calls can tell whether it
        // moved.
        anchorView.getLocationInWindow(anchorLocation);
        int popupHeight = viewParams.getPopupViewHeight();

        int[] po = cloudView.getViewSize();
        int popupWidth = po[0];
        int popupHeightTemp = po[1];

        // The size is cached before the zero check, so a zero-sized view is also recorded as the
        // last size.
        lastViewSize[0] = popupWidth;
        lastViewSize[1] = popupHeightTemp;

        if (popupWidth <= 0 || popupHeightTemp <= 0) {
            return;
        }
        setWidth(popupWidth);
        setHeight(popupHeightTemp);

        int menuOffsetX = viewParams.getMenuOffsetX();
        int x, y;
        if (DeviceCapability.isInFloatMode()) {
            int[] pos = DeviceCapability.getFloatKeyboardLocation();
            //悬浮键盘：以悬浮键盘的位置为基准定位
            x = pos[0] + viewParams.getInputWidth() - popupWidth + menuOffsetX;
            y = pos[1] - popupHeightTemp - topOffset;
        } else {
            int displayWidth = viewParams.getInputWidth();
            int deltaWidth = 0;
            //非分离键盘时，按设置中的键盘宽度比例算出键盘的实际宽度
            if (!viewParams.isSeparateKeyboard() && Settings.getInputDisplayStyle() == 0 && !DeviceCapability.isInFloatMode() && !PhoneInfoUtils.isLandscape(context)) {
                deltaWidth = SeparateUtils.isSplitLayoutAllowed(context, viewParams.isSeparateKeyboard()) ? SeparateUtils.getMarginSmall(context) : 0;
                // Example: input width 1080, margin 20, width ratio 0.9, x offset 0 gives (1080 -
                // 40) * 0.9 + 0 + 20 = 956, so x = anchor x + 956 - popup width.
                displayWidth = (int) ((displayWidth - 2 * deltaWidth) * Settings.getPortKeyboardWidth()) + Settings.getPortKeyboardWidthXOffset() + deltaWidth;
            } else if (!viewParams.isSeparateKeyboard() && Settings.getInputDisplayStyle() == 0 && !DeviceCapability.isInFloatMode() && PhoneInfoUtils.isLandscape(context)) {
                //横屏显示
                deltaWidth = SeparateUtils.isSplitLayoutAllowed(context, viewParams.isSeparateKeyboard()) ? SeparateUtils.getMarginSmall(context) : 0;
                displayWidth = (int) ((displayWidth - 2 * deltaWidth) * Settings.getLandKeyboardWidth()) + Settings.getLandKeyboardWidthXOffset() + deltaWidth;
            }
            x = anchorLocation[0] + displayWidth - popupWidth + menuOffsetX;
            if (popupHeight > 0) {
                // With a positive popup view height, the popup bottom sits at anchor y plus that
                // height. Otherwise the popup sits above the anchor, raised by the bottom and top
                // offsets.
                y = popupHeight + anchorLocation[1] - popupHeightTemp;
            } else {
                y = anchorLocation[1] - popupHeightTemp - bottomOffset - topOffset;
            }
        }
        onPreShow();
        //分离键盘时需要减去间隙
        if (viewParams.isSeparateKeyboard()) {
            int settingsOffset = SeparateUtils.getSmallGap(context);
            x = x - settingsOffset;
        }
        try {
            // The final y is raised further by the offset provider's maximum popup height. Any
            // failure while showing is swallowed and only logged when crash collection is on.
            showAtLocation(viewParams.getInputView(), Gravity.LEFT | Gravity.TOP, x, y - getOffsetValue());
        } catch (Throwable e) {
            if (CrashHelper.isCrashCollectOpen()) {
                CrashHelper.log(TAG, "is alive:   " + isAnchorAvailable());
            }
        }
    }

    protected void onPreShow() {

    }

    /**
     * 刷新云浮窗口的视图
     *
     * @param force true，即使尺寸和位置未变也重新显示
     */
    protected void refresh(boolean force) {
        updatePosition(force, true);
    }

    /**
     * 刷新云浮窗口的位置
     *
     * @param force true，即使尺寸和位置未变也重新显示
     */
    private void updatePosition(boolean force, boolean reload) {
        if (reload) {
            // Reload invalidates the cloud view so that it redraws its content before being
            // measured.
            cloudView.invalidate();
        }
        boolean needUpdate = false;
        int[] po = cloudView.getViewSize();

        anchorView.getLocationInWindow(newAnchorLocation);
        int popupHeight = viewParams.getPopupViewHeight();

        int popupWidth = po[0];
        int popupHeightTemp = po[1];

        if (popupWidth <= 0 || popupHeightTemp <= 0) {
            return;
        }

        // Example: the same size but the anchor moved from y 1200 to 1150 sets needUpdate, so the
        // window is re-placed.
        needUpdate = popupHeightTemp != lastViewSize[1] || popupWidth != lastViewSize[0]
                || newAnchorLocation[0] != anchorLocation[0] || newAnchorLocation[1] != anchorLocation[1] || force;

        //高度和宽度或者输入框的位置发送改变的时候需要更新
        if (!needUpdate) {
            lastViewSize[0] = popupWidth;
            lastViewSize[1] = popupHeightTemp;
            return;
        }

        //更新缓存的值
        anchorLocation[0] = newAnchorLocation[0];
        anchorLocation[1] = newAnchorLocation[1];

        int menuOffsetX = viewParams.getMenuOffsetX();
        int x, y;
        if (DeviceCapability.isInFloatMode()) {
            int[] pos = DeviceCapability.getFloatKeyboardLocation();
            x = pos[0] + viewParams.getInputWidth() - popupWidth + menuOffsetX;
            y = pos[1] - popupHeightTemp - topOffset;
        } else {
            int displayWidth = viewParams.getInputWidth();
            int deltaWidth = 0;
            if (!viewParams.isSeparateKeyboard() && Settings.getInputDisplayStyle() == 0 && !DeviceCapability.isInFloatMode() && !PhoneInfoUtils.isLandscape(context)) {
                deltaWidth = SeparateUtils.isSplitLayoutAllowed(context, viewParams.isSeparateKeyboard()) ? SeparateUtils.getMarginSmall(context) : 0;
                displayWidth = (int) ((displayWidth - 2 * deltaWidth) * Settings.getPortKeyboardWidth()) + Settings.getPortKeyboardWidthXOffset() + deltaWidth;
            } else if (!viewParams.isSeparateKeyboard() && Settings.getInputDisplayStyle() == 0 && !DeviceCapability.isInFloatMode() && PhoneInfoUtils.isLandscape(context)) {
                //横屏显示
                deltaWidth = SeparateUtils.isSplitLayoutAllowed(context, viewParams.isSeparateKeyboard()) ? SeparateUtils.getMarginSmall(context) : 0;
                displayWidth = (int) ((displayWidth - 2 * deltaWidth) * Settings.getLandKeyboardWidth()) + Settings.getLandKeyboardWidthXOffset() + deltaWidth;
            }
            x = anchorLocation[0] + displayWidth - popupWidth + menuOffsetX;
            if (popupHeight > 0) {
                y = anchorLocation[1] - popupHeightTemp + popupHeight;
            } else {
                y = anchorLocation[1] - popupHeightTemp - bottomOffset - topOffset;
            }
        }

        //分离键盘时需要减去间隙
        if (viewParams.isSeparateKeyboard()) {
            int settingsOffset = SeparateUtils.getSmallGap(context);
            x = x - settingsOffset;
        }
        try {
            // super.dismiss calls the PopupWindow dismiss rather than this class's override, so
            // subclass dismiss logic such as the online status reset does not run on a
            // re-placement.
            super.dismiss();
            onPreShow();
            setWidth(popupWidth);
            setHeight(popupHeightTemp);

            showAtLocation(viewParams.getInputView(), Gravity.LEFT | Gravity.TOP, x, y - getOffsetValue());
        } catch (Throwable e) {
        }

        //更新缓存的高度和宽度
        lastViewSize[0] = popupWidth;
        lastViewSize[1] = popupHeightTemp;
    }


    /**
     * 刷新掩盖层状态
     */
    protected void updateMaskVisibility() {
        // The mask shows only in night mode; INVISIBLE keeps it laid out so its size stays
        // tracked.
        if (source.isNightMode()) {
            if (maskView.getVisibility() != View.VISIBLE) {
                maskView.setVisibility(View.VISIBLE);
            }
        } else {
            if (maskView.getVisibility() != View.INVISIBLE) {
                maskView.setVisibility(View.INVISIBLE);
            }
        }

        ViewGroup.LayoutParams lp = maskView.getLayoutParams();
        int[] windowSize = cloudView.getViewSize();
        // The mask is resized to the cloud view size so that it covers exactly the window content.
        if (lp.width != windowSize[0] || lp.height != windowSize[1]) {
            lp.width = windowSize[0];
            lp.height = windowSize[1];
            maskView.setLayoutParams(lp);
        }
    }

    /**
     * 输入框更新布局的时候执行
     */
    @Override
    public void onInputViewChanged(ViewGroup anchorView) {
        // Scale and keyboard height are updated before the anchor is swapped. A visible popup is
        // then re-placed, or dismissed if the new anchor is unusable.
        source.updateScale();
        source.updateKeyboardHeight(DeviceCapability.isInFloatMode());

        //更新缓存中的输入框
        this.anchorView = anchorView;
        if (isShowing()) {
            if (isAnchorAvailable()) {
                refresh(false);
            } else {
                dismiss();
            }
        }
    }

    /**
     * 分析操作结束
     */
    public void onComposingResult(int operation, int type, boolean singleStandard, ComposingGrid composingGrid) {
        if (composingGrid == null) {
            // Null grid: the first two consecutive nulls (count 0 and 1) re-register the skin
            // listener, and later nulls are dropped until a non-null grid arrives.
            if (errorCount++ < 2) {
                source.addSkinListener(this);
            }
            return;
        }

        errorCount = 0;
        // Fullscreen mode on the source follows the singleStandard flag of each result.
        source.setFullscreen(singleStandard);
        cloudView.setComposingGrid(composingGrid);
    }

    /**
     * 键盘状态更新
     */
    public void onKeyboardChanged(boolean singleStandard) {
        if (!isShowing()) {
            return;
        }
        updateMaskVisibility();
    }

    @Override
    public void onSkinChanged() {
        if (source != null) {
            source.updateKeyboardHeight(DeviceCapability.isInFloatMode());
        }
    }

    @Override
    public void onInputRestart() {
        source.updateScale();

        if (isShowing()) {
            dismiss();
            // The view is reset in both branches; a visible popup is also dismissed and
            // re-registers for the next result.
            cloudView.reset();
            source.addSkinListener(this);
        } else {
            cloudView.reset();
        }
    }

    @Override
    public void onInputViewUpdated() {
        if (source != null) {
            source.updateScale();
            source.updateKeyboardHeight(DeviceCapability.isInFloatMode());
            if (isShowing()) {
                // Re-placement without invalidating the view, and only if the size or anchor
                // changed.
                updatePosition(false, false);
            }
        }
    }

    @Override
    public void onInputHide() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public boolean isTouchInside(int y, float x, float y1) {
        if(!isShowing())
        {
            return false;
        }
        // The popup rectangle is in keyboard coordinates, above the keyboard top: left = input
        // width - popup width + menu offset, and top = -popup height. Example: 1080, 400 and 0
        // give x 680 to 1080. Only x and y1 are tested against it.
        int left =  viewParams.getInputWidth() - lastViewSize[0] + viewParams.getMenuOffsetX();
        int right =  left + lastViewSize[0];
        int top = -lastViewSize[1];
        int bottom = 0;
        return (x>= left && x<=right && y1 <= bottom && y1>=top);

    }

    @Override
    public void forwardTouchEvent(MotionEvent motionEvent, int y) {
        int x =  viewParams.getInputWidth() - lastViewSize[0] + viewParams.getMenuOffsetX();
        // Translates the event into popup-local coordinates by subtracting the popup's left edge
        // and adding its height, using the same rectangle as isTouchInside.
        motionEvent.setLocation(motionEvent.getX() - x, motionEvent.getY() + lastViewSize[1]);
       cloudView.handleTouchEvent(motionEvent);
    }


    public void hideWindow() {
        dismiss();
    }

    /**
     * 设置底部偏移大小
     */
    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
        //设置偏移后需要刷新一下位置
        if (bottomOffset > 0 && isShowing()) {
            refresh(true);
        }
    }

    /**
     * 重置底部偏移
     */
    public void resetBottomOffset() {
        this.bottomOffset = 0;
        //与setBottomOffset一致，需要主动的刷新一下数据
        if (isShowing()) {
            refresh(true);
        }
    }

    /**
     * 设置顶部偏移大小
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        if (isShowing()) {
            refresh(true);
        }
    }

    /**
     * 设置偏移数据提供者，在视图弹出的时候直接获取偏移值了
     */
    public void setOffsetProvider(CandidateItem offsetProvider) {
        // The first provider set is kept, and later calls are ignored.
        if (this.offsetProvider == null) {
            this.offsetProvider = offsetProvider;
        }
    }

    /**
     * 获取偏移量
     */
    private int getOffsetValue() {
        int val = 0;
        if (offsetProvider != null) {
            val = offsetProvider.getMaxPopupHeight();
        }
        return val;
    }


    /**
     * 禁用浮窗
     */
    public void disablePopup() {
        // Disabling is not undone by any method of this class.
        this.disabled = true;
        dismiss();
    }

    @Override
    public void dismiss() {
        // A failure while dismissing is swallowed, so callers may dismiss a window that is in any
        // state.
        try {
            super.dismiss();
        } catch (Throwable e) {
        }
    }
}
