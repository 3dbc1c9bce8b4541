/*
 * Keeps one process-wide record of whether a wired headset is plugged in, seeded from AudioManager
 * and updated from the headset-plug broadcast. The receiver is registered by the first listen call
 * and unregistered when unListen removes the last listener. The instance lock guards the state and
 * the listener list, and callbacks run outside it.
 */
package com.iflytek.inputmethod.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells whether a wired headset is plugged in and tells listeners when that changes (the
 * headset-plug broadcast, watched while there is a listener).
 */
public class HeadsetHelper {

    public interface HeadsetListener {
        void onHeadsetStateChanged(boolean isHeadsetIn);
    }

    private static volatile HeadsetHelper instance;

    private final Context context;
    private final List<HeadsetListener> listeners = new ArrayList<>();
    private BroadcastReceiver receiver;
    private boolean headsetIn;

    private HeadsetHelper(Context context) {
        this.context = context;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager, the headset starts out as unplugged.
        headsetIn = audioManager != null && audioManager.isWiredHeadsetOn();
    }

    public static HeadsetHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (HeadsetHelper.class) {
                if (instance == null) {
                    Context app = context.getApplicationContext();
                    // Only the first caller's context is kept, as its application context when it
                    // has one.
                    instance = new HeadsetHelper(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    public synchronized boolean isHeadsetIn() {
        return headsetIn;
    }

    public synchronized void listen(HeadsetListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // Only a state of 1 counts as plugged; a missing extra reads as 0.
                    onHeadsetPlug(intent.getIntExtra("state", 0) == 1);
                }
            };
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        }
    }

    public synchronized void unListen(HeadsetListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void onHeadsetPlug(boolean in) {
        List<HeadsetListener> toNotify;
        synchronized (this) {
            // A value equal to the stored state is no change, so listeners are not called again
            // for it.
            if (in == headsetIn) {
                return;
            }
            headsetIn = in;
            // Listeners are called on a copy and outside the lock, so a callback can call listen
            // or unListen without changing the list being walked.
            toNotify = new ArrayList<>(listeners);
        }
        for (HeadsetListener listener : toNotify) {
            listener.onHeadsetStateChanged(in);
        }
    }
}
