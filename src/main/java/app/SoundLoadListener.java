/*
 * Receives SoundPool load results for NormalSoundPlayer. Each finished load leaves the pending
 * map; successes move into pathIdMap and out of errorPaths, and failures stay in errorPaths for a
 * later retry. When the finished load is the current path's, it marks it loaded and releases a
 * caller waiting in load().
 */
package app;

import android.media.SoundPool;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final NormalSoundPlayer player;

    SoundLoadListener(NormalSoundPlayer player) {
        this.player = player;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
        if (Logging.isDebugLogging())
        {
            Logging.d("SoundPoolAudioPlayer", "onLoadComplete");
        }

        // Ids not pending in idPathMap are ignored.
        int index = player.idPathMap.indexOfKey(soundId);
        if (index < 0) {
            if (Logging.isDebugLogging())
            {
                Logging.d("SoundPoolAudioPlayer", "index < 0 return");
            }

            return;
        }

        String path = player.idPathMap.valueAt(index);
        // The pending entry is removed even on failure, so hasLoaded() turns false once every load
        // has reported.
        player.idPathMap.removeAt(index);

        if (status == 0) // success
        {
            //save loaded path(only when success)
            player.pathIdMap.put(path, soundId);
            //remove loaded path from error paths
            player.errorPaths.remove(path);
        }
        //current sound load complete
        if (soundId == player.currentLoadId) {
            try {
                // Marked loaded even when the status is a failure, so load() stops waiting either
                // way.
                player.currentLoaded = true;
                if (player.loadLatch != null) {
                    player.loadLatch.countDown();
                }
            } catch (Exception e) {
                CrashHelper.throwCatchException(e);
            }
        }

        // After the last pending load has reported, debug builds report the paths still failing.
        if (!player.hasLoaded()) {
            if (Logging.isDebugLogging()) {
                Logging.i("SoundPoolAudioPlayer", "load complete, error paths = " + player.errorPaths);
                if (!player.errorPaths.isEmpty()) {
                    CrashHelper.throwCatchException(new RuntimeException("MusicSkin load failed: " + player.errorPaths));
                }
            }
        }

    }
}
