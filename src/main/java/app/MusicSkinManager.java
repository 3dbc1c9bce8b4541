/*
 * Loads a theme's keypress sounds and sound-egg clips from a skin directory and plays them on
 * request. setSkinPath must run before load, because load builds file paths and creates the
 * players only while soundPath is non-null; each path has the form soundPath/music/res/fileName.
 * load hands the key-sound paths to a HeadsetSoundSwitcher and maps egg paths to egg names for a
 * MediaAudioPlayer. playSound and playKeySound turn a key code into a file through getSoundName,
 * which may step through a shared sequence, after isMuted checks the system volume. release
 * empties every table and player so a later load starts fresh.
 */
package app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.audio.MediaAudioPlayer;
import com.iflytek.inputmethod.common.util.VolumeAdjustUtil;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;
import com.iflytek.inputmethod.depend.input.soundegg.SoundEggData;
import com.iflytek.inputmethod.service.data.module.theme.music.SoundKeyData;
import com.iflytek.inputmethod.service.data.module.theme.music.SoundKeyItem;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public class MusicSkinManager implements MusicSkin {

    /**
     * Together with MUSIC_DIR and SOUND_DIR, forms the fixed subpath between the skin root and
     * every sound file, used by both load and buildPath.
     */
    final private static String SEPARATOR = File.separator;
    final private static String MUSIC_DIR = "music";
    final private static String SOUND_DIR = "res";

    final private Context context;
    private boolean firstLoad = true;
    /**
     * Skin root directory set by setSkinPath. While it is null, load records sound data but
     * creates no player and builds no path. release keeps it.
     */
    private String soundPath;
    /**
     * Maps a key code to its sound item; null until a valid SoundKeyData is loaded, and null again
     * after release.
     */
    private SparseArray<SoundKeyItem> keyItems;
    private HashMap<String, SoundEggItem> soundEggItems;            // 以彩蛋名称为键
    /**
     * Entries are removed only by release; getSoundEggCount reports its size.
     */
    private HashMap<String, String> soundPaths;                     // 彩蛋音频路径 -> 彩蛋名称
    private int[] sequence;                                         // 序列按键音的播放顺序
    /**
     * Created on the first load that has key sounds, then reused by later loads through reload.
     */
    private HeadsetSoundSwitcher player;                            // 按键音乐播放器
    private MediaAudioPlayer audioPlayer;
    /**
     * release sets it back to false.
     */
    private boolean toastShown;                                     // 对于音量为0的情况下的提示仅需要出现一次

    private long lastPlayTime = 0; // 上次播放按键音的时间
    /**
     * Shared with lastPlayTime as getSoundName's state; release resets only the index.
     */
    private int sequenceIndex = 0; // 序列按键音的当前位置

    public MusicSkinManager(Context context) {
        this.context = context;
    }

    /**
     * Egg data and key data are read independently. Either part is skipped when missing or
     * invalid, leaving its earlier values in place.
     */
    public synchronized void load(ThemeStyleData style) {
        if (firstLoad) {
            firstLoad = false;
        }
        // A null style leaves all previously loaded sounds untouched.
        if (style == null) {
            return;
        }
        boolean isValid = false;
        StringBuilder soundPathBuilder = null;
        // 彩蛋音乐
        SoundEggData eggData = style.getSoundEggData();
        if (eggData != null && eggData.isValid()) {
            // Assigned before the soundPath check. With no path set, the egg names are known but
            // no audioPlayer exists, so playSoundEgg returns early.
            soundEggItems = eggData.getAllSoundEggItems();
            if (soundPath != null && soundEggItems != null && soundEggItems.size() > 0) {
                if (audioPlayer == null) {
                    // 初始化彩蛋播放器
                    audioPlayer = new MediaAudioPlayer(context);
                }
                Iterator<String> itor = soundEggItems.keySet().iterator();
                String eggName, eggPath;
                if (soundPaths == null) {
                    soundPaths = new HashMap<>();
                }
                soundPathBuilder = new StringBuilder();
                while (itor.hasNext()) {
                    eggName = itor.next();
                    eggPath = soundEggItems.get(eggName).getSrc();
                    soundPathBuilder.append(soundPath);
                    soundPathBuilder.append(SEPARATOR).append(MUSIC_DIR)
                            .append(SEPARATOR).append(SOUND_DIR).append(SEPARATOR);
                    soundPathBuilder.append(eggPath);
                    soundPaths.put(soundPathBuilder.toString(), eggName);
                    // Emptying the builder after each entry keeps the next path from being
                    // appended to this one.
                    soundPathBuilder.delete(0, soundPathBuilder.length());
                }
            }
        }
        // 一般按键音乐
        SoundKeyData soundKeyData  = style.getSoundKeyData();
        if (soundKeyData != null && soundKeyData.isValid()) {
            keyItems = soundKeyData.getAllSoundKeyItems();
            // Both are replaced even when no path can be built, so getSoundName uses the new table
            // right away.
            sequence = soundKeyData.getSequenceSoundSet();
            if (soundPath != null && keyItems != null && keyItems.size() > 0) {
                if (player == null) {
                    // 初始化正常播放器
                    player = new HeadsetSoundSwitcher(context);
                }
                int len = keyItems.size();
                String[] playerSkins =new String[len];
                if (soundPathBuilder == null) {
                    soundPathBuilder = new StringBuilder();
                }
                int i = 0;
                String defaultSkin = "";
                SoundKeyItem keyAndValueItem;
                while (i < len) {
                    keyAndValueItem = keyItems.valueAt(i);
                    soundPathBuilder.append(soundPath);
                    soundPathBuilder.append(SEPARATOR).append(MUSIC_DIR)
                            .append(SEPARATOR).append(SOUND_DIR).append(SEPARATOR);
                    soundPathBuilder.append(keyAndValueItem.getSrc());
                    playerSkins[i] = soundPathBuilder.toString();
                    soundPathBuilder.delete(0, soundPathBuilder.length());
                    // The identity comparison picks the item stored under key 202 as the player's
                    // default; if that key has no item, defaultSkin stays "".
                    if (keyItems.get(202) == keyAndValueItem) {
                        defaultSkin = playerSkins[i];
                    }
                    i++;
                }
                // When several keys share one file, the player receives that path once.
                playerSkins = StringUtils.removeSameElements(playerSkins);
                player.reload(defaultSkin, playerSkins);
                isValid = true;
            }
        }
        // isValid turns true only after key sounds reach the player. A style with egg sounds
        // alone, or a load before setSkinPath, is still reported through CrashHelper.
        if (!isValid) {
            if (Logging.isDebugLogging()) {
                Logging.e("MusicSkinManager", "MusicSkin get invalid sound keys!");
            }
            CrashHelper.throwCatchException(new RuntimeException("MusicSkin get invalid sound keys!"));
        }
    }

    @Override
    public synchronized void playSound(int keyCode) {
        // Returning here, before isMuted, means a skin without key sounds never shows the mute
        // tip.
        if (keyItems == null || keyItems.size() <= 0) {
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d("MusicSkinManager", "playSound = " + keyCode
                    + " , begin = " + System.currentTimeMillis());
        }
        // 系统音量 = 0 时不播放
        if (isMuted()) {
            return;
        }
        String soundName = getSoundName(keyCode);
		if (soundName != null && player != null) {
            // 设置播放按键音乐
            player.setSkin(buildPath(soundName));
        }
        if (Logging.isDebugLogging()) {
            Logging.d("MusicSkinManager", "SoundName = " + soundName
                    + ", end = " + System.currentTimeMillis());
        }
    }

    @Override
    public void stopSound() {
        // 停止一般播放器
        if (player != null) {
            // Only the key player pauses; an egg clip in audioPlayer keeps playing.
            player.pause();
        }
    }

    /**
     * soundPath, sequence and lastPlayTime survive release. Resetting toastShown lets the mute tip
     * appear once more after the next load.
     */
    public synchronized void release() {
        if (keyItems != null) {
            keyItems.clear();
            keyItems = null;
        }
        if (soundEggItems != null) {
            soundEggItems.clear();
            soundEggItems = null;
        }
        if (soundPaths != null) {
            soundPaths.clear();
            soundPaths = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        toastShown = false;
        firstLoad = true;
        sequenceIndex = 0;
    }

    @Override
    public synchronized void playSoundEgg(String caidanKey) {
        // audioPlayer exists only if an earlier load had soundPath set, so this also returns when
        // eggs were loaded without a path.
        if (soundEggItems == null || soundEggItems.size() <= 0
                || soundEggItems.get(caidanKey) == null || audioPlayer == null) {
            return;
        }
        String soundName = buildPath(soundEggItems.get(caidanKey).getSrc());
        // Unlike key sounds, egg clips skip the system-volume check and use the volume stored in
        // RunConfig.
        audioPlayer.playSound(soundName, RunConfig.getMusicSkinVolume());
        if (Logging.isDebugLogging()) {
            Logging.d("MusicSkinManager", "CaidanKey = " + caidanKey + " , CaidanName = " + soundName);
        }
    }

    /**
     * 根据文件名查找其中包含的彩蛋名称
     *
     * @param fullName 文件名（含格式）
     * @return 彩蛋名称
     */
    @Override
    public synchronized String findSoundEggName(String fullName) {
        if (fullName == null || soundEggItems == null || soundEggItems.size() <= 0) {
            return null;
        }
        // Matches by substring: "rain_01.mp3" returns "rain" if that is an egg name. HashMap order
        // is not fixed, so when several names are contained, any of them may be returned.
        for (String key : soundEggItems.keySet()) {
            if (fullName.contains(key)) {
                return key;
            }
        }
        return null;
    }

    @Override
    public synchronized int getSoundEggCount() {
        // Counts the distinct full paths built by load, not the egg items; returns 0 when none
        // were built.
        return soundPaths != null && soundPaths.size() > 0 ? soundPaths.size() : 0;
    }

    public synchronized void setSkinPath(String path) {
        soundPath = path;
    }

    @Override
    public synchronized boolean hasSound() {
        // True even if no player was created, since it checks only the loaded tables.
        return (keyItems != null && keyItems.size() > 0)
                || (soundEggItems != null && soundEggItems.size() > 0);
    }

    @Override
    public void playKeySound(int realKeyCode, int keyCodeForSound, boolean isRealKey) {
        // Without a player, which only load creates, neither branch runs.
        if (player == null) {
            return;
        }
        // A real key is checked for mute and resolved by realKeyCode but played under
        // keyCodeForSound. Any other call only gives the player a new sound type, with no mute
        // check.
        if (isRealKey) {
            if (isMuted()) {
                return;
            }
            String soundName = getSoundName(realKeyCode);
            if (!TextUtils.isEmpty(soundName)) {
                player.playKey(keyCodeForSound, buildPath(soundName));
            }
        } else if (!isRealKey) {
            player.setSoundType(keyCodeForSound);
        }
    }

    @Override
    public void pauseSound() {
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void onEvent(int eventType, Bundle args) {
    }

    @Override
    public void onReset() {
    }

    private String buildPath(final String fileName) {
        return soundPath + SEPARATOR + MUSIC_DIR + SEPARATOR + SOUND_DIR + SEPARATOR + fileName;
    }

    private boolean isMuted() {
        int systemVolume = VolumeAdjustUtil.getSystemVolume(context);
        if (Logging.isDebugLogging()) {
            Logging.d("KeyboardVoice", "systemVolume = " + systemVolume);
        }
        // The volume is stored on every check, whether muted or not.
        RunConfig.setCurrentSystemVolume(systemVolume);
        // 系统音量为0时停止播放按键音乐，仅提示一次
        if (systemVolume == 0) {
            // toastShown limits the tip to one showing until release.
            if (!toastShown) {
                toastShown = true;
                ToastUtils.show(context, R.string.system_no_voice_tip, false);
            }
            return true;
        }
        return false;
    }

    @Nullable
    private String getSoundName(int keyCode) {
        if (keyItems == null) {
            return null;
        }
        // 如果有keyValue -> keyCode 则使用对应的音乐，
        // 没有的情况下，按序列或键值 0 的音乐播放
        String soundName = null;
        // Precedence: the key's own sound first, then nothing for key 202, then the next sequence
        // entry, then the sound of key 0.
        if (keyItems.get(keyCode) != null) {
            soundName = keyItems.get(keyCode).getSrc();
        } else if (keyCode == 202) {
            soundName = null;
        } else if (sequence != null && sequence.length > 0) {
            long nowTime = System.currentTimeMillis();
            // 时间间隔较大时，恢复到初始顺序
            if (sequenceIndex >= sequence.length || nowTime - lastPlayTime > 8000) {
                sequenceIndex = 0;
            }
            lastPlayTime = nowTime;
            int key = sequence[sequenceIndex];
            if (keyItems.get(key) != null) {
                soundName = keyItems.get(key).getSrc();
            } else if (keyItems.get(sequence[0]) != null) {
                soundName = keyItems.get(sequence[0]).getSrc();
            }
            // Advancing after the lookup lets the index equal sequence.length; the check above
            // wraps it on the next call.
            sequenceIndex++;
        } else if (keyItems.get(0) != null) {
            // 没有序列时，声音采用键值 0 的音乐
            soundName = keyItems.get(0).getSrc();
        }
        return soundName;
    }
}
