/*
 * Plays short sounds through a SoundPool whose loads and plays all run on one HandlerThread: load,
 * play and stop post messages that PlayHandler dispatches to the private handlers. Pending loads
 * sit in idPathMap until SoundLoadListener moves successful ones into pathIdMap and out of
 * errorPaths, which holds each requested path not yet loaded. load() can block its caller up to 5
 * seconds while the current path loads. Play volume comes from config by music type. Only the
 * current path's stream is tracked, and each new play, load or stop cuts it off.
 */
package app;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NormalSoundPlayer
{
    private static final int MSG_INIT_LISTENER = 1;
    private static final int MSG_LOAD = 2;
    private static final int MSG_PLAY = 3;
    private static final int MSG_STOP = 4;
    /**
     * Extra load attempts a missed play may trigger; once the count reaches this, each later miss
     * with no load pending reports the paths still in errorPaths.
     */
    private static final int MAX_RETRY_COUNT = 4;

    private Context context;
    private SoundPool soundPool;
    /**
     * Path to sound id, filled only by SoundLoadListener for loads that succeeded.
     */
    HashMap<String, Integer> pathIdMap;
    /**
     * Load id to path for loads still in flight; entries leave when their load completes, so
     * hasLoaded() is true while any load is pending.
     */
    SparseArray<String> idPathMap;
    /**
     * Requested paths with no successful load yet; the retry in handlePlay loads these again.
     */
    HashSet<String> errorPaths;
    private HandlerThread soundThread;
    private final int streamType;
    private int streamId;
    private boolean released;
    private volatile float volume = 0.5f;

    /**
     * Id of the load issued for currentPath, or 0; the listener compares against it to release a
     * waiting load().
     */
    int currentLoadId;
    private int currentStreamId;
    volatile boolean currentLoaded;

    /**
     * Created by load() and counted down by the listener when the load named by currentLoadId
     * completes.
     */
    volatile CountDownLatch loadLatch;

    private int pathCount;

    private int retryCount = 0;
    private Handler handler;
    private String currentPath;
    private int musicType;
    private String musicTypeName;

    private SoundPool.OnLoadCompleteListener loadListener = new SoundLoadListener(this);

    /**
     * The pool allows 8 simultaneous streams. If it cannot be created, the player is marked
     * released with no thread or handler, so load, play, stop and release return early.
     */
    public NormalSoundPlayer(Context context, int streamType) {
        this.context = context;
        this.streamType = streamType;
        errorPaths = new HashSet<>();
        pathIdMap = new HashMap<>();
        idPathMap = new SparseArray<>();
        try {
            soundPool = new SoundPool(8, streamType, 0);
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e("SoundPoolAudioPlayer", "create SoundPool failed!", e);
            }
            CrashHelper.throwCatchException(new RuntimeException(musicTypeName + " create SoundPool failed!", e));
            released = true;
            return;
        }
        soundThread = AsyncExecutor.createHandlerThread("SoundPlayThread");
        soundThread.start();
        handler = new PlayHandler(soundThread.getLooper(), this);
        // Posted first so the load listener is attached from the sound thread before any load
        // message queued after it.
        handler.sendEmptyMessage(MSG_INIT_LISTENER);
        musicType = RunConfig.getCurrentMusicType();
        // Types 2 and 1 get names for crash reports; any other value leaves musicTypeName null.
        if(musicType == 2){
            musicTypeName = "MUSIC_SKIN";
        }else if(musicType == 1){
            musicTypeName = "KEYBOARD_VOICE";
        }

    }

    private void registerLoadListener() {
        soundPool.setOnLoadCompleteListener(loadListener);
    }

    public int getStreamType() {
        return streamType;
    }

    public boolean isReleased() {
        return released;
    }

    public void setVolume(float volume) {
        if (Logging.isDebugLogging()) {
            Logging.i("SoundPoolAudioPlayer", "setVolume: " + volume);
        }
        this.volume = volume;
    }

    /**
     * Posts the load. When a current path is set, it then waits until the listener counts down the
     * latch or 5 seconds pass, whichever comes first; a timeout just lets the caller go on.
     */
    public void load(List<String> paths) {
        if (paths == null || isReleased()) {
            return;
        }
        currentLoaded = false;
        Message msg = handler.obtainMessage(MSG_LOAD);
        msg.obj = paths;
        msg.sendToTarget();

        //wait for the current path to finish loading
        if (!TextUtils.isEmpty(currentPath) && !currentLoaded) {
            try {
                loadLatch = new CountDownLatch(1);
                loadLatch.await(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                loadLatch = null;
                CrashHelper.throwCatchException(e);
            }
        }
    }

    /**
     * Skips while earlier loads are pending. With a path list, it unloads sounds no longer listed
     * and rebuilds errorPaths as the requested paths minus those already loaded. A null list, from
     * the retry, reloads the existing errorPaths. Example: loaded {a, b} and paths [b, c] unload
     * a, keep b and load c.
     */
    private void handleLoad(List<String> paths) {
        if (hasLoaded()) {
            return;
        }
        if (paths != null) {
            //del unused loads
            HashSet<String> set = new HashSet<>(pathIdMap.keySet());
            set.removeAll(paths);
            for (String p : set) {
                soundPool.unload(pathIdMap.remove(p));
            }
            //statistic error paths
            errorPaths.clear();
            errorPaths.addAll(paths);
            pathCount = paths.size();
            errorPaths.removeAll(pathIdMap.keySet());
            retryCount = 0;
        }
        // The old current stream and load ids are cleared before the new loads begin.
        currentStreamId = 0;
        currentLoadId = 0;

        if (Logging.isDebugLogging()) {
            Logging.i("SoundPoolAudioPlayer", "handleLoad: " + errorPaths.size() + ", " + errorPaths);
        }

        //load current path first
        if(!TextUtils.isEmpty(currentPath)){
            int id = soundPool.load(currentPath, 1);
            if(id != 0){
                currentLoadId = id;
                idPathMap.put(id, currentPath);
            }
        }

        for (String errorPath : errorPaths) {
            if (TextUtils.equals(errorPath, currentPath)) {
                continue;
            }
            int id = soundPool.load(errorPath, 1);
            // A zero id means the pool refused the load; the path stays in errorPaths for the next
            // retry.
            if (id == 0) {
                continue;
            }
            idPathMap.put(id, errorPath);
        }
    }

    public void play(String soundPath) {
        if (TextUtils.isEmpty(soundPath) || isReleased()) {
            if(Logging.isDebugLogging()){
                Logging.e("KeyboardVoice", "soundPath = " + soundPath + ",isReleased() = " + isReleased());
            }
            return;
        }
        Message message = handler.obtainMessage(MSG_PLAY);
        message.obj = soundPath;
        message.sendToTarget();
    }

    /**
     * Volume is read from config on each play: the skin volume for type 2, the keyboard volume for
     * type 1, else 0. Only a volume above 0 plays, with equal left and right levels, no loop and
     * normal rate. A missing sound with nothing pending triggers a retry load.
     */
    private void handlePlay(String soundPath) {
        if (Logging.isDebugLogging()) {
            Logging.d("SoundPoolAudioPlayer", "mPathIdMap.size = " + pathIdMap.size());
        }

        Integer soundId = pathIdMap.get(soundPath);
        if (soundId != null) {
            musicType = RunConfig.getCurrentMusicType();
            if(Logging.isDebugLogging()){
                Logging.d("KeyboardVoice", "mCurrentMusicType = " + musicType);
            }
            float volume = 0;
            if(musicType == 2){
                volume  = RunConfig.getMusicSkinVolume();
            }else if(musicType == 1){
                volume = RunConfig.getMusicKeyboardVolume();
            }
            if(Logging.isDebugLogging()){
                Logging.d("KeyboardVoice", "volume = " + volume);
            }
            if (Float.compare(volume, 0) > 0) {//音量大于0才会播放声音
                streamId = soundPool.play(soundId, volume, volume, 0, 0, 1f);
                if (streamId > 0) {
                    // Only a stream of the current path is remembered, so stopCurrentStream cuts
                    // off that sound alone.
                    if (TextUtils.equals(soundPath, currentPath)) {
                        currentStreamId = streamId;
                    }
                    return;
                }
            }
        } else {
            // While loads are pending a miss is only logged, since the sound may still arrive.
            if (!hasLoaded()) {
                if (retryCount < MAX_RETRY_COUNT) {
                    retryCount++;
                    if (Logging.isDebugLogging()) {
                        Logging.w("SoundPoolAudioPlayer", "retry load, retry count = " + retryCount);
                    }
                    handleLoad(null);
                } else if (retryCount == MAX_RETRY_COUNT) {
                    if (Logging.isDebugLogging()) {
                        Logging.e("SoundPoolAudioPlayer", "load failed, mLoadErrorPaths = " + errorPaths);
                    }
                    if (!errorPaths.isEmpty()) {
                        for (String errorPath : errorPaths) {
                            File file = new File(errorPath);
                            boolean exists = file.exists();
                            CrashHelper.throwCatchException(new RuntimeException(musicTypeName + " load retry failed: " + errorPath + ",isExists = " + exists));
                        }
                    }
                }
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.e("SoundPoolAudioPlayer", "play failed for: " + soundPath);
        }
    }

    /**
     * True while any load is still pending, not when loading has finished.
     */
    public boolean hasLoaded() {
        return idPathMap.size() != 0;
    }

    /**
     * The listener is detached before the pool is released; quitting the thread drops messages
     * still queued.
     */
    public void release() {
        if (isReleased()) {
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.i("SoundPoolAudioPlayer", "release");
        }
        released = true;
        soundPool.setOnLoadCompleteListener(null);
        soundPool.release();
        soundThread.quit();
    }

    /**
     * Decides which path loads first and whose stream stopCurrentStream cuts off.
     */
    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    public void stop() {
        if (isReleased()) {
            if (Logging.isDebugLogging()){
                Logging.e("KeyboardVoice", "stopOpen, isReleased() = " + isReleased());
            }
            return;
        }
        Message message = handler.obtainMessage(MSG_STOP);
        message.sendToTarget();
    }

    private void stopCurrentStream() {
        if (currentStreamId > 0) {
            soundPool.stop(currentStreamId);
            currentStreamId = 0;
        }
    }

    /**
     * Holds the player weakly; once it has been collected, messages are dropped.
     */
    static class PlayHandler extends Handler
    {
        private WeakReference<NormalSoundPlayer> playerRef;

        PlayHandler(Looper looper, NormalSoundPlayer player) {
            super(looper);
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg)
        {
            NormalSoundPlayer player = playerRef.get();
            if (player == null) {
                return;
            }
            switch (msg.what)
            {
                case MSG_INIT_LISTENER:
                    player.registerLoadListener();
                    break;
                case MSG_LOAD:
                    // While loads are pending, a copy of the message is re-sent after 500 ms. A
                    // copy is needed because the looper recycles the original after dispatch.
                    if (!player.hasLoaded()) {
                        player.handleLoad((List<String>) msg.obj);
                    } else {
                        //use handle to delay
                        sendMessageDelayed(Message.obtain(msg), 500);
                    }
                    // The current stream is stopped whether the load ran or was deferred.
                    player.stopCurrentStream();
                    break;
                case MSG_PLAY:
                    // Each play first cuts off the previous current-path stream.
                    player.stopCurrentStream();
                    player.handlePlay((String) msg.obj);
                    break;
                case MSG_STOP:
                    player.stopCurrentStream();
                    break;
            }
        }
    }
}
