package app;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.keyboardvoice.IKeyboardVoice;

/**
 * The keyboard voice service: a key press plays the system's key click, and a press with vibration
 * chosen gives a short vibration. The choice panel shows the voice in use and a button that closes
 * it.
 */
public class KeyboardVoiceImpl implements IKeyboardVoice {

    /** Length of the key-press vibration, in milliseconds. */
    private static final long VIBRATE_MILLIS = 20;

    private final Context context;
    private final BundleContext bundleContext;
    private IThemeHelper themeHelper;
    private View voiceView;

    public KeyboardVoiceImpl(Context context, BundleContext bundleContext) {
        this.context = context;
        this.bundleContext = bundleContext;
    }

    @Override
    public void playKeyDown(int btn) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
    }

    @Override
    public void playKeyDownForVibrate(int btn) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

    @Override
    public void setThemeHelper(IThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

    @Override
    public View getKeyBoardVoiceView(final Callback2 dismissCallback) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(context);
        title.setText(R.string.keyboard_voice_title);
        layout.addView(title);
        Button close = new Button(context);
        close.setText(R.string.keyboard_voice_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissCallback != null) {
                    dismissCallback.onDone();
                }
            }
        });
        layout.addView(close);
        // The popup that hosts this view takes it as a CommonPopupFrameLayout.
        CommonPopupFrameLayout frame = new CommonPopupFrameLayout(context);
        frame.addView(layout);
        voiceView = frame;
        return frame;
    }

    @Override
    public void popWindowDismiss() {
        voiceView = null;
    }
}
