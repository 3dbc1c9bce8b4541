/*
 * Plays short sounds from file paths through one SoundPool and sends every load, play and stop
 * through a message handler on its own HandlerThread. The public methods post message codes, and
 * PlayerMessageHandler dispatches them to private methods that keep the path maps and stream keys
 * on that thread. loadSounds posts a path list and may block its caller for up to five seconds
 * until pendingPath has loaded. The handler unloads paths that were dropped, loads new ones, and
 * defers the batch while earlier loads are still running. Stopping a keyed stream fades it out
 * through a pooled FadeAnimator, and release shuts down the pool and the thread on that same
 * thread.
 */
package app

import android.animation.ValueAnimator
import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.media.SoundPool.OnLoadCompleteListener
import android.os.Build
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.SparseArray
import android.view.animation.AccelerateInterpolator

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.common.entity.FixedSizePool
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import com.iflytek.sdk.thread.AsyncExecutor

import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class SoundPlayer(private val context: Context, val streamType: Int) :
    OnLoadCompleteListener {
    companion object {
        /**
         * Delay before a deferred LOAD_MSG checks again whether earlier loads are still running.
         */
        private const val CHECK_DELAY = 500L //ms
        /**
         * Number of times playSoundInternal may reload still-missing paths before it reports them
         * instead; each new load list resets the count.
         */
        private const val MAX_RETRY_COUNT = 4
        /**
         * Turns on crash reports for paths that never load; in onLoadComplete these also need
         * debug logging, in playSoundInternal only this flag.
         */
        private const val DEBUG_RELEASE_LOAD = true

        /**
         * Message codes handled by PlayerMessageHandler; the public methods post these instead of
         * calling the pool directly.
         */
        private const val PLAY_MSG = 3
        private const val LOAD_MSG = 2
        private const val STOP_MSG = 4
        private const val STOP_ALL_MSG = 5
        private const val ATTACH_LISTENER_MSG = 1
        private const val STOP_OPEN = 6
    }

    /**
     * Null when construction failed; released is then set, and every pool call below is skipped
     * through its null-checked call.
     */
    private val soundPool: SoundPool?
    private val handlerThread: HandlerThread
    private val handler: PlayerMessageHandler
    /**
     * Paths from the latest load list that have not loaded yet; failed loads stay here, and the
     * retry in playSoundInternal reloads them.
     */
    private val pathSet: HashSet<String> by lazy { HashSet<String>() }
    /**
     * Maps each path to its SoundPool sample id for every sample that loaded successfully and has
     * not been unloaded.
     */
    private val pathIdMap: HashMap<String,Int> by lazy { HashMap<String, Int>() }

    /**
     * Maps sample id to path for loads that have started but that onLoadComplete has not yet
     * reported; a non-empty array means loads are pending.
     */
    private val idPathArray: SparseArray<String> by lazy { SparseArray<String>() }
    /**
     * Maps the caller's stream key (arg1 of play and stop) to the SoundPool stream id returned by
     * play; a key is removed when its fade ends or is cancelled.
     */
    private val streamIds: SparseArray<Int> by lazy { SparseArray<Int>() }
    /**
     * Pool stream id of the last playback of pendingPath; stopCurrent stops it before every play
     * and on STOP_OPEN.
     */
    private var playingStreamId: Int = 0

    /**
     * Holds the sample id of pendingPath, not a stream id; onLoadComplete compares against it to
     * decide when to release the load latch.
     */
    private var loadedStreamId: Int = 0
    @Volatile
    var pendingPath: String? = null
    @Volatile
    private var loaded = false
    @Volatile
    private var loadLatch: CountDownLatch? = null
    private var loadedCount: Int = 0
    private var retryCount: Int = 0
    private var released = false
    private val streamManager: SoundStreamManager by lazy {
        SoundStreamManager(soundPool, streamIds)
    }
    init {
        var sPool: SoundPool?
        try {
            // API 21 and above take audio attributes that carry streamType as the legacy stream
            // type; older releases use the stream-type constructor. Both allow up to 1000 streams
            // at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                sPool = SoundPool.Builder()
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setLegacyStreamType(streamType)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    )
                    .setMaxStreams(1000).build()
            } else {
                sPool = SoundPool(1000, streamType, 0)
            }
        } catch (e: Exception) {
            sPool = null
            CrashHelper.throwCatchException(
                RuntimeException(" SoundPoolAudioPlayerNew create SoundPool failed!", e)
            )
            // Marks the player unusable, so loadSounds, playSound and stopOpen return without
            // posting anything.
            released = true
        }
        soundPool = sPool
        handlerThread = AsyncExecutor.createHandlerThread("SoundPlayNewThread")
        handlerThread.start()
        val looper = handlerThread.looper
        handler = PlayerMessageHandler(looper, this)
        // The listener is attached from the handler thread because SoundPool delivers
        // load-complete callbacks on the looper of the thread that sets the listener, which keeps
        // onLoadComplete on the same thread as the other map updates.
        handler.sendEmptyMessage(ATTACH_LISTENER_MSG)
    }

    /**
     *
     * 停掉所有音乐播放
     */
    fun stopAll() {
        // Drops every queued play, load and stop first, so the stop-all runs next and no earlier
        // request can play after it.
        handler.removeCallbacksAndMessages(null)
        val msg = handler.obtainMessage(STOP_ALL_MSG)
        msg.sendToTarget()
    }

    fun loadSounds(soundPaths: List<String>) {
        if (!released) {
            // Cleared, and a fresh latch made, before posting, so a count-down meant for an
            // earlier list cannot end this wait.
            loaded = false
            loadLatch = CountDownLatch(1)
            val msg = handler.obtainMessage(LOAD_MSG)
            msg.obj = soundPaths
            msg.sendToTarget()
            // Blocks only when pendingPath is set. The wait ends when applyLoadedPaths or
            // onLoadComplete counts the latch down, or after five seconds, for example when the
            // pending sample fails to load. If this is called on the handler thread, it always
            // waits the full five seconds, because the LOAD_MSG cannot be handled until it
            // returns.
            if (!TextUtils.isEmpty(pendingPath) && !loaded) {
                try {
                    loadLatch?.await(5L, TimeUnit.SECONDS)
                } catch (e: Exception) {
                    loadLatch = null
                    CrashHelper.throwCatchException(e)
                }
            }
        }
    }

    /**
     * streamId is the caller's own key, not a SoundPool id; stopSound with the same key fades this
     * playback out.
     */
    fun playSound(streamId: Int, musicPath: String) {
        if (!TextUtils.isEmpty(musicPath) && !released) {
            val msg = handler.obtainMessage(PLAY_MSG)
            msg.obj = musicPath
            msg.arg1 = streamId
            msg.sendToTarget()
        }
    }

    fun stopSound(streamId: Int) {
        val msg = handler.obtainMessage(STOP_MSG)
        msg.arg1 = streamId
        msg.sendToTarget()
    }

    /**
     * Matches the finished sample back to its path through idPathArray; callbacks for ids that
     * applyLoadedPaths did not start are ignored.
     */
    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        val index = idPathArray.indexOfKey(sampleId)
        if (index < 0) {
            return
        }

        val loadPath = idPathArray.valueAt(index)
        // Removed whatever the status, so a failed load stops counting as pending while its path
        // stays in pathSet for a later retry.
        idPathArray.removeAt(index)
        if (status == 0) {
            pathIdMap.put(loadPath, sampleId)
            pathSet.remove(loadPath)
            // Only the pendingPath sample releases a waiting loadSounds caller; other paths finish
            // loading in the background.
            if (sampleId == loadedStreamId) {
                loaded = true
                try {
                    loadLatch?.countDown()
                } catch (e: Exception) {
                    CrashHelper.throwCatchException(e)
                }
            }
        }

        // Once the last outstanding load has reported, any path left in pathSet has failed; with
        // debug logging on, all of them are reported in one exception.
        if (!hasPendingLoads()) {
            if (DEBUG_RELEASE_LOAD && Logging.isDebugLogging()) {
                if (pathSet.isNotEmpty()) {
                    CrashHelper.throwCatchException(RuntimeException("MusicSkin load failed: $pathSet"))
                }
            }
        }
    }

    fun release() {
        // Set at once, so new play, load and stopOpen calls are ignored while the cleanup is still
        // queued.
        released = true
        // Runs on the handler thread, which owns the maps and the fades.
        handler.post {
            // Fades are cancelled before the pool is released, because their callbacks still stop
            // streams through it.
            streamManager.clearAll()
            streamIds.clear()
            soundPool?.setOnLoadCompleteListener(null)
            soundPool?.release()
            // Quitting discards whatever is still queued behind this runnable.
            handlerThread.quit()
        }
    }

    /**
     * Stops only the playback of pendingPath and leaves keyed streams playing.
     */
    fun stopOpen() {
        if (released) {
            return
        }
        val msg = handler.obtainMessage(STOP_OPEN)
        msg.sendToTarget()
    }


    private fun attachListener() {
        soundPool?.setOnLoadCompleteListener(this)
    }

    /**
     * Runs on the handler thread. A non-null list replaces the wanted set: samples no longer
     * listed are unloaded, and only paths without a sample id are loaded. Null, passed by the
     * retry, reloads whatever is still in pathSet. For example, with a and b loaded and the list
     * [b, c], a is unloaded, pathSet becomes {c}, and only c is loaded.
     */
    private fun applyLoadedPaths(loadedPaths: List<String>?) {
        // Returns early while loads are running; the LOAD_MSG handler re-posts itself until they
        // finish.
        if (hasPendingLoads()) {
            return
        }
        if (loadedPaths != null) {
            val stalePaths: HashSet<String> = HashSet(pathIdMap.keys)
            stalePaths.removeAll(loadedPaths)
            for (unloadPath in stalePaths) {
                // The !! holds because stalePaths was copied from the keys of pathIdMap.
                soundPool?.unload(pathIdMap.remove(unloadPath)!!)
            }

            pathSet.clear()
            pathSet.addAll(loadedPaths)
            loadedCount = loadedPaths.size
            pathSet.removeAll(pathIdMap.keys)
            // A new list restarts the retry budget of playSoundInternal.
            retryCount = 0
        }
        loadedStreamId = 0
        playingStreamId = 0
        // pendingPath is handled before the other paths, so its load is queued first; if it is
        // already loaded, the waiting caller is released at once.
        if (!TextUtils.isEmpty(pendingPath)) {
            val loadedId = pendingPath?.let { pathIdMap[it] }
            if (loadedId != null) {
                loadedStreamId = loadedId
                loaded = true
                loadLatch?.countDown()
            } else {
                // An id of 0 counts as a failed load, so nothing is tracked and a waiting
                // loadSounds caller runs until its timeout.
                val id = soundPool?.load(pendingPath, 1) ?: 0
                if (id != 0) {
                    loadedStreamId = id
                    idPathArray.put(id, pendingPath)
                }
            }
        }

        for (path in pathSet) {
            // Skipped because pendingPath was already handled above.
            if (TextUtils.equals(path, pendingPath)) {
                continue
            }
            val id = soundPool?.load(path, 1)?:0
            if (id != 0) {
                if (TextUtils.equals(path, pendingPath)) {
                    loadedStreamId = id
                }
                idPathArray.put(id, path)

            }
        }
    }

    /**
     * True while any started load has not yet reported back through onLoadComplete.
     */
    private fun hasPendingLoads(): Boolean {
        return idPathArray.size() != 0
    }

    /**
     * Runs on the handler thread after stopCurrent. A loaded path plays at the configured skin
     * volume on both channels, with no loop and at normal rate. A path without a sample triggers a
     * reload of pathSet, at most MAX_RETRY_COUNT times per load list.
     */
    private fun playSoundInternal(streamId: Int, musicPath: String) {
        val soundId = pathIdMap[musicPath]
        if (soundId != null) {
            val currentVolume = RunConfig.getMusicSkinVolume()
            // A volume of zero or below plays nothing and leaves streamIds unchanged.
            if (currentVolume > 0) {
                // Cancels any fade still running under this key; through onAnimationCancel, this
                // stops the old stream and drops the key before the new stream is stored.
                streamManager.cancelAnimation(streamId)
                val sId = soundPool?.play(soundId, currentVolume, currentVolume, 0, 0, 1f) ?: 0
                // play returns 0 on failure, so only a stream that started is stored under the
                // key.
                if (sId > 0) {
                    streamIds.put(streamId, sId)
                    if (TextUtils.equals(musicPath, pendingPath)) {
                        playingStreamId = sId
                    }
                }
            }
        } else {
            // Retries only when no load is running, because applyLoadedPaths would return early
            // otherwise.
            if (!hasPendingLoads()) {
                if (retryCount < MAX_RETRY_COUNT) {
                    retryCount++
                    applyLoadedPaths(null)
                } else if (DEBUG_RELEASE_LOAD && retryCount == MAX_RETRY_COUNT && pathSet.isNotEmpty()) {
                    // Reached once retryCount equals MAX_RETRY_COUNT. The count stays there until
                    // a new list resets it, so each later miss reports every still-missing path
                    // together with whether its file exists.
                    for (path in pathSet) {
                        val file = File(path)
                        val exists = file.exists()
                        CrashHelper.throwCatchException(
                            RuntimeException(
                                ("SoundPoolAudioPlayerNew load retry failed: " + path
                                        + ",isExists = " + exists)
                            )
                        )
                    }
                }
            }
        }
    }

    private fun stopStreamInternal(streamId: Int) {
        // Only a key with a positive pool stream is faded; unknown keys are ignored.
        if (streamIds[streamId] != null && streamIds[streamId] > 0) {
            val loadId = streamIds[streamId]
            // Passes the key as the manager's soundId and the pool stream as its streamId, which
            // is the naming used throughout SoundStreamManager.
            streamManager.playAnimated(streamId, loadId)
        }
    }

    private fun stopCurrent() {
        if (playingStreamId > 0) {
            soundPool?.stop(playingStreamId)
            playingStreamId = 0
        }
    }

    /**
     * Starts a fade for every keyed stream, then empties streamIds at once; each fade still stops
     * its own stream when it ends.
     */
    private fun stopAllStreams() {
        val size = streamIds.size()
        for (i in 0 until size) {
            val and = streamIds.keyAt(i)
            val loadId = streamIds[and]
            streamManager.playAnimated(and, loadId)
        }
        streamIds.clear()

    }

    /**
     * Dispatches the message codes on the HandlerThread's looper. Because it holds the player
     * weakly, messages are dropped once the player has been garbage-collected.
     */
    internal class PlayerMessageHandler(
        looper: Looper,
        player: SoundPlayer
    ) :
        android.os.Handler(looper) {
        private val playerRef: WeakReference<SoundPlayer> = WeakReference(player)
        override fun handleMessage(msg: Message) {
            val player = playerRef.get() ?: return
            when (msg.what) {
                PLAY_MSG -> {
                    player.stopCurrent()
                    val streamId = msg.arg1
                    player.playSoundInternal(streamId, msg.obj as String)
                }

                LOAD_MSG -> {
                    if (player.hasPendingLoads()) {
                        // A copy is posted because the handled message is recycled after dispatch.
                        // The same list is tried again every 500 ms until no loads are pending.
                        this.sendMessageDelayed(Message.obtain(msg), CHECK_DELAY)
                    } else {
                        player.applyLoadedPaths(msg.obj as List<String>)
                    }
                }

                STOP_MSG -> {
                    player.stopStreamInternal(msg.arg1)
                }

                STOP_ALL_MSG -> {
                    player.stopCurrent()
                    player.stopAllStreams()
                }

                STOP_OPEN -> {
                    player.stopCurrent()
                }

                ATTACH_LISTENER_MSG -> {
                    player.attachListener()
                }

                else -> {
                    //ignore.
                }
            }
        }
    }

    /**
     * Fades keyed streams out and stops them at the end. Here soundId is the caller's stream key
     * and streamId is the SoundPool stream. It shares streamIds with the player and removes a key
     * once its fade ends or is cancelled.
     */
    internal class SoundStreamManager(
        private val soundPool: SoundPool?,
        private val streamIds: SparseArray<Int>
    ) :
        StreamAnimationListener {
        private val animatorPool: FixedSizePool<FadeAnimator> = FixedSizePool(10)
        private val activeAnimators: SparseArray<FadeAnimator> = SparseArray<FadeAnimator>()
        fun playAnimated(soundId: Int, streamId: Int) {
            // A key that is already fading is left alone, so a repeated stop does not start a
            // second fade.
            if (activeAnimators[soundId] != null) {
                return
            }
            var fadeAnimator: FadeAnimator? = null
            // Reuses the first pooled animator that is not running; otherwise it creates one wired
            // to this manager and adds it to the pool.
            for (candidate in animatorPool) {
                if (!candidate.isStarted) {
                    fadeAnimator = candidate
                    break
                }
            }
            if (fadeAnimator == null) {
                fadeAnimator = FadeAnimator().setListener(this)
                animatorPool.add(fadeAnimator)
            }
            // Starting an animator needs a looper thread, which the handler thread provides; the
            // update listener then lowers the stream's volume on each frame.
            fadeAnimator.setStreamId(streamId).setSoundId(soundId).start()
        }

        fun cancelAnimation(streamId: Int) {
            val animator = activeAnimators[streamId]
            animator?.cancel()
        }

        fun clearAll() {
            // Running animators are copied out first, because onAnimationCancel removes entries
            // from activeAnimators while it would still be walked.
            val running = ArrayList<FadeAnimator>()
            for (i in 0 until activeAnimators.size()) {
                running.add(activeAnimators.valueAt(i))
            }
            for (anim in running) {
                anim.cancel()
            }
            animatorPool.clear()
            activeAnimators.clear()
        }

        override fun onAnimationStart(soundId: Int, streamId: Int, anim: FadeAnimator) {
            // Registers the animator under its key, which playAnimated and cancelAnimation look
            // up.
            activeAnimators.put(soundId, anim)
        }

        override fun setVolume(streamId: Int, volume: Float) {
            soundPool?.setVolume(streamId, volume, volume)
        }

        override fun onAnimationEnd(soundId: Int, streamId: Int, anim: FadeAnimator) {
            // Ending and cancelling both stop the pool stream and forget the key, so a cancelled
            // fade cuts the sound off at once.
            soundPool?.stop(streamId)
            streamIds.remove(soundId)
            activeAnimators.remove(soundId)
        }

        override fun onAnimationCancel(soundId: Int, streamId: Int, anim: FadeAnimator) {
            soundPool?.stop(streamId)
            streamIds.remove(soundId)
            activeAnimators.remove(soundId)
        }
    }

    /**
     * Callbacks that a FadeAnimator reports to; AnimationUpdateListener calls setVolume on each
     * frame.
     */
    internal interface StreamAnimationListener {
        fun onAnimationStart(soundId: Int, streamId: Int, anim: FadeAnimator)
        fun setVolume(streamId: Int, volume: Float)
        fun onAnimationEnd(soundId: Int, streamId: Int, anim: FadeAnimator)
        fun onAnimationCancel(soundId: Int, streamId: Int, anim: FadeAnimator)
    }

    /**
     * Runs the volume from 0.7 down to 0, speeding up towards the end. Its duration is the current
     * skin's sound delay, read once at construction, so a reused animator keeps the duration it
     * was built with.
     */
    internal class FadeAnimator : ValueAnimator() {
        var streamId: Int = 0
            private set
        private var listener: StreamAnimationListener? = null
        var isFinished: Boolean = false
        /**
         * Stays -1 until setSoundId assigns the caller's key.
         */
        private var soundId = -1


        init {
            setFloatValues(0.7f, 0f)
            duration = RunConfig.getCurrentSkinSoundDelay()
            interpolator = AccelerateInterpolator()
            addUpdateListener(AnimationUpdateListener(this))
            addListener(AnimatorCallbackBridge(this))
        }

        fun setStreamId(streamId: Int): FadeAnimator {
            this.streamId = streamId
            return this
        }

        fun getSoundId(): Int {
            return soundId
        }

        fun setSoundId(soundId: Int): FadeAnimator {
            this.soundId = soundId
            return this
        }

        fun setListener(listener: StreamAnimationListener): FadeAnimator {
            this.listener = listener
            return this
        }

        companion object {
            /**
             * Gives AnimationUpdateListener access to the private listener.
             */
            fun getListenerOf(anim: FadeAnimator): StreamAnimationListener? {
                return anim.listener
            }
        }
    }
}
