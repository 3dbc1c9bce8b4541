/*
 * Runs a gesture guide as a small state machine over START, SECOND, FAILURE, SUCCESS and RESULT,
 * and every state change is queued on a main-looper GuideHandler so changes apply in order. The
 * guide view reports each attempt through onResultChanged. Failure codes show a red notice.
 * Success codes lead, after a timed animation, to the result page. Each setState call toggles the
 * layouts, styles the notice, restarts the animation controller, schedules a 3-second timeout for
 * every state except SECOND, and sets keyboard focus and navigation bar colors. The jump and
 * complete buttons hand the stored result code to the DetachGuideCallback.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.input.view.display.guide.view.DetachKeyboardGuideView;

import java.lang.ref.WeakReference;

public class DetachGuidePanel implements View.OnClickListener, ResultListener {

    /**
     * Used for resources, system services and starting activities; updateNavigationBar casts it to
     * Activity, so it must be one.
     */
    private Context context;
    /**
     * Read once in the constructor, and applyViewStyles uses it only during attach, so the colors
     * chosen then stay for the panel's life.
     */
    private boolean darkSkin = false;
    /**
     * Written only by setState; updateNotice, updateLayoutMargins, updateLottie and focusInput all
     * read it, so setState stores it before calling them.
     */
    private int guideState = STATE_START;

    private LinearLayout successLayout;
    private LinearLayout guideViewLayout;
    private RelativeLayout backLayout;
    private ImageView backIcon;
    private TextView jumpText;
    private TextView againText;
    private TextView completeText;
    private RelativeLayout lottieLayout;
    private LottieAnimationView lottieView;
    private TextView noticeText;
    private DetachKeyboardGuideView guideView;
    private DetachGuideCallback listener;
    /**
     * Null until attach; postState and the failure branch of onResultChanged drop their requests
     * while it is null.
     */
    private GuideHandler stateHandler;
    /**
     * Created on the first animated state and reused for every later one.
     */
    private DetachLottieController lottieController;
    private EditText defaultEditText;
    /**
     * This value is reported to the listener on jump or complete. It starts at 4 and failure
     * codes 0–2 and success codes 3–5 overwrite it.
     */
    private int resultStatusType = 4;
    private TextView successTitleText;
    private TextView successContentText;
    /**
     * Last orientation the margins were laid out for; onConfigurationChanged compares against it
     * so margins are redone only on a real rotation.
     */
    private int orientation = -1;
    /**
     * Only stores its arguments and the skin flag; no view is touched until attach.
     */
    public DetachGuidePanel(Context context, DetachGuideCallback listener) {
        this.context = context;
        this.listener = listener;
        darkSkin = SkinConstants.isDefaultBlackSkin(AlphaUtils.getSkinId());
    }

    /**
     * Views must be found before initHandler, because initHandler enters START at once and
     * setState writes to those views.
     */
    public void attach(View parent) {
        findViews(parent);
        initHandler();
    }

    /**
     * A null parent leaves every view field null. The click and guide listeners are set here, so
     * clicks and results reach the panel only after this runs.
     */
    private void findViews(View parent) {
        if (parent == null) {
            return;
        }
        successLayout = (LinearLayout) parent.findViewById(R.id.detach_success_ll);
        lottieLayout = (RelativeLayout) parent.findViewById(R.id.detach_lottie_ll);
        guideViewLayout = (LinearLayout) parent.findViewById(R.id.detach_guide_view_ll);
        backLayout = (RelativeLayout) parent.findViewById(R.id.detach_back_rl);
        backIcon = (ImageView) parent.findViewById(R.id.detach_back_iv);
        jumpText = (TextView) parent.findViewById(R.id.detach_jump_tv);
        againText = (TextView) parent.findViewById(R.id.detach_again_tv);
        completeText = (TextView) parent.findViewById(R.id.detach_compelete_tv);
        noticeText = (TextView) parent.findViewById(R.id.detach_lottie_notice_tv);
        lottieView = (LottieAnimationView) parent.findViewById(R.id.detach_lottie_view);
        guideView = (DetachKeyboardGuideView) parent.findViewById(R.id.detach_view);
        defaultEditText = (EditText) parent.findViewById(R.id.detach_default_et);

        backIcon.setOnClickListener(this);
        jumpText.setOnClickListener(this);
        completeText.setOnClickListener(this);
        againText.setOnClickListener(this);
        guideView.setDetachKeyboardGuideListener(this);
        applyViewStyles(parent);
        // Read before updateLayoutMargins so it picks the landscape or portrait margin set;
        // guideState is still START here.
        orientation = context.getResources().getConfiguration().orientation;
        updateLayoutMargins();
    }

    /**
     * Also looks up the success texts, which setState later writes into, and makes the success
     * content text open the settings screen.
     */
    private void applyViewStyles(View parent) {
        successTitleText = (TextView) parent.findViewById(R.id.detach_success_title_tv);
        successContentText = (TextView) parent.findViewById(R.id.detach_success_content_tv);
        RelativeLayout rootLayout = (RelativeLayout) parent.findViewById(R.id.root_layout);
        int styleTitleColor = darkSkin
                ? context.getResources().getColor(R.color.colorE6FFFFFF)
                : context.getResources().getColor(R.color.black);
        int styleTextColor = darkSkin
                ? context.getResources().getColor(R.color.color99FFFFFF)
                : context.getResources().getColor(R.color.color60646B);

        successContentText.setTextColor(styleTextColor);
        successContentText.setText(R.string.detach_guide_success_content);
        successContentText.setOnClickListener(this);
        successTitleText.setTextColor(styleTitleColor);
        noticeText.setTextColor(styleTitleColor);
        againText.setTextColor(styleTextColor);
        againText.setBackgroundResource(darkSkin
                ? R.drawable.bg_detach_keyboard_again_dark
                : R.drawable.bg_detach_keyboard_again);
        completeText.setBackgroundResource(darkSkin
                ? R.drawable.bg_detach_keyboard_compelete_dark
                : R.drawable.bg_detach_keyboard_compelete);
        rootLayout.setBackgroundColor(darkSkin
                ? context.getResources().getColor(R.color.color212326)
                : context.getResources().getColor(R.color.bg_white));
        guideViewLayout.setBackgroundResource(darkSkin
                ? R.drawable.panel_bg_dark
                : R.drawable.panel_bg_light);

        if (darkSkin) {
            backIcon.setColorFilter(Color.parseColor("#99FFFFFF"), PorterDuff.Mode.SRC_IN);
            jumpText.setTextColor(context.getResources().getColor(R.color.color99FFFFFF));
        } else {
            backIcon.clearColorFilter();
        }
    }

    /**
     * setState is called directly rather than posted, so START is shown during attach and its
     * 3-second timeout goes on the new handler.
     */
    private void initHandler() {
        stateHandler = new GuideHandler(this);
        setState(STATE_START);
    }

    /**
     * Runs on the handler. Codes 0, 1 and 2 each get their own text. Any other code leaves the
     * text empty and returns without a state change. The text is set before FAILURE is posted, and
     * updateNotice has no FAILURE branch, so this message stays on screen in that state.
     */
    private void showFailureNotice(int failureType) {
        String failureText = "";
        if (failureType == 0) {
            failureText = context.getResources().getString(R.string.detach_guide_fail_angle_too_small);
        } else if (failureType == 2) {
            failureText = context.getResources().getString(R.string.detach_guide_fail_MORE_THAN_ONE_FINGER);
        } else if (failureType == 1) {
            failureText = context.getResources().getString(R.string.detach_guide_fail_reverse_slide);
        }
        if (TextUtils.isEmpty(failureText)) {
            return;
        }
        noticeText.setText(failureText);
        postState(STATE_FAILURE);
    }

    /**
     * START and SECOND turn touches on for the guide view, and SUCCESS turns them off. Margins are
     * redone on START and SUCCESS because in landscape the animation margins differ between
     * SUCCESS and the other states.
     */
    private void updateNotice() {
        String text = "";
        if (guideState == STATE_START) {
            text = context.getResources().getString(R.string.detach_guide_lottie_notice_one);
            guideView.setTouchAble(true);
            updateLayoutMargins();
        } else if (guideState == STATE_SECOND) {
            text = context.getResources().getString(R.string.detach_guide_lottie_notice_two);
            guideView.setTouchAble(true);
        } else if (guideState == STATE_SUCCESS) {
            text = context.getResources().getString(R.string.detach_guide_success_notice);
            guideView.setTouchAble(false);
            updateLayoutMargins();
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        noticeText.setText(text);
    }

    /**
     * Called on every state change with true only for FAILURE; false sets a null background, which
     * removes the error background again.
     */
    private void setErrorStyle(boolean error) {
        Drawable errorBg = null;
        int textColorRes;
        if (darkSkin) {
            textColorRes = error
                    ? context.getResources().getColor(R.color.colorFF3333)
                    : context.getResources().getColor(R.color.bg_white);
            if (error) {
                errorBg = context.getResources().getDrawable(R.drawable.bg_detach_keyboard_error_dark);
            }
        } else {
            textColorRes = error
                    ? context.getResources().getColor(R.color.colorFF3333)
                    : context.getResources().getColor(R.color.black);
            if (error) {
                errorBg = context.getResources().getDrawable(R.drawable.bg_detach_keyboard_error);
            }
        }

        noticeText.setTextColor(textColorRes);
        noticeText.setBackground(errorBg);
    }

    /**
     * Pending MSG_SET_STATE messages are removed first, so when two changes are posted before the
     * handler runs, only the later one is applied.
     */
    private void postState(int state) {
        if (stateHandler == null) {
            return;
        }
        Message msg = stateHandler.obtainMessage();
        msg.what = MSG_SET_STATE;
        msg.obj = state;
        stateHandler.removeMessages(MSG_SET_STATE);
        stateHandler.sendMessage(msg);
    }

    private void setState(int state) {
        guideState = state;
        if (guideState == STATE_RESULT) {
            // The title comes from the stored run-config value, not from resultStatusType: 5 gives
            // the big title, 3 the small one, and anything else, including the default 4, the mid
            // title.
            int resultTitleType = RunConfig.getInt("result_status_type", 4);
            if (resultTitleType == 5) {
                successTitleText.setText(R.string.detach_guide_success_title_big);
            } else if (resultTitleType == 3) {
                successTitleText.setText(R.string.detach_guide_success_title_small);
            } else {
                successTitleText.setText(R.string.detach_guide_success_title_mid);
            }
        }
        // RESULT shows only the success layout; START hides the back icon; SUCCESS and RESULT hide
        // the back row; the animation area shows in the four other states.
        successLayout.setVisibility(state == STATE_RESULT ? View.VISIBLE : View.GONE);
        backIcon.setVisibility(state == STATE_START ? View.GONE : View.VISIBLE);
        guideViewLayout.setVisibility(state == STATE_RESULT ? View.GONE : View.VISIBLE);
        backLayout.setVisibility(state == STATE_RESULT || state == STATE_SUCCESS ? View.GONE : View.VISIBLE);
        lottieLayout.setVisibility(state == STATE_START || state == STATE_SECOND || state == STATE_SUCCESS || state == STATE_FAILURE ? View.VISIBLE : View.GONE);
        setErrorStyle(guideState == STATE_FAILURE);
        updateLottie();
        focusInput();
        updateNavigationBar();
    }

    /**
     * Does nothing below API 26, where the light navigation bar flag does not exist. The skin is
     * read again here rather than taken from darkSkin.
     */
    private void updateNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (SkinConstants.isDefaultBlackSkin(AlphaUtils.getSkinId())) {
                int color = context.getColor(R.color.color171718);
                if (guideState == STATE_RESULT) {
                    color = context.getColor(R.color.color212326);
                }
                ((Activity) context).getWindow().setNavigationBarColor(color);
                // A color with luminance above 0.5 sets the light navigation bar flag, and a
                // darker one clears it. The flag is OR-ed in or masked out of the current system
                // UI bits, so other flags are kept.
                if (isLightColor(color)) {
                    int systemUi = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
                    ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(systemUi | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                } else {
                    int systemUi = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
                    ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(systemUi & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
            } else {
                // With a light skin only the color changes; the system UI flags are left as they
                // are.
                if (guideState == STATE_RESULT) {
                    ((Activity) context).getWindow().setNavigationBarColor(Color.WHITE);
                } else {
                    ((Activity) context).getWindow().setNavigationBarColor(context.getColor(R.color.ColorEDEFF2));
                }
            }
        }
    }

    /**
     * calculateLuminance gives relative luminance from 0 for black to 1 for white, so white (1.0)
     * counts as light and black (0) does not.
     */
    boolean isLightColor(int color) {
        return ColorUtils.calculateLuminance(color) > 0.5;
    }

    /**
     * In RESULT the keyboard is shown 200 ms later through the handler, so cancelMessages also
     * drops it. In every other state the field is made unfocusable and the keyboard is hidden,
     * which is why showKeyboard restores focusability.
     */
    private void focusInput() {
        if (guideState == STATE_RESULT) {
            stateHandler.postDelayed(() -> showKeyboard(defaultEditText), 200);
        } else {
            defaultEditText.setFocusable(false);
            hideKeyboard(defaultEditText);
        }
    }

    private void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * Other configuration changes leave the panel untouched.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            updateLayoutMargins();
        }
    }

    /**
     * Margins are converted from dp. In landscape the animation area gets 54 dp and its image 41
     * dp in SUCCESS, or 78 dp and 17 dp otherwise, and the success layout gets 107 dp. Portrait
     * uses 88 dp, 57 dp and 157 dp in every state.
     */
    private void updateLayoutMargins() {
        RelativeLayout.LayoutParams lottieLayoutParams = (RelativeLayout.LayoutParams) lottieLayout.getLayoutParams();
        RelativeLayout.LayoutParams lottieImageLayoutParams = (RelativeLayout.LayoutParams) lottieView.getLayoutParams();
        RelativeLayout.LayoutParams successLayoutParams = (RelativeLayout.LayoutParams) successLayout.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (guideState == STATE_SUCCESS) {
                lottieLayoutParams.topMargin = ConvertUtils.convertDipOrPx(context, 54);
                lottieImageLayoutParams.topMargin = ConvertUtils.convertDipOrPx(context, 41);
            } else {
                lottieLayoutParams.topMargin = ConvertUtils.convertDipOrPx(context, 78);
                lottieImageLayoutParams.topMargin = ConvertUtils.convertDipOrPx(context, 17);
            }

            successLayoutParams.topMargin = ConvertUtils.convertDipOrPx(context, 107);
        } else {
            lottieLayoutParams.topMargin = ConvertUtils.convertDipOrPx(context, 88);
            successLayoutParams.topMargin = ConvertUtils.convertDipOrPx(context, 157);
            lottieImageLayoutParams.topMargin = ConvertUtils.convertDipOrPx(context, 57);
        }
    }

    /**
     * Exceptions from clearing focus or from the input manager are swallowed, so hiding the
     * keyboard cannot abort a click or a state change.
     */
    public void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }

        try {
            editText.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(defaultEditText.getWindowToken(), 0);
        } catch (Exception e) {
            //ignore
        }

    }

    /**
     * RESULT is skipped, so the notice and animation keep their last values there. START, SUCCESS
     * and FAILURE replace any pending timeout with a new MSG_STATE_TIMEOUT that carries the state
     * and is due in 3000 ms. SECOND gets no timeout and waits for a result from the guide view.
     */
    private void updateLottie() {
        if (guideState == STATE_START || guideState == STATE_SECOND || guideState == STATE_SUCCESS || guideState == STATE_FAILURE) {
            updateNotice();
            if (lottieController == null) {
                lottieController = new DetachLottieController(lottieView, darkSkin);
            }
            lottieController.setState(guideState);
            if (guideState != STATE_SECOND && stateHandler != null) {
                stateHandler.removeMessages(MSG_STATE_TIMEOUT);
                Message msg = stateHandler.obtainMessage();
                msg.what = MSG_STATE_TIMEOUT;
                msg.obj = guideState;
                stateHandler.sendMessageDelayed(msg, 3000);
            }
        }
    }

    /**
     * Acts on the state carried in the message, not on guideState. START and FAILURE lead to
     * SECOND, and SUCCESS leads to RESULT. For example, START entered at t=0 becomes SECOND at
     * about 3 s unless a result or a click removed that timeout first.
     */
    private void onStateTimeout(int state) {
        if (lottieController != null) {
            lottieController.stop();
        }
        if (state == STATE_START || state == STATE_FAILURE) {
            stopGuideAnimation();
            postState(STATE_SECOND);
        } else if (state == STATE_SUCCESS) {
            stopGuideAnimation();
            postState(STATE_RESULT);
        }
    }

    private void stopGuideAnimation() {
        if (guideView != null) {
            guideView.reset();
        }
    }

    /**
     * Back goes to SECOND from FAILURE and to START from any other state. Pending messages are
     * cleared first so an old timeout cannot move the panel afterwards. Jump and complete clear
     * messages and report only when a listener is set.
     */
    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            cancelMessages();
            int state = STATE_START;
            if (guideState != STATE_SECOND && guideState == STATE_FAILURE) {
                state = STATE_SECOND;
            }
            postState(state);
        } else if (v == jumpText) {
            if (listener != null) {
                cancelMessages();
                listener.onGuideFinished(resultStatusType);
            }
        } else if (v == againText) {
            hideKeyboard(defaultEditText);
            postState(STATE_START);
        } else if (v == completeText) {
            hideKeyboard(defaultEditText);
            if (listener != null) {
                cancelMessages();
                listener.onGuideFinished(resultStatusType);
            }
        } else if (v == successContentText) {
            context.startActivity(createSettingsIntent());
        }
    }

    /**
     * Aims at the system settings SubSettings activity and names the fragment to show through the
     * ":android:show_fragment" extra.
     */
    public Intent createSettingsIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.android.settings", "com.android.settings.SubSettings");
        intent.putExtra(":android:show_fragment", "com.android.settings.inputmethod.LargeScreenKeyboardFoldFragment");
        return intent;
    }

    /**
     * A null token removes every pending message and posted runnable, including the timeouts and
     * the delayed showKeyboard.
     */
    private void cancelMessages() {
        if (stateHandler != null) {
            stateHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResultChanged(int statusType) {
        // Codes 0–2 are failures and go through the handler. Codes 3–5 are stored in
        // resultStatusType and move to SUCCESS. Any other code is ignored.
        switch (statusType) {
            // failed attempts
            case 0:
            case 1:
            case 2:
                // Without a handler the failure is dropped and resultStatusType stays as it was.
                if (stateHandler == null) {
                    break;
                }
                resultStatusType = statusType;
                Message msg = stateHandler.obtainMessage();
                msg.what = MSG_FAILURE;
                msg.obj = statusType;
                // Only the newest pending failure is shown.
                stateHandler.removeMessages(MSG_FAILURE);
                stateHandler.sendMessage(msg);
                break;
            // successful detach
            case 3:
            case 4:
            case 5:
                // The code is stored even without a handler; postState then does nothing.
                resultStatusType = statusType;
                postState(STATE_SUCCESS);
                break;
            default:
                break;
        }
    }

    /**
     * State ids are only compared for equality and passed to the animation controller.
     */
    private static final int STATE_START = 8;
    private static final int STATE_SECOND = 9;
    private static final int STATE_SUCCESS = 10;
    private static final int STATE_FAILURE = 11;
    private static final int STATE_RESULT = 12;

    /**
     * Message kinds dispatched by GuideHandler.
     */
    private static final int MSG_SET_STATE = 0;
    private static final int MSG_STATE_TIMEOUT = 1;
    private static final int MSG_FAILURE = 2;

    /**
     * Runs on the main looper, so every state change touches views on the UI thread. The weak
     * reference lets the panel be collected while messages such as the 3-second timeouts are still
     * queued; any that arrive after that are ignored.
     */
    static class GuideHandler extends Handler {
        private WeakReference<DetachGuidePanel> owner;

        GuideHandler(DetachGuidePanel owner) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DetachGuidePanel panel = owner.get();
            if (panel == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SET_STATE:
                    // obj holds the boxed int that postState, updateLottie or onResultChanged put
                    // in.
                    panel.setState((int) msg.obj);
                    break;
                case MSG_STATE_TIMEOUT:
                    panel.onStateTimeout((int) msg.obj);
                    break;
                case MSG_FAILURE:
                    panel.showFailureNotice((int) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

}
