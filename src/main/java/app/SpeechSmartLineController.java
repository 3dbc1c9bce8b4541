/*
 * Drives space-key speech input shown on the smart line. handleKey routes key codes to start,
 * toggle, end or space-up handling; these call AiTalkManager and push numeric state changes into
 * the SpaceSpeechController set by setDialogState. The SpeechStatusProvider callbacks from
 * recognition update the same flags: speechActive, hasStarted, stopRequested and cancelPending.
 * For example, an end request or a space release during speech sets cancelPending, and
 * onRecognizeStop or onRecognitionStart then closes the dialog. A main-thread handler shows the
 * menu 250 ms after a start and dismisses the awaken tip.
 */
package app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.common.view.widget.constants.GridConfiguration;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.asr.AsrErrorCode;
import com.iflytek.inputmethod.speech.api.interfaces.EngineType;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.view.control.interfaces.ISmartLineViewService;
import com.iflytek.inputmethod.service.data.interfaces.ISpeechData;

public class SpeechSmartLineController implements SpeechStatusProvider, BundleServiceListener {

    private static final String TAG = "eam";

    /**
     * Set only while the bound service is connected, and null otherwise; every use checks for
     * null.
     */
    ISmartLineViewService smartLineViewService;

    /**
     * May be null until setDialogState runs; every use checks for null.
     */
    SpaceSpeechController speechDialogState;

    private Context context;

    /**
     * Set once a finish or cancel reached aiTalkManager, so the menu's onDismiss does not finish
     * the recording a second time. A new start clears it.
     */
    boolean stopRequested;

    /**
     * Set by endSession and by a space release during speech. onRecognizeStop then also sends
     * state 4, and onRecognitionStart cancels. Cleared by a start, onPanelClose, onSpeechResume
     * and onRecognitionStart.
     */
    private boolean cancelPending;

    private IImeShow imeShow;

    private ImeCoreService imeService;

    private AiTalkManager aiTalkManager;

    private ISpeechData speechData;

    private boolean speechActive;

    /**
     * Progress of the starting key action, or -1 without one; passed to showMenu.
     */
    private float startProgress = 0;

    /**
     * Whether the starting key event was a press, as passed in by handleKey; passed to showMenu.
     */
    private boolean pressHold;

    TextView awakenTipView;

    /**
     * Message 2 dismisses the awaken tip. Message 3 is the delayed menu posted 250 ms after a
     * start.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {// 自动消失
                if (awakenTipView != null && smartLineViewService != null) {
                    smartLineViewService.dismissRightView(awakenTipView);
                }
            } else if (msg.what == 3) {
                startIfReady();
                if (speechDialogState != null) {
                    // State 5 is sent whether or not startIfReady showed the menu.
                    speechDialogState.onStateChanged(5);
                }
            }
        }
    };
    private Animation awakenAnimation;
    /**
     * True only when the last accepted press reached aiTalkManager.startSpeech, so stop and cancel
     * calls to the manager happen only after a real start.
     */
    private boolean hasStarted;

    public SpeechSmartLineController(ImeCoreService service, Context context, IImeShow show, AiTalkManager aiTalkManager, ISpeechData speechData) {
        this.imeService = service;
        this.context = context;
        this.imeShow = show;
        this.aiTalkManager = aiTalkManager;
        this.speechData = speechData;
        FIGI.getBundleContext().bindService(ISmartLineViewService.class.getName(), this);
    }

    @Override
    public void onServiceConnected(String name, Object service, int arg2) {
        smartLineViewService = (ISmartLineViewService) service;
    }

    @Override
    public void onServiceDisconnected(String name, int arg1) {
        smartLineViewService = null;
    }

    @Override
    public boolean handleKey(int keyCode, boolean down) {
        return handleKey(keyCode, down, null);
    }

    /**
     * -1075 and -1066 end the session through the finish path, and -1362 through the cancel path.
     * -1388 and -1360 start speech, -1361 toggles it and -1080 handles a space release. Any other
     * code returns false and is left to other handlers.
     */
    public boolean handleKey(int keyCode, boolean down, @Nullable KeyAction keyAction) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "keyCode = " + keyCode);
        }
        switch (keyCode) {
            case -1075:
            case -1066:
                endSession(false);
                break;
            case -1388:
            case -1360:
                startSpeech(down, keyAction);
                break;
            case -1361:
                toggleSpeech();
                break;
            case -1362:
                endSession(true);
                break;
            case -1080:
                onSpaceUp();
                break;
            default:
                return false;
        }
        return true;

    }

    /**
     * Progress is -1 without a key action. hasStarted is kept when the press is ignored because a
     * session is in progress.
     */
    private void startSpeech(boolean pressHold, @Nullable KeyAction keyAction) {
        if (keyAction != null) {
            startProgress = keyAction.getProgress();
        } else {
            startProgress = -1;
        }
        this.pressHold = pressHold;
        // A press during a session in progress only updates the progress and pressHold above.
        if (speechDialogState != null && speechDialogState.isInProgress()) {
            return;
        }
        hasStarted = false;
        if (speechDialogState != null) {
            RunConfig.setIsSpeechUsed(true);
            if (RunConfig.getSpeechUserID() == 0) {
                if (Logging.isDebugLogging()) {
                    Logging.i(TAG, "speech user id = " + RunConfig.getSpeechUserID());
                }
                // 没有赋值
                RunConfig.setSpeechUserID(1);
            }
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "speech user id = " + RunConfig.getSpeechUserID());
            }
            if (aiTalkManager != null) {
                aiTalkManager.setSpeechEntrance(2);
                stopRequested = false;
                cancelPending = false;
                aiTalkManager.startSpeech();
                speechActive = true;
                hasStarted = true;
                // Restarts the 250 ms timer; when it fires, the menu shows only if speech is still
                // active and not yet recording.
                handler.removeMessages(3);
                handler.sendEmptyMessageDelayed(3, 250);
            }
        }
        // Counted for every press not ignored above, even one without a dialog.
        if (aiTalkManager != null) {
            if (aiTalkManager.getEngineType() == EngineType.ENGINE_OFFLINE) {
                LogAgent.collectStatLog("1757", 1);
            } else {
                LogAgent.collectStatLog("1758", 1);
            }
        }
    }

    private void toggleSpeech() {
        if (speechDialogState != null) {
            int state = speechDialogState.getState2();
            // States 11 and 8 end the session through the cancel path; any other state, or no
            // dialog, only stops audio.
            if (state != 11 && state != 8) {
                stopSpeech();
            } else {
                endSession(true);
            }
        } else {
            stopSpeech();
        }
    }

    private void stopSpeech() {
        // Audio is stopped only after a real start, but the dialog still gets state 1 and the stat
        // is counted.
        if (hasStarted && aiTalkManager != null) {
            aiTalkManager.stopAudio();
        }
        if (speechDialogState != null) {
            speechDialogState.onStateChanged(1);
        }
        LogAgent.collectStatLog("1759", 1);
    }

    private void finishRecording(boolean needSelection) {
        // Finish path: the manager keeps or drops the result as needSelection says; all callers
        // here pass false.
        if (hasStarted && aiTalkManager != null) {
            stopRequested = true;
            aiTalkManager.cancelSpeech(needSelection);
        }
        speechActive = false;
    }

    private void cancelRecording() {
        // Cancel path: the manager's upCancelSpeech is used instead of cancelSpeech.
        if (hasStarted && aiTalkManager != null) {
            stopRequested = true;
            aiTalkManager.upCancelSpeech();
        }
        speechActive = false;
    }

    /**
     * States 11 and 12 force the finish path even when a cancel is asked for. Example:
     * endSession(true) in state 12 calls finishRecording(false), not upCancelSpeech. The pending
     * menu message is dropped so the menu cannot show after the end.
     */
    private void endSession(boolean finishRecording) {
        cancelPending = true;
        if (speechDialogState != null) {
            int state = speechDialogState.getState2();
            if (state == 11 || state == 12) {
                finishRecording = false;
            }
        }
        if (finishRecording) {
            cancelRecording();
        } else {
            finishRecording(false);
        }
        if (speechDialogState != null) {
            speechDialogState.onStateChanged(4);
        }
        handler.removeMessages(3);
    }

    private void onSpaceUp() {
        // While speech is active the release only marks a pending cancel; otherwise the dialog is
        // closed at once.
        if (speechActive) {
            cancelPending = true;
        } else if (speechDialogState != null) {
            speechDialogState.onStateChanged(4);
        }
    }

    @Override
    public void onPanelClose() {
        cancelPending = false;
        if (speechDialogState != null) {
            speechDialogState.onStateChanged(5);
        }
    }

    @Override
    public void setSpeechVolume(int volumn) {
        if (speechDialogState != null) {
            speechDialogState.setVolume(volumn);
        }
    }

    @Override
    public void onSpeechFinish(int srcErrorCode, String srcMessage, String suggestMsg, int recordTime, String sid, byte input) {
        handler.removeMessages(3);
        if (aiTalkManager != null) {
            aiTalkManager.cancelDisplay();
            // A no-data error counts toward the awaken guide and shows the no-result prompt; any
            // other outcome sends action 2.
            if (AsrErrorCode.isNoAsrDataErr(srcErrorCode)) {
                showAwakenGuide();
                aiTalkManager.onAction(5,
                        R.string.space_speech_no_result);
            } else {
                aiTalkManager.onAction(2, null);
            }
        }
        if (speechDialogState != null) {
            speechDialogState.onStateChanged(4);
        }
    }

    private void showAwakenGuide() {
        int showCount = RunConfig.getSpaceBarAwakenGuideCount();
        int awakenMode = RunConfig.getSpaceBarAwakenMode();
        // Mode 1 gives exactly half the long-press timeout, which fails the check below, so only
        // the high-sensitivity timeout can count a misfire.
        int timeoutMs = awakenMode == 1 ? GridConfiguration.getLongPressTimeout() / 2
                : GridConfiguration.getSpaceVoiceLongPressTimeoutHighSensitive();
        if (timeoutMs < GridConfiguration.getLongPressTimeout() / 2) {
            int error;
            error = RunConfig.getSpaceBarErrorAwakenCount();
            // The error count restarts from 0 unless TimeUtils.isOneDay accepts the stored time of
            // the last error.
            if (!TimeUtils.isOneDay(RunConfig.getSpaceBarErrorAwakenTime())) {
                error = 0;
            }
            error++;
            RunConfig.setSpaceBarErrorAwakenCount(error);
            RunConfig.setSpaceBarErrorAwakenTime(System.currentTimeMillis());
            // The tip is shown at most three times in all, and only after three or more errors and
            // two natural days since it was last shown.
            if (showCount < 3) {
                long last = RunConfig.getSpaceBarAwakenGuideShowTime();
                long current = System.currentTimeMillis();
                int days = TimeUtils.getNaturalDaysInterval(last, current);
                if (error >= 3 && days >= 2) {
                    RunConfig.setSpaceBarAwakenGuideShowTime(current);
                    // The view and its observer are created once and reused by later shows. The
                    // observer dismisses the tip each time the smart line reports onShow.
                    if (awakenTipView == null) {
                        awakenTipView = new TextView(context);
                        awakenTipView.setGravity(Gravity.CENTER);
                        awakenTipView.setText(context.getString(
                                R.string.hint_spacekey_awaken));
                        awakenTipView.setSingleLine(true);
                        awakenTipView.setEllipsize(TextUtils.TruncateAt.END);
                        awakenTipView.setTag(
                                R.id.new_line_trans_color_identification, true);
                        awakenTipView.setTag(
                                R.id.ai_recommend_identification, 1);
                        if (awakenAnimation == null) {
                            awakenAnimation = AnimationUtils.loadAnimation(context,
                                    R.anim.space_speech_awaken_tips_translate);
                        }
                        awakenTipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle extras = new Bundle();
                                extras.putBoolean("scroll_space_speech_setting", true);
                                imeShow.lanchSettings(extras, 2816);
                            }
                        });
                        if (smartLineViewService != null) {
                            smartLineViewService.addSmartLineViewAddObserver
                                    (new EmptySmartLineViewAddObserver() {
                                        @Override
                                        public void onShow() {
                                            handler.sendEmptyMessage(2);
                                        }

                                        @Override
                                        public void onDismiss() {
                                            // leave empty
                                        }
                                    });
                        }
                    }
                    awakenTipView.startAnimation(awakenAnimation);
                    if (smartLineViewService != null) {
                        smartLineViewService.showRightView(awakenTipView,
                                ComposingStrategy.Level.LOW);
                    }
                    // Any earlier dismissal timer is replaced, so the tip stays ten seconds from
                    // this show.
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, 10000);
                    RunConfig.setSpaceBarAwakenGuideCount(showCount + 1);
                }
            }
        }
    }

    @Override
    public void onSpeechResume() {
        cancelPending = false;
    }

    @Override
    public void onRecognizeStop() {
        if (speechDialogState != null) {
            speechDialogState.onStateChanged(3);
            if (cancelPending) {
                speechDialogState.onStateChanged(4);
            }
        }
        speechActive = false;
    }

    @Override
    public void onSpeechCancel() {
        if (aiTalkManager != null) {
            aiTalkManager.cancelDisplay();
        }
        handler.removeMessages(3);
        startIfReady();
        if (speechDialogState != null) {
            speechDialogState.onStateChanged(0);
        }
    }

    @Override
    public boolean shouldTrimLeadingPunctuation() {
        // Without a dialog, punctuation is always trimmed; with one, it is trimmed unless it is
        // send-ready.
        return speechDialogState == null || !speechDialogState.isSendReady();
    }

    @Override
    public void showNetTip(int mode) {
        // empty impl
    }

    @Override
    public void onRecognizeFinish(boolean open) {
        // empty impl
    }

    @Override
    public void onRecognitionStart() {
        speechActive = true;
        if (cancelPending) {
            cancelSpeech();
        }
        cancelPending = false;
    }

    @Override
    public boolean isSpeechDoutuModeOpen() {
        return false;
    }

    @Override
    public void notifyStatus(int level) {
        if (speechDialogState != null) {
            speechDialogState.setAqcLevel(level);
        }
    }

    public void unbindService() {
        FIGI.getBundleContext().unBindService(this);
    }

    public void hideAwakenTip() {
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);
    }

    /**
     * Only closes the dialog and resets local state; nothing is sent to aiTalkManager.
     */
    public void cancelSpeech() {
        if (speechDialogState != null) {
            speechDialogState.onStateChanged(4);
        }
        handler.removeMessages(3);
        speechActive = false;
    }

    /**
     * Shows the menu only while speech is active, a dialog and manager exist, recording has not
     * begun and the game voice keyboard is not showing.
     */
    public void startIfReady() {
        if (!speechActive) {
            return;
        }
        if (speechDialogState != null && aiTalkManager != null) {
            if (!aiTalkManager.isRecording()) {
                if (!RunConfig.isGameVoiceKeyboardShowing()) {
                    speechDialogState.showMenu(pressHold, startProgress);
                }
            }
        }
    }

    public boolean isSpeechActive() {
        return speechActive;
    }

    /**
     * The speech data is handed over before the listener is set. Dismissing the menu finishes the
     * recording unless a stop or cancel was already requested.
     */
    public void setDialogState(SpaceSpeechController speechDialogState) {
        this.speechDialogState = speechDialogState;
        if (this.speechDialogState != null) {
            this.speechDialogState.setSpeechData(speechData);
        }
        if (this.speechDialogState != null) {
            this.speechDialogState.setListener(new SpaceSpeechController.SpeechMenuListener() {

                @Override
                public void onDismiss() {
                    if (!stopRequested) {
                        finishRecording(false);
                    }
                }

                @Override
                public void onShow() {
                    // empty impl
                }

            });
        }
    }

    @Override
    public void onCommandResult(String text, String message, int errorCode) {
        if (errorCode != 0) {
            if (aiTalkManager != null) {
                aiTalkManager.onAction(5,
                        R.string.speech_command_not_support);
            }
            if (speechDialogState != null) {
                speechDialogState.onStateChanged(4);
            }
        }
    }

    @Override
    public boolean isWaiting() {
        if (speechDialogState != null) {
            return speechDialogState.isSendReady();
        } else {
            return false;
        }
    }
}
