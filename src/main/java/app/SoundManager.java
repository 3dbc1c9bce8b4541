/*
 * Decides from RunConfig switches whether and how a key press plays sound. It drives vibration
 * either through the platform vibrator or through a haptic library that it starts lazily and quits
 * when vibration is switched off or on release. One shared instance comes from
 * getInstance(Context), and its cached music type is kept current by a listener registered in the
 * constructor. The skin sound and the skin vibration resolver arrive through the SoundController
 * setters, and plugin enable and disable callbacks rewrite the stored music type. Patterns read
 * from custom vibration files are cached, and their amplitude-scaled copy is rebuilt only when the
 * amplitude setting changes.
 */
package app;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanratro.haptic.AACHapticUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.VibrateUtils;
import com.iflytek.coreplugin.IPlugin;
import com.iflytek.coreplugin.PluginConnection;
import com.iflytek.inputmethod.common.skin.SkinSpecialEffectHelper;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.common.util.ThirdVibratorUtil;
import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoundManager implements SoundController, PluginConnection{

    /**
     * Time of the last vibration that passed the throttle in vibrateForKey; presses that are
     * throttled do not move it, so the 60 ms window counts from the last vibration actually
     * played.
     */
    private long lastVibrateTime;

    private float volume;
    private Context context;//上下文

    /**
     * 当前音效类型
     */
    int musicType;

    private MusicSkin skinSound; //音效/皮肤资源
    private SkinEventListener keyboardVoice; //默认轻音资源

    /**
     * For vibrate type 6, getSoundName(code) on this resolver gives the pattern string played for
     * that key.
     */
    private SoundResolver vibratePattern; //全键盘皮肤自定义震动

    /**
     * Built at field initialisation, so it already exists when the constructor registers it with
     * RunConfig.
     */
    private OnOutConfigListener configListener = new MusicTypeListener(this);

    private MusicRouter musicRouter;

    private static SoundManager instance;

    /**
     * Lazy singleton: only the first call's context is used, reduced to the application context;
     * later calls ignore their argument.
     */
    public static synchronized SoundManager getInstance(Context context) {
        if(instance == null) {
            instance = new SoundManager(context.getApplicationContext());
        }
        return instance;
    }
    /**
     * Returns null until getInstance(Context) has run at least once.
     */
    public static synchronized SoundManager getInstance() {
        return instance;
    }

    public SoundManager(Context context) {
        this.context = context;
        musicType = RunConfig.getCurrentMusicType();
        RunConfig.registerDataListener(Collections.singletonList("current_music_type"), configListener);
        musicRouter = new MusicRouter(context);
    }

    /**
     * True while this class has initialised the haptic library; every init call here sets it and
     * every quit clears it, so init and quit stay paired.
     */
    private boolean hapticActive = false;

    public void refreshVolume() {
        setVolumeValue(RunConfig.getMusicKeyboardVolume());
    }

    public boolean isHighVibrateSupported() {
        return RunConfig.isDeviceSupportHighVibrate();
    }

    public void playKeyDownSound(int keyType, int code) {
        // Sound is off when the active switch is off: the music-skin switch when the current skin
        // type is 1, otherwise the general music switch.
        boolean turnOff = false;
        if(RunConfig.getCurrentSkinType() == 1) {
            if (!RunConfig.getMusicSkinSwitch()) {
                turnOff = true;
            }
        } else if (!RunConfig.getMusicSwitch()) {
            turnOff = true;
        }
        if (turnOff) {
            return;
        }

        // Re-read on each press rather than relying on the value cached by the listener; keyType
        // is passed on as the position argument.
        musicType = RunConfig.getCurrentMusicType();
        // 播放按键音效。
        playSoundByType(musicType, keyType, code);
    }

    /**
     * Picks the vibration path from the vibrate type. Type 0 uses the plain vibrator and quits the
     * haptic library. Type 6 plays the skin resolver's pattern for the key code, or nothing when
     * no resolver is set. Type 1 plays a custom strength and frequency effect. Any other value
     * plays a pattern read from the user-selected file.
     */
    public void vibrateForKey(int keyType, int code, View view) {
        // 震动总开关关闭时。
        if (!RunConfig.getVibrateSwitch()) {
            if(hapticActive) {
                AACHapticUtils.getInstance().quit();
                hapticActive = false;
            }
            return;
        }

        // 两次震动间隔不少于 60 毫秒。
        if (System.currentTimeMillis() - lastVibrateTime < 60) {
            return;
        }

        lastVibrateTime = System.currentTimeMillis();
        int vibrateType = RunConfig.getCurrentVibrateType();
        if(vibrateType == 0) {
            performVibrate(view);
            if(hapticActive) {
                hapticActive = false;
                AACHapticUtils.getInstance().quit();
            }
            return;
        }

        if(!hapticActive) {
            hapticActive = true;
            AACHapticUtils.getInstance().init(context);
        }
        if(vibrateType == 6 && vibratePattern != null) {
            String param = vibratePattern.getSoundName(code);
            if(!TextUtils.isEmpty(param)) {
                playPattern(param, 1, 255);
            }
        }else if(vibrateType == 1) {
            // Both settings are fractions turned into percent and clamped to 1..100; for example a
            // frequency of 0.004 gives 0 and is raised to 1, and 1.5 gives 150 and is cut to 100.
            int vibrateCustomFre = (int)(RunConfig.getVibrateCustomFre()* 100);
            if(vibrateCustomFre < 1) {
                vibrateCustomFre = 1;
            }
            if(vibrateCustomFre > 100) {
                vibrateCustomFre = 100;
            }
            int vibrateCustomStrenth = (int) (RunConfig.getVibrateCustomStrenth() * 100);
            if(vibrateCustomStrenth < 1) {
                vibrateCustomStrenth = 1;
            }
            if(vibrateCustomStrenth > 100) {
                vibrateCustomStrenth = 100;
            }

            boolean isSupport = isHighVibrateSupported();
            if(isSupport) {
                AACHapticUtils.getInstance().playExtPreBakedForHe(vibrateCustomStrenth, vibrateCustomFre);
                if(Logging.isDebugLogging()) {
                    Logging.i("AACPlay", "custom  " + vibrateCustomStrenth + "  " + vibrateCustomFre);
                }
            }else {
                // The fallback one-shot length is 10 plus 30 times the raw, unclamped strength:
                // 0.5 gives 15 + 10 = 25, and 1.0 gives 40.
                int time = (int) (RunConfig.getVibrateCustomStrenth() * 30) + 10;
                AACHapticUtils.getInstance().playOneShot(time, 255);
                if(Logging.isDebugLogging()) {
                    Logging.i("AACPlay", "custom  " + vibrateCustomStrenth + "  " + vibrateCustomFre + " duration : " + time);
                }
            }
        }else {
            // The file is read only when the selected path changes; otherwise the cached text and
            // scaled pattern are reused. ampFactor is reset to 0.5 on a new file, so the check
            // below rescales the new content if the setting is not 0.5.
            String filePath = Settings.getString("key_keyboard_vibrate_select_file_path");
            if(TextUtils.isEmpty(filePath)) {
                return;
            }else if(TextUtils.isEmpty(vibrateFilePath) || !TextUtils.equals(filePath, vibrateFilePath)) {
                vibrateFilePath = filePath;
                vibrateFileContent = FileUtils.readStringFromFile(vibrateFilePath);
                currentPattern = vibrateFileContent;
                ampFactor = 0.5f;
            }
            if(TextUtils.isEmpty(currentPattern)) {
                return;
            }
            if (Logging.isDebugLogging()) {
                Logging.i("AACPlay", "playKeyDownVibrate" + vibrateFilePath + "  " + RunConfig.getVibrateKeyboardAMP());
            }
            // Rescales only when the amplitude setting differs from the one the cached pattern was
            // built for; 0.5 means the file's own intensities.
            if(ampFactor != RunConfig.getVibrateKeyboardAMP()) {
                if(RunConfig.getVibrateKeyboardAMP() == 0.5f) {
                    currentPattern = vibrateFileContent;
                }else {
                    currentPattern = scaleVibratePattern(vibrateFileContent, RunConfig.getVibrateKeyboardAMP());
                }
                ampFactor = RunConfig.getVibrateKeyboardAMP();
            }
            playPattern(currentPattern, 1 , 255);
        }
    }

    /**
     * Cache for file-based vibration: the path and raw text of the last file read, the amplitude
     * the current pattern was scaled for, and that scaled pattern.
     */
    private String vibrateFilePath = null;
    private String vibrateFileContent = null;
    private float ampFactor = 0.5f;
    private String currentPattern = null;

    /**
     * Scales the Intensity values in the JSON Pattern array around a neutral factor of 0.5. Below
     * 0.5, each positive intensity is multiplied by factor/0.5. Above 0.5, all of them are
     * multiplied by one value that moves linearly from 1 at 0.5 to 100/max at 1.0, so the largest
     * intensity reaches 100 at factor 1. Bad JSON, a missing or empty array, or no positive
     * intensity returns the input unchanged.
     */
    public static String scaleVibratePattern(String pattern, float factor) {
        if (factor == 0.5f) {
            return pattern;
        }
        try {
            JSONObject json = new JSONObject(pattern);
            final String          PATTERN          = "Pattern";
            JSONArray             ptn              = json.optJSONArray(PATTERN);
            if(ptn == null || ptn.length() <= 0) {
                return pattern;
            }

            final String EVENT = "Event";
            final String PARAMETERS = "Parameters";
            final String INTENSITY = "Intensity";
            int maxIntensity = 0;
            for(int i = 0; i < ptn.length(); i++) {
                // Null entries and entries lacking Event or Parameters objects are skipped in both
                // passes; a non-object entry makes getJSONObject throw, which ends in the catch.
                if (ptn.isNull(i)) {
                    continue;
                }
                JSONObject entry = ptn.getJSONObject(i);

                JSONObject event = entry.optJSONObject(EVENT);
                if(event == null) {
                    continue;
                }

                JSONObject params = event.optJSONObject(PARAMETERS);
                if(params == null) {
                    continue;
                }

                // Missing or non-positive intensities stay as they are and do not count toward the
                // maximum.
                int intensity = params.optInt(INTENSITY, 0);
                if(intensity > 0) {
                    maxIntensity = Math.max(maxIntensity, intensity);
                    if(factor < 0.5f) {
                        // The int cast truncates and Math.min caps the result at the original:
                        // factor 0.25 on 55 gives (int)27.5 = 27.
                        params.put(INTENSITY, Math.min((int)(factor / 0.5f * intensity), intensity));
                    }
                }
            }
            if(maxIntensity <= 0) {
                return pattern;
            }else if(factor > 0.5f){
                if(maxIntensity == 100) {
                    return pattern;//不需要缩放
                }
                float s = (factor - 0.5f) / 0.5f;
                // Example: max 50 and factor 0.75 give s = 0.5 and scaleFactor = 0.5 * (2 - 1) + 1
                // = 1.5, so 50 becomes 75 and 20 becomes 30.
                float scaleFactor = s * (100.0f / (float)maxIntensity - 1) + 1;
                for(int i = 0; i < ptn.length(); i++) {
                    if (ptn.isNull(i)) {
                        continue;
                    }
                    JSONObject entry = ptn.getJSONObject(i);

                    JSONObject event = entry.optJSONObject(EVENT);
                    if(event == null) {
                        continue;
                    }

                    JSONObject params = event.optJSONObject(PARAMETERS);
                    if(params == null) {
                        continue;
                    }

                    int intensity = params.optInt(INTENSITY, 0);
                    if(intensity > 0) {
                        maxIntensity = Math.max(maxIntensity, intensity);
                        // Math.max keeps truncation from lowering any value below its original.
                        params.put(INTENSITY, Math.max((int)(intensity * scaleFactor), intensity));
                    }
                }
            }
            // For factors below 0.5 this carries the first pass's in-place edits; the second pass
            // runs only above 0.5.
            return json.toString();
        }catch (JSONException e) {
            return pattern;
        }
    }

    public void playPattern(String param, int total, int repeat) {
        // Starts the haptic library on demand, so callers need not initialise it before playing a
        // pattern.
        if(!hapticActive) {
            AACHapticUtils.getInstance().init(context);
            hapticActive = true;
        }
        AACHapticUtils.getInstance().playPattern(param, 1, repeat);
        if(Logging.isDebugLogging()) {
            Logging.i("AACPlay", "playPattern  " + param);
        }
    }

    public void performVibrate(View view) {
        // Uses device-specific haptic feedback when a view is given and the device qualifies;
        // otherwise vibrates for the stored duration (default 25), and a duration of 0 or less
        // means no vibration.
        if (view != null && ThirdVibratorUtil.isThirdVibratorType(context)) {
            ThirdVibratorUtil.performHapticFeedback(view, context);
        } else {
            int vibrateDuration = Settings.getInt("setting_vibrate_duration",
                    25);

            if (vibrateDuration > 0) {
                VibrateUtils.forceVibrate(context, vibrateDuration);
            }
        }
    }

    public void playSoundByType(int type, int pos, int code) {
        if (Logging.isDebugLogging()) {
            Logging.d("SoundManager", "play key down, type is "+musicType);
        }
        // Type 2 plays the injected skin sound, and while sound tuning is on only code -1 plays.
        // Type 1 is reported as a caught exception and plays nothing, and type 3 is silent. Any
        // other value lazily creates a SkinSoundPlayer and sends it pos as the event.
        switch (type) {
            case 2: //皮肤音效
                if (Logging.isDebugLogging()) {
                    Logging.d("KeyboardVoice", "musicType = MUSIC_SKIN_SOUND, mMusicSkinSound = "+skinSound);
                }
                if (skinSound == null) {
                   return;
                }
                if(!RunConfig.getCurrentIsSoundTuning()) {
                    skinSound.playSound(code);
                }else if(code == -1){//音效调校界面, 需要播放keyboard.
                    skinSound.playKeySound(0, 0, true);
                }
                return;
            case 1:
                if (Logging.isDebugLogging()) {
                    Logging.e("KeyboardVoice", "musicType = MUSIC_KEYBOARD_SOUND,error");
                }
                CrashHelper.throwCatchException( new RuntimeException("musicType = MUSIC_KEYBOARD_SOUND"));
                return;
            case 3: //无音效
                return;
            default:
                if (keyboardVoice == null) {
                    keyboardVoice = new SkinSoundPlayer(context);
                }
                keyboardVoice.onEvent(pos, null);
                return;
        }
    }

    public void setSkinFile(String path) {
        // Null paths are ignored, and so is the call when no skin sound is set.
        if (path != null) {
            if(skinSound != null) {
                skinSound.playSoundEgg(path);
            }
        }
    }

    public void release() {
        // Order runs from sound players to resolver, router and haptic library, and ends by
        // unregistering the config listener that the constructor added.
        if (keyboardVoice != null) {
            keyboardVoice.onReset();
            keyboardVoice = null;
        }
        if (vibratePattern != null) {
            vibratePattern.reset();
            vibratePattern = null;
        }
        if(musicRouter != null) {
            musicRouter.release();
        }
        if(hapticActive) {
            AACHapticUtils.getInstance().quit();
            hapticActive = false;
        }
        RunConfig.unregisterDataListener(configListener);
    }

    @Override
    public void setMusicSkinEnabled(MusicSkin soundManager, boolean isSoundSkin) {
        // Enabling sets skin type 1 and raises the guide flag when the default volume is 0 but the
        // music-skin volume is not. Disabling chooses the music type: from 2 it drops to 1 when
        // the no-skin fallback is 1 and the music keyboard is enabled, otherwise to 0, and any
        // type other than 1 or 2 also becomes 0. Each such change is recorded for usage timing,
        // and the resulting type becomes the new fallback.
        this.skinSound = soundManager;
        if(isSoundSkin) {
            if (RunConfig.getCurrentSkinType() != 1) {
                if(RunConfig.getDefaultSkinVolume() == 0 && RunConfig.getMusicSkinVolume() != 0) {//上次用的音效用户开启了音量
                    RunConfig.setJustChangedMusicSkinGuide(true);
                }
                RunConfig.setCurrentSkinType(1);
            }
            SkinSpecialEffectHelper.resetCurrentMusicStatus();
        }else {
            if(RunConfig.getCurrentMusicType() == 2) {
                // 不再使用皮肤。
                if(RunConfig.getNoMusicSkinEffect() == 1
                        && RunConfig.getMusicKeyboardEnabled()) {
                    RunConfig.setCurrentMusicType(1);
                    recordMusicUsage(1, Settings.getString("key_keyboard_voice_select_name"));
                }else{
                    RunConfig.setCurrentMusicType(0);
                    recordMusicUsage(0, context.getResources().getString(R.string.default_sound));
                }
            }else if(RunConfig.getCurrentMusicType() != 1) {
                RunConfig.setCurrentMusicType(0);
                recordMusicUsage(0, context.getResources().getString(R.string.default_sound));
            }
            RunConfig.setCurrentSkinType(0);
            RunConfig.setNoMusicSkinEffect(RunConfig.getCurrentMusicType());
        }
    }

    /**
     * 统计使用不同的音效组的时长
     */
    private void recordMusicUsage(int musicType, String musicName) {
        // music_enable_time holds "name,startMillis" for the group in use. When a different group
        // was stored, its use in whole seconds is sent as an op log: a record "A,1000" read at
        // 6500 with the new name B logs A with 5. Parse failures are swallowed so the new record
        // is still written.
        try {
            String record = RunConfig.getString("music_enable_time", null);
            if(record != null) {
                int lastIndex = record.lastIndexOf(",");
                if(lastIndex > 0 && lastIndex < record.length() - 1) {
                    String preUsedMusicName = record.substring(0, lastIndex);
                    if(!TextUtils.isEmpty(preUsedMusicName) && !TextUtils.equals(preUsedMusicName, musicName)) {
                        long startTime = Long.parseLong(record.substring(lastIndex + 1));
                        long time = (System.currentTimeMillis() - startTime) / 1000;
                        if(time > 0) {
                            LogAgent.collectOpLog(MapUtils.create().append("opcode", "FT19312")
                                    .append("d_music_name", preUsedMusicName)
                                    .append("d_time", String.valueOf(time)).map());
                        }
                    }
                }
            }
        }catch (Exception e) {
        }

        // Type 3 or an empty name clears the record, so no group is being timed.
        if(musicType == 3 || TextUtils.isEmpty(musicName)) {
            RunConfig.setString("music_enable_time", null);
        }else {
            RunConfig.setString("music_enable_time", musicName + "," + System.currentTimeMillis());
        }
    }

    @Override
    public void setMusicSkin(MusicSkin soundManager) {
        this.skinSound = soundManager;
    }

    @Override
    public void setSoundResolver(SoundResolver vibratePattern) {
        //皮肤内容与震动是否绑定的标志位
        RunConfig.setCurrentSkinContentVibrate(vibratePattern != null && vibratePattern.isReady());
        this.vibratePattern = vibratePattern;
    }

    public void setVolumeValue(float newVolumeValue) {
        int compareResult = Float.compare(newVolumeValue, volume);
        if (compareResult != 0) {
            volume = newVolumeValue;
        }
    }

    /**
     * Both sound-egg accessors fall back to null or 0 when no skin sound is set.
     */
    public String getSkinValue(String name) {
        if (skinSound != null) {
            return skinSound.findSoundEggName(name);
        }
        return null;
    }

    public int getSkinIndex() {
        if(skinSound != null) {
            return skinSound.getSoundEggCount();
        }
        return 0;
    }

    //切换皮肤后试播放皮肤音效与震动
    public void refreshMusicState() {
        // Sound plays only when the active switch is on and the music type is 2, using code 202.
        // Vibration needs high-vibrate support, the vibrate switch and type 6 with a resolver. A
        // switched-off vibrate setting also quits the haptic library, but only on devices that
        // pass the support check.
        boolean turnoff = false;
        if(RunConfig.getCurrentSkinType() == 1) {
            if (!RunConfig.getMusicSkinSwitch()) {
                turnoff = true;
            }
        } else if (!RunConfig.getMusicSwitch()) {
            turnoff = true;
        }
        if (!turnoff) {
            if (RunConfig.getCurrentMusicType() != 2) {
                turnoff = true;
            }
        }
        if (!turnoff) {
            if (skinSound != null) {
                if(!RunConfig.getCurrentIsSoundTuning()) {
                    skinSound.playSound(202);//切换皮肤自动播放。
                }else {
                    skinSound.playKeySound(202, -1, true);
                }
            }
        }

        if (!RunConfig.isDeviceSupportHighVibrate()) {
            return;
        }
        // 震动总开关关闭时。
        if (!RunConfig.getVibrateSwitch()) {
            if(hapticActive) {
                AACHapticUtils.getInstance().quit();
                hapticActive = false;
            }
            return;
        }

        if(vibratePattern != null && RunConfig.getCurrentVibrateType() == 6) {
            String param = vibratePattern.getSoundName(202);
            if(!TextUtils.isEmpty(param)) {
                playPattern(param, 1, 255);
            }
        }
    }

    @Override
    public void onEnabled(String pluginName, IPlugin plugin) {
        // Selects music type 1 only when the plugin was disabled before, so repeated enable events
        // keep the user's type; the fallback becomes 1 only when music skins are disabled.
        if(!RunConfig.getMusicKeyboardEnabled()) {//之前是关闭状态
            RunConfig.setCurrentMusicType(1);
            if(!RunConfig.getMusicSkinEnabled()) {
                RunConfig.setNoMusicSkinEffect(1);
            }
        }
        RunConfig.setMusicKeyboardEnabled(true);
        refreshVolume();
    }
    @Override
    public void onDisabled(String name) {
        // The music type falls back to 2 when the skin type is 1, otherwise to 0; the fallback
        // follows it as 1 or 0 only when music skins are disabled.
        RunConfig.setMusicKeyboardEnabled(false);
        if(RunConfig.getCurrentSkinType() == 1) {
            RunConfig.setCurrentMusicType(2);
            if(!RunConfig.getMusicSkinEnabled()) {
                RunConfig.setNoMusicSkinEffect(1);
            }
        }else {
            RunConfig.setCurrentMusicType(0);
            if(!RunConfig.getMusicSkinEnabled()) {
                RunConfig.setNoMusicSkinEffect(0);
            }
        }
    }

    ////////////////////////////////////////////
    //////////////////音效调校/////////////////////
    ////////////////////////////////////////////
    public void startSkin() {
        // The sound-tuning helpers forward to the skin sound and do nothing when none is set;
        // startSkin stops it and stopSkin pauses it.
        if(skinSound != null) {
            skinSound.stopSound();
        }
    }
    public void playSkinSound(int type, int code, boolean down) {
        if(skinSound != null) {
            skinSound.playKeySound(type, code, down);
        }
    }
    public void stopSkin() {
        if(skinSound != null) {
            skinSound.pauseSound();
        }
    }
}
