package app;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.iflytek.inputmethod.input.manager.ITalkbackManager;
import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * Whether the system's accessibility services (and touch exploration, as TalkBack uses) are on,
 * and the keyboard's talkback: it speaks the keys explored by touch through the accessibility
 * service, and gives the speech key its sound or vibration.
 */
public class AccessibilityUtils implements ITalkbackManager {

    private final Context context;
    /** The key under the finger while the keyboard is explored by touch. */
    private KeyAction hoverKey;

    public AccessibilityUtils(Context context) {
        this.context = context;
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = getManager(context);
        return manager != null && manager.isEnabled();
    }

    public static boolean isTalkbackEnabled(Context context) {
        AccessibilityManager manager = getManager(context);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    private static AccessibilityManager getManager(Context context) {
        return context == null ? null
                : (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public boolean isEnabled() {
        return isTalkbackEnabled(context);
    }

    @Override
    public void initTalkManager(int layout, TouchExploreChecker.Callback callback, boolean isAllInitMode) {
        if (isAllInitMode) {
            hoverKey = null;
        }
        if (callback != null) {
            callback.onChecked(isTalkbackEnabled(context));
        }
    }

    @Override
    public void announceInteractionEndWithInterrupt(CharSequence text) {
        stopSpeaking();
        send(AccessibilityEvent.TYPE_ANNOUNCEMENT, text);
    }

    /** Speaks text after what is being spoken. */
    public void speak(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        send(AccessibilityEvent.TYPE_ANNOUNCEMENT, text);
    }

    public void stopSpeaking() {
        AccessibilityManager manager = getManager(context);
        if (manager != null && manager.isEnabled()) {
            manager.interrupt();
        }
    }

    /** The finger entered a key: the key is spoken when it has a text of its own. */
    public void startHover(Context context, KeyAction key, InputModeManager modeManager) {
        hoverKey = key;
        speak(getKeyDescription(context, key, modeManager));
    }

    /** The finger moved; a key other than the one under it before is spoken anew. */
    public void onHoverMove(KeyAction key) {
        if (key == null || isSameKey(key, hoverKey)) {
            return;
        }
        hoverKey = key;
        speak(getKeyDescription(context, key, null));
    }

    /** The hovered key was input: the hover is over. */
    public void onKeyHoverDone(KeyAction key, InputModeManager modeManager) {
        hoverKey = null;
    }

    /** What a key says: its text, or null for a key without one. */
    public String getKeyDescription(Context context, KeyAction key, InputModeManager modeManager) {
        if (key == null) {
            return null;
        }
        String text = key.getText();
        return TextUtils.isEmpty(text) ? null : text;
    }

    public void vibrateSpeech() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(50);
        }
    }

    public void playSpeechSound() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }

    public void release() {
        stopSpeaking();
        hoverKey = null;
    }

    private static boolean isSameKey(KeyAction a, KeyAction b) {
        return b != null && a.getKeyCode() == b.getKeyCode() && TextUtils.equals(a.getText(), b.getText());
    }

    private void send(int type, CharSequence text) {
        AccessibilityManager manager = getManager(context);
        if (manager == null || !manager.isEnabled() || TextUtils.isEmpty(text)) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setClassName(getClass().getName());
        event.setPackageName(context.getPackageName());
        event.getText().add(text);
        manager.sendAccessibilityEvent(event);
    }
}
