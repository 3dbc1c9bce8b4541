/*
 * Shows a popup the size of the display over the input view, with a text inside a styled box and a
 * close button. show() checks its input and calls setupView(), which inflates the layout once and
 * styles it by mode. It then fills the text and places the popup at the input view's position in
 * the window. The class is its own Handler, so a delayed message can set the text gravity after
 * layout. In mode 12 the background URL and text color come from the festival magic-words config
 * service, and SecretImageCallback either applies the downloaded background or restores the
 * default one.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.biubiu.FestivalMagicWordsConfig;
import com.iflytek.inputmethod.depend.input.biubiu.IFestivalMagicWordsData;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;

public class BiubiuSecretPopup extends Handler implements View.OnClickListener {
    /**
     * The `what` of the delayed message. Its handler centers the text or aligns it left once the
     * line count is known.
     */
    private static final int MSG_SET_CONTENT_GRAVITY = 1;
    private final Context context;
    /**
     * Package-private, like closeButton, because SecretImageCallback restyles it when the
     * background image load finishes.
     */
    RelativeLayout secretBox;
    private ImageView unlockIcon;
    private ImageView stampIcon;
    ImageView closeButton;
    private TextView secretText;
    /**
     * Reset to the resource color on every setupView call, then possibly replaced by the
     * configured color in mode 12, and applied at the end of setupView.
     */
    private int textColor;
    private ScrollView secretScroll;
    private PopupWindow popupWindow;
    /**
     * Mode from the last show() call. setupView styles only 10 and 12; any other value keeps
     * whatever background and icons the views already had.
     */
    private int mode;

    /**
     * Keeps its last value when a later config lookup in loadMagicWords returns early.
     */
    private String bgResUrl;

    BiubiuSecretPopup(Context context) {
        this.context = context;
    }

    public void show(String content, InputViewParams params, int mode) {
        // Empty content or null params shows nothing and leaves mode and the views unchanged.
        if (TextUtils.isEmpty(content) || params == null) {
            return;
        }
        this.mode = mode;

        setupView();

        if (secretText != null) {
            secretText.setText(content);
            // getLineCount() is only meaningful after the new text has been laid out, so the
            // gravity choice is posted 50 ms later instead of being made here.
            sendEmptyMessageDelayed(MSG_SET_CONTENT_GRAVITY, 50L);
        }
        if (secretScroll != null) {
            // The scroll view is reused across shows, so it is reset to the top for each new text.
            secretScroll.scrollTo(0, 0);
        }

        // cover the input view with the popup
        View rootView = params.getInputView();
        if (popupWindow != null && rootView != null) {
            popupWindow.setWidth(params.getDisplayWidth());
            popupWindow.setHeight(params.getDisplayHeight());
            int loc[] = new int[2];
            // The popup is sized to the display dimensions and anchored at the input view's
            // top-left corner in window coordinates, for example loc = {0, 840} places it 840 px
            // down.
            rootView.getLocationInWindow(loc);
            popupWindow.showAtLocation(params.getInputView(), Gravity.TOP | Gravity.LEFT, loc[0], loc[1]);
        }
    }

    private void setupView() {
        // The views are inflated and wired only on the first call; later calls only restyle them.
        if (popupWindow == null) {
            popupWindow = new FixedPopupWindow();
            View view = LayoutInflater.from(context).inflate(R.layout.clipboard_secret, null);

            secretBox = (RelativeLayout) view.findViewById(R.id.biubiu_secret_box);
            secretText = (TextView) view.findViewById(R.id.biubiu_secret_text);
            secretScroll = (ScrollView) view.findViewById(R.id.biubiu_secret_scroll);
            unlockIcon = (ImageView) view.findViewById(R.id.biubiu_secret_unlock_iv);
            stampIcon = (ImageView) view.findViewById(R.id.biubiu_secret_stamp_iv);
            closeButton = (ImageView) view.findViewById(R.id.biubiu_secret_close);
            closeButton.setOnClickListener(this);

            popupWindow.setContentView(view);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(0);
        }

        textColor = context.getResources().getColor(R.color.biubiu_grid_popup_title);

        // Mode 10 always uses the bundled background and close icon with both icons visible. Mode
        // 12 depends on the remote config.
        if (mode == 10) {
            secretBox.setBackgroundResource(R.drawable.biubiu_secret_bg);
            closeButton.setImageResource(R.drawable.close_normal);
            setIconsVisibility(View.VISIBLE);
        } else if (mode == 12) {
            loadMagicWords();
            // The image loads asynchronously, so SecretImageCallback restyles the box after
            // setupView has returned. With no URL, the box keeps its previous background.
            if (!TextUtils.isEmpty(bgResUrl)) {
                ImageLoader.getWrapper().load(context, bgResUrl, new SecretImageCallback(this));
            }
        }

        // In mode 12 this is the configured color if it parsed; otherwise it is the resource
        // color.
        secretText.setTextColor(textColor);
    }

    final void setIconsVisibility(int visibility) {
        unlockIcon.setVisibility(visibility);
        stampIcon.setVisibility(visibility);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.biubiu_secret_close) {
            dismiss();
        }
    }


    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_SET_CONTENT_GRAVITY) {
            if (null != secretText) {
                int layoutGravity;
                // A single line is centered in the box. Two or more lines are left-aligned and
                // vertically centered so wrapped text reads naturally.
                if (secretText.getLineCount() == 1) {
                    layoutGravity = Gravity.CENTER;
                } else {
                    layoutGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                }
                secretText.setGravity(layoutGravity);
            }
        }
    }

    private void loadMagicWords() {
        // The service is looked up synchronously. A null service or null config returns early and
        // leaves bgResUrl and textColor as they were.
        IFestivalMagicWordsData sysWordData = (IFestivalMagicWordsData) FIGI.getBundleContext().getServiceSync(IFestivalMagicWordsData.class.getName());
        if (sysWordData == null) {
            return;
        }
        FestivalMagicWordsConfig config = sysWordData.getConfig();
        if (config == null) {
            return;
        }
        bgResUrl = config.getDecryptPopBgResUrl();
        try {
            // A null or malformed color string makes parseColor throw, and the catch keeps the
            // resource color.
            textColor = Color.parseColor(config.getDecryptContentColor());
        } catch (Throwable e) {
            // keep the default text color when the configured one can't be parsed
        }
    }

}
