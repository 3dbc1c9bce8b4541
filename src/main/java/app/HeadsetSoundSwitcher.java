/*
 * Keeps two players built for the current audio stream type, 3 when a headset is plugged in and 2
 * otherwise, and sends loading and stopping to one of them according to the RunConfig sound-tuning
 * flag. The constructor builds both players before it registers a HeadsetStateListener. That
 * listener rebuilds the players on this object's monitor when the headset state changes, reusing
 * skinFiles. reload and release are synchronized on the same monitor, so they cannot interleave
 * with a rebuild.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.util.HeadsetHelper;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import java.util.Arrays;
import java.util.List;

/**
 * 音效引擎的耳机模式封装类，负责耳机的状态监听与执行对应的加载与播放。
 */
public class HeadsetSoundSwitcher {

    //音效管理者，耳机比较特殊，需要使用两种不同的队列。

    NormalSoundPlayer normalPlayer;
    SoundPlayer tuningPlayer;

    Context context;
    /**
     * Last key list given to reload, kept so the headset listener can reload rebuilt players; null
     * until reload runs, or when reload receives null keys.
     */
    List<String> skinFiles;

    public HeadsetSoundSwitcher(Context context) {
        super();
        this.context = context;

        int streamType = 2;
        if (HeadsetHelper.getInstance(context).isHeadsetIn()) {
            streamType = 3;
        }
        normalPlayer = new NormalSoundPlayer(context, streamType);
        tuningPlayer = new SoundPlayer(context, streamType);

        HeadsetHelper.getInstance(context).listen(headsetListener);//放在最后做，否则时序上无法保证。
    }

    //耳机状态监听。
    private HeadsetHelper.HeadsetListener headsetListener = new HeadsetStateListener(this);

    /**
     * 重新加载资源。
     */
    public synchronized void reload(String skinType, String[] keys) {
        skinFiles = keys != null ? Arrays.asList(keys) : null;
        if(!RunConfig.getCurrentIsSoundTuning()) {
            normalPlayer.setCurrentPath(skinType);
            normalPlayer.load(skinFiles);
        }else {
            tuningPlayer.setPendingPath(skinType);
            tuningPlayer.loadSounds(skinFiles);
        }
    }

    /**
     * 当前的皮肤。
     */
    public void setSkin(String skinType) {
        // Goes only to normalPlayer, whatever the sound-tuning flag says.
        normalPlayer.play(skinType);
    }

    public void pause() {
        // Stops the player that the tuning flag selects, the same choice reload makes; the null
        // checks cover calls made after release.
        if(RunConfig.getCurrentIsSoundTuning()) {
            if(tuningPlayer != null) {
                tuningPlayer.stopOpen();
            }
        } else if(normalPlayer != null){
            normalPlayer.stop();
        }
    }

    /**
     * 释放耳机所保存的资源数据，并取消耳机监听。
     */
    public synchronized void release() {
        if(normalPlayer != null) {
            normalPlayer.release();
            normalPlayer = null;
        }
        if(tuningPlayer != null) {
            tuningPlayer.release();
            tuningPlayer = null;
        }
        HeadsetHelper.getInstance(context).unListen(headsetListener);
    }

    public void playKey(int code, String path) {
        tuningPlayer.playSound(code, path);
    }

    public void setSoundType(int type) {
        tuningPlayer.stopSound(type);
    }

    public void resume() {
        tuningPlayer.stopAll();
    }

}
