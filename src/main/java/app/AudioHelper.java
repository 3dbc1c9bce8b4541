/*
 * Lowers or mutes the music stream while speech runs, restores it afterwards, and tracks whether a
 * headset is attached so isSpeechMuteAllowed can decline to mute. The constructor registers
 * HeadsetReceiver, which updates mHeadSetIn and headsetState from Bluetooth connection and
 * becoming-noisy broadcasts. A connecting state schedules MSG_WAITING_TIMEOUT, which this Handler
 * answers by probing output devices in refreshHeadsetState. setMuted chooses between a
 * lowered-volume path and a system mute path; both share the muted flag and the lazily fetched
 * audioManager. release unregisters the receiver and restores the volume, and MSG_TASK_TIMEOUT
 * asks the MuteCallback to stop audio.
 */
package app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.BlueToothUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig;

import java.lang.ref.WeakReference;

/**
 * 语音播放控制
 */
public class AudioHelper extends Handler {

    private static final String TAG = "AudioHelper";
    // 是否已经注册接收器
    private boolean receiverRegistered = false;
    // 是否已经静音
    private boolean muted = false;
    /**
     * Music volume read when applyMute mutes, written back on unmute; -1 means no value is saved.
     */
    private int savedVolume = -1;
    /**
     * Bound to this helper; its callback only logs focus changes.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);
    private final Context context;
    private final MuteCallback callback;
    /**
     * Fetched from the context on the first mute or headset check and reused afterwards.
     */
    private AudioManager audioManager;
    /**
     * Created once by registerHeadsetReceiver; it reaches this helper only through a
     * WeakReference.
     */
    private HeadsetReceiver receiver;

    /**
     * The callback supplies both the Context and the stopAudio hook, so SpeechKeyHandler must be a
     * MuteCallback for this assignment to compile. The receiver is registered at once, so release
     * must be called to unregister it.
     */
    AudioHelper(SpeechKeyHandler callback) {
        super();
        this.context = callback.getContext();
        this.callback = callback;
        registerHeadsetReceiver();
    }

    /**
     * Seeds mHeadSetIn and headsetState from the current Bluetooth headset profile state before
     * any broadcast arrives, then listens for headset connection and becoming-noisy broadcasts.
     * The two guards make repeated calls create the receiver once and register it once. Any
     * Throwable is swallowed, so on failure the receiver may stay unregistered.
     */
    @SuppressLint("MissingPermission")
    private void registerHeadsetReceiver() {
        try {
            if (receiver == null) {
                receiver = new HeadsetReceiver(this);
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // With no adapter mHeadSetIn keeps its current value, false on the first call, so
                // the state published below is disconnected.
                if (adapter != null) {
                    mHeadSetIn = adapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED;
                }
                headsetState = mHeadSetIn ? BluetoothHeadset.STATE_CONNECTED : BluetoothHeadset.STATE_DISCONNECTED;
                BlueToothUtils.setHeadsetStatus(headsetState);
            }

            if (!receiverRegistered) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                context.registerReceiver(receiver, intentFilter);
                // Set only after registerReceiver returns, so release never unregisters a receiver
                // whose registration failed.
                receiverRegistered = true;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 是否静音
     */
    void setMuted(boolean mute) {
        // 辅助功能打开时，静音API有所不同
        boolean acEnable = StateConfig.getBoolean("bool_accessibility_enable", false);
        // With accessibility on, devices below API 23 drop the music volume to 0 and newer ones
        // use the stream mute adjustment; with it off the volume is only lowered, never silenced.
        if (acEnable) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                applyMute(mute, true);
            } else {
                applyMuteApi23(mute);
            }
        } else {
            applyMute(mute, false);
        }
    }

    /**
     * Saves the current music volume and writes a reduced level; unmute writes the saved level
     * back. The muted flag makes repeated mute calls keep the first saved volume and makes unmute
     * without a prior mute do nothing. zero selects silence instead of a reduced level. Errors are
     * swallowed.
     */
    private void applyMute(boolean mute, boolean zero) {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            if (mute) {
                if (audioManager != null && !muted) {
                    muted = true;
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int value;
                    if (zero) {
                        value = 0;
                    } else {
                        value = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // The reduced level is the smaller of 15% of max and 30% of the saved
                        // volume, with integer division: max 15 and saved 10 give 15*3/20 = 2 and
                        // 10*3/10 = 3, so 2; a saved volume of 3 gives 0.
                        value = value * 3 / 20;
                        value = Math.min(value, savedVolume * 3 / 10);
                    }
                    // A saved volume of 0 skips the change, but muted is still set, so the later
                    // unmute writes 0 back.
                    if (savedVolume > 0) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
                    }
                }
            } else {
                if (muted && audioManager != null) {
                    muted = false;
                    if (savedVolume != -1) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                    }
                    savedVolume = -1;
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Uses ADJUST_MUTE and ADJUST_UNMUTE instead of writing a level, so no volume is saved on this
     * path. Mute is applied only when the stream is audible, and unmute only when the stream reads
     * 0, so a volume the user raised in the meantime is left as is.
     */
    @TargetApi(23)
    private void applyMuteApi23(boolean mute) {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            if (mute) {
                if (audioManager != null && !muted) {
                    muted = true;
                    int saved = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                    if (saved > 0) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
                    }
                }
            } else {
                if (muted && audioManager != null) {
                    muted = false;
                    int sv = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (sv == 0) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
                    }
                }
            }
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "mute err:" + e.getMessage());
            }
        }
    }

    /**
     * DeviceCapability.isMuteForced wins outright; otherwise the speech music mute setting must be
     * on and config 010109 must equal 1. With accessibility on, it additionally requires no wired
     * headset and mHeadSetIn false.
     */
    boolean isSpeechMuteAllowed() {
        if (DeviceCapability.isMuteForced()) {
            return true;
        }

        if (!Settings.isSpeechMusicMute()) {
            return false;
        }

        boolean isAccessibilityEnable = StateConfig.getBoolean("bool_accessibility_enable", false);
        if (!isAccessibilityEnable) {
            return BlcConfig.getConfigValue("010109") == 1;
        } else {
            if (BlcConfig.getConfigValue("010109") == 1) {

                // A failure while querying the wired headset counts as no headset attached.
                boolean mHeadSetOut = false;
                try {
                    if (audioManager == null) {
                        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    }

                    if (audioManager != null && audioManager.isWiredHeadsetOn()) {
                        mHeadSetOut = true;
                    }
                } catch (Throwable e) {
                }

                return !mHeadSetOut && !mHeadSetIn;
            } else {
                return false;
            }
        }
    }


    // 蓝牙状态
    private int headsetState = BluetoothHeadset.STATE_DISCONNECTED;
    // 有线耳机或蓝牙开启
    private boolean mHeadSetIn;
    // 等待状态广播是否ok
    private static final int MSG_WAITING_TIMEOUT = 1;
    private static final int MSG_TASK_TIMEOUT = 4;

    /**
     * Runs on MSG_WAITING_TIMEOUT and acts only while the last broadcast state is still
     * CONNECTING. Below API 23 it copies isBluetoothA2dpOn into mHeadSetIn; on newer devices it
     * sets true when any output is Bluetooth A2DP or SCO and otherwise leaves the false set when
     * connecting began.
     */
    private void refreshHeadsetState() {
        if (headsetState == BluetoothHeadset.STATE_CONNECTING) {
            try {
                if (audioManager == null) {
                    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    mHeadSetIn = audioManager.isBluetoothA2dpOn();
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "mHeadSetIn " + mHeadSetIn);
                    }
                } else {
                    AudioDeviceInfo[] deviceInfos = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                    for (AudioDeviceInfo deviceInfo : deviceInfos) {
                        if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                                || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                            mHeadSetIn = true;
                            if (Logging.isDebugLogging()) {
                                Logging.d(TAG, "mHeadSetIn2 " + mHeadSetIn);
                            }
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Unregisters the receiver at most once, then restores the music stream through
     * setMuted(false), which does nothing when not muted. An unregister error is ignored and the
     * registered flag is still cleared.
     */
    void release() {
        if (receiver != null && context != null && receiverRegistered) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Throwable e) {
            }
            receiverRegistered = false;
        }

        setMuted(false);
    }

    /**
     * Runs on the looper of the thread that built this helper, since super() binds the calling
     * thread's looper; codes other than the two timeouts are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WAITING_TIMEOUT:
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "state waiting timeout");
                }
                refreshHeadsetState();
                break;
            case MSG_TASK_TIMEOUT:
                callback.stopAudio();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the helper weakly so registration does not keep it alive; broadcasts that arrive after
     * it is collected are dropped.
     */
    static final class HeadsetReceiver extends BroadcastReceiver {
        // 蓝牙延时和断开连接的等待时间
        private static final int WAITING_TIMEOUT = 3000;

        private final WeakReference<AudioHelper> owner;

        private HeadsetReceiver(AudioHelper owner) {
            this.owner = new WeakReference<>(owner);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null context or intent, a collected owner or an empty action ends the call without
            // changes.
            if (context == null || intent == null) {
                return;
            }

            if (owner.get() == null) {
                return;
            }

            String action = intent.getAction();

            if (TextUtils.isEmpty(action))
                return;
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "HeadSetReceiver action: " + action);
            }
            switch (action) {
                // 离开耳机
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    // The output has left the headset: a pending connecting re-check is cancelled
                    // and no headset is assumed.
                    owner.get().removeMessages(AudioHelper.MSG_WAITING_TIMEOUT);
                    owner.get().mHeadSetIn = false;
                    break;
                // 蓝牙耳连接
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    // The state comes from the adapter's profile query, not from the broadcast
                    // extras.
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter != null) {
                        int connectState = adapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "connectState " + connectState);
                        }
                        // Each connection broadcast cancels any earlier pending re-check before
                        // deciding anew.
                        owner.get().removeMessages(AudioHelper.MSG_WAITING_TIMEOUT);
                        switch (connectState) {
                            case BluetoothHeadset.STATE_CONNECTED:
                                owner.get().mHeadSetIn = true;
                                break;
                            case BluetoothHeadset.STATE_CONNECTING:
                                owner.get().mHeadSetIn = false;
                                // While connecting, mHeadSetIn stays false until the 3000 ms
                                // timeout lets refreshHeadsetState probe the outputs; any later
                                // connection broadcast cancels that probe.
                                owner.get().sendEmptyMessageDelayed(AudioHelper.MSG_WAITING_TIMEOUT, WAITING_TIMEOUT);
                                break;
                            case BluetoothHeadset.STATE_DISCONNECTED:
                                owner.get().mHeadSetIn = false;
                                break;
                        }
                        // States outside the three cases leave mHeadSetIn unchanged but are still
                        // recorded here and published.
                        owner.get().headsetState = connectState;
                        BlueToothUtils.setHeadsetStatus(connectState);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Implemented by the constructor's argument; stopAudio runs when MSG_TASK_TIMEOUT is handled.
     */
    interface MuteCallback {
        void stopAudio();
    }
}
