/*
 * Maps each headset change to stream type 3 (headset in) or 2. While holding the owner's monitor,
 * it replaces each player whose stream type differs with a new one on that type. When the owner
 * has a stored key list, the new player is reloaded from it with an empty path. Holding the
 * owner's lock keeps this from overlapping the owner's synchronized reload and release.
 */
package app;

import com.iflytek.inputmethod.common.util.HeadsetHelper;

class HeadsetStateListener implements HeadsetHelper.HeadsetListener {
    final HeadsetSoundSwitcher owner;

    HeadsetStateListener(HeadsetSoundSwitcher switcher) {
        super();
        owner = switcher;
    }

    @Override
    public void onHeadsetStateChanged(boolean isHeadsetIn) {
        synchronized(owner) {
            int streamType = 2;
            if (isHeadsetIn) {
                streamType = 3;
            }
            if (streamType != owner.normalPlayer.getStreamType()) {
                //通路改变，重建播放器
                owner.normalPlayer.release();
                owner.normalPlayer = new NormalSoundPlayer(owner.context, streamType);
                if(owner.skinFiles != null) {
                    owner.normalPlayer.setCurrentPath("");
                    owner.normalPlayer.load(owner.skinFiles);//通路改变，重载素材。
                }
            }
            if (streamType != owner.tuningPlayer.getStreamType()) {
                //通路改变，重建播放器
                owner.tuningPlayer.release();
                owner.tuningPlayer = new SoundPlayer(owner.context, streamType);
                if(owner.skinFiles != null) {
                    owner.tuningPlayer.setPendingPath("");
                    owner.tuningPlayer.loadSounds(owner.skinFiles);//通路改变，重载素材。
                }
            }
        }
    }
}
