package app;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.common.util.HeadsetHelper;
import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.keyboardvoice.IKeyboardVoice;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.Collections;

/**
 * The keyboard voice service: a key press plays the chosen pack's key sound (its SOUND_FILE, at the
 * keyboard volume), or the system's key click for a pack without one, and a press with vibration
 * chosen gives a short vibration. The choice panel lists the installed voice packs, marks the one in
 * use under a title naming the key sound in use, and has a button that closes it.
 */
public class KeyboardVoiceImpl implements IKeyboardVoice {

    /** Length of the key-press vibration, in milliseconds. */
    private static final long VIBRATE_MILLIS = 20;

    /** Settings key of the chosen voice pack's name. */
    private static final String KEY_VOICE_NAME = "key_keyboard_voice_select_name";

    /** Settings key of the chosen pack's key sound file; empty when the pack has none. */
    private static final String KEY_VOICE_PATH = "key_keyboard_voice_select_file_path";

    /** The key sound a pack holds in its folder (a name of this build's own). */
    static final String SOUND_FILE = "keydown.ogg";

    private final Context context;
    private final BundleContext bundleContext;
    private IThemeHelper themeHelper;
    private View voiceView;
    private TextView title;
    private VoiceModel voiceModel;
    /** Plays the packs' key sounds; made when a pack's sound is first needed. */
    NormalSoundPlayer player;
    private String loadedPath;

    public KeyboardVoiceImpl(Context context, BundleContext bundleContext) {
        this.context = context;
        this.bundleContext = bundleContext;
    }

    @Override
    public void playKeyDown(int btn) {
        String path = Settings.getString(KEY_VOICE_PATH);
        if (!TextUtils.isEmpty(path)) {
            load(path);
            player.play(path);
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
    }

    /** Loads the pack's sound once, on the stream the key sounds use (music with a headset in). */
    private void load(String path) {
        if (player == null) {
            player = new NormalSoundPlayer(context, HeadsetHelper.getInstance(context).isHeadsetIn()
                    ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_RING);
        }
        if (!path.equals(loadedPath)) {
            loadedPath = path;
            player.load(Collections.singletonList(path));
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
        // The shown panel takes the skin's background, as the other panels over the keyboard do.
        if (voiceView != null && themeHelper != null) {
            themeHelper.applyThemeBackground(voiceView, themeHelper.getBackground());
        }
    }

    /**
     * The panel lists the installed voice packs that its VoiceModel finds (reloaded off the main
     * thread), the chosen one marked; choosing one makes it the keyboard sound.
     */
    @Override
    public View getKeyBoardVoiceView(final Callback2 dismissCallback) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        title = new TextView(context);
        showTitle();
        layout.addView(title);
        final LinearLayout packs = new LinearLayout(context);
        packs.setOrientation(LinearLayout.VERTICAL);
        layout.addView(packs);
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
        voiceModel = new VoiceModel(context, new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == VoiceModel.MSG_LIST_CHANGED) {
                showPacks(packs);
            }
            return true;
        }));
        AsyncExecutor.executeSerial(new ReloadVoiceTask(voiceModel), "KeyboardVoiceModel");
        // The popup that hosts this view takes it as a CommonPopupFrameLayout.
        CommonPopupFrameLayout frame = new CommonPopupFrameLayout(context);
        frame.addView(layout);
        voiceView = frame;
        return frame;
    }

    /**
     * The title names the key sound in use as the skin data names it: the chosen pack, or the
     * default or the music skin's sound.
     */
    private void showTitle() {
        int type = RunConfig.getCurrentMusicType();
        title.setText(context.getString(R.string.keyboard_voice_title, type == 1 ? Settings.getString(KEY_VOICE_NAME)
                : context.getString(type == 2 ? R.string.music_skin_sound : R.string.default_sound)));
    }

    private void showPacks(final LinearLayout packs) {
        showTitle();
        packs.removeAllViews();
        VoiceModel model = voiceModel;
        if (model == null || model.selectedVoices == null) {
            return;
        }
        String chosen = Settings.getString(KEY_VOICE_NAME);
        for (final VoicePackEntry pack : model.selectedVoices) {
            Button button = new Button(context);
            button.setText(pack.getKey());
            button.setSelected(TextUtils.equals(chosen, pack.getKey()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Settings.setString(KEY_VOICE_NAME, pack.getKey());
                    RunConfig.setCurrentMusicType(1);
                    File sound = new File(VoicePathUtils.getVoiceDataDir(context) + pack.getLabel(), SOUND_FILE);
                    Settings.setString(KEY_VOICE_PATH, sound.isFile() ? sound.getPath() : "");
                    if (sound.isFile()) {
                        load(sound.getPath());
                    }
                    showPacks(packs);
                }
            });
            packs.addView(button);
        }
    }

    @Override
    public void popWindowDismiss() {
        if (voiceModel != null) {
            voiceModel.release();
        }
        voiceView = null;
        voiceModel = null;
    }
}
