/*
 * Relays reward-video events (error, ad shown, completion) from a single process-wide instance to
 * at most one PlayVideoResultListener. Each relay does nothing when no listener is set.
 */
package com.iflytek.inputmethod.depend.minigame;

public class PlayVideoResultManager {
    private PlayVideoResultListener mResultListener = null;
    private static PlayVideoResultManager mInstances = null;

    public static PlayVideoResultManager getInstance() {
        if (mInstances == null) {
            mInstances = new PlayVideoResultManager();
        }
        return mInstances;
    }

    /**
     * Replaces any earlier listener, so only the most recent caller receives events. After
     * removeListener, later events are dropped.
     */
    public void setPlayVideoListener(PlayVideoResultListener listener) {
        mResultListener = listener;
    }

    /**
     * The three relay methods are synchronized on the instance, so two events never reach the
     * listener at the same time.
     */
    public synchronized void onRewardVideoError() {
        if (null != mResultListener) {
            mResultListener.onRewardVideoError();
        }
    }

    public synchronized void onRewardAdShow() {
        if (mResultListener != null) {
            mResultListener.onRewardAdShow();
        }
    }

    public synchronized void onRewardVideoComplete() {
        if (mResultListener != null) {
            mResultListener.onRewardVideoComplete();
        }
    }

    public void removeListener() {
        mResultListener = null;
    }

}
