/*
 * Drives the assistant button's animations and click handling. View attach and detach, fly-pocket
 * events and clicks become animation calls on a view listener. A click either sends an event
 * through the input data's manager or asks a FlyPocketHelper for tab suggestions. A HideHandler on
 * the main looper runs message 1, which postHideMessage queues at once or after one second
 * depending on deferMessage. onPause sets that flag and onRequestShow clears it. The constructor
 * registers an IME lifecycle listener, so starting a new input view also posts the hide message.
 * aiButtonId keeps the tag of the last attached view and feeds the click log.
 */
package app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.api.search.interfaces.IKbViewShow;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.depend.main.services.AbsImeLifecycle;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.thirdservice.intentengine.utils.IntentEngineLogUtils;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;

import java.util.HashMap;

public class AssistantPresenter implements FlyPocketHelper.Callback2, AssistantEventListener, AssistantContract.Presenter {
    /**
     * Package-visible so the handler and lifecycle listener can reach it. It is only set through
     * setViewListener, so every call on it here is null-checked first.
     */
    AssistantContract.View2 viewListener;
    private View floatingView;
    private View currentView;

    /**
     * Identification tag value of the last attached view, reset to 0 on detach. A value of 3 makes
     * the click log's d_toasttype "1".
     */
    private int aiButtonId;
    private Context context;
    private ImeCoreService imeService;
    private IImeShow imeShow;
    private InputModeManager modeManager;
    private IKbViewShow kbViewShow;
    private InputData inputData;
    private FlyPocketHelper flyPocketHelper;
    /**
     * Bound to the main looper, so message 1 and its animation calls run on the UI thread.
     */
    private Handler handler = new HideHandler( this,Looper.getMainLooper());
    /**
     * When true, the next hide message waits one second. The handler clears it once the message
     * runs.
     */
    boolean deferMessage = false;
    /**
     * Created during field initialization, so it already exists when the constructor registers it.
     */
    private AbsImeLifecycle imeLifecycle = new ImeLifecycleListener(this);

    public AssistantPresenter(Context context, ImeCoreService imeService, @Nullable IImeShow imeShow,
                              InputData inputData, InputModeManager modeManager, CandidateItem candidateItem) {
        this.context = context;
        this.imeService = imeService;
        // From here on, each non-restarting input view start posts the hide message while a view
        // listener is set.
        this.imeService.addImeLifecycle(imeLifecycle);
        this.imeShow = imeShow;
        this.inputData = inputData;
        this.modeManager = modeManager;
        // The candidate item is the initial kbViewShow, and setKbViewShow can replace it later.
        this.kbViewShow = candidateItem;
    }

    final void postHideMessage() {
        final Message msg = Message.obtain();
        msg.what = 1;
        // Dropping any pending message 1 first keeps at most one queued. Repeated calls restart
        // the one-second wait instead of stacking hides.
        handler.removeMessages(1);
        if (deferMessage) {
            // 延时1秒启动
            handler.sendMessageDelayed(msg, 1000);
        } else {
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onDismiss() {
        hideAiButton();
    }

    @Override
    public void setKbViewShow(IKbViewShow kbViewShow) {
        this.kbViewShow = kbViewShow;
    }

    @Override
    public void setViewListener(AssistantContract.View2 viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    public void onFlyPocketEvent(String eventKey, Bundle bundle) {

        // A show event plays cover animation 1, unless the bundle's from_fei_fei_assistant_click
        // flag is true; then nothing plays.
        if(TextUtils.equals("fly_pocket_show", eventKey)){
            if(bundle!= null && bundle.getBoolean("from_fei_fei_assistant_click")) {
                return;
            }
            if(viewListener !=null ){
                viewListener.playCoverAnim(1);
            }

        } else if (TextUtils.equals("fly_pocket_dismiss", eventKey)
                || TextUtils.equals("on_key_down", eventKey)) {
            if(viewListener !=null ){
                viewListener.stopAnims();
            }
        } else if(TextUtils.equals("on_destroy", eventKey)){
            // nothing to do on destroy
        }
    }

    @Override
    public void onViewAttached(View view) {
        if (view == null) {
            return;
        }
        this.currentView = view;
        // The background tag is passed through unchanged as the background animation type.
        if (view.getTag(R.id.ai_recommend_bird_bg_anim) instanceof Integer) {
            Integer stateType = (Integer) view.getTag(R.id.ai_recommend_bird_bg_anim);
            if (viewListener != null) {
                viewListener.playBgAnim(stateType);
            }
        }
        // Tag 1 plays cover 2, tag 2 plays cover 1 and tag 3 plays cover 4. Any other integer
        // plays nothing but is still stored in aiButtonId.
        if (view.getTag(R.id.ai_recommend_identification) instanceof Integer) {
            Integer stateType = (Integer) view.getTag(R.id.ai_recommend_identification);
            if (stateType == 1) {
                if (viewListener != null) {
                    viewListener.playCoverAnim(2);
                }

            } else if (stateType == 2) {
                if (viewListener != null) {
                    viewListener.playCoverAnim(1);
                }
            } else if (stateType == 3) {
                if (viewListener != null) {
                    viewListener.playCoverAnim(4);
                }
            }
            aiButtonId = stateType;
        }
    }



    @Override
    public void onViewDetached(View view) {
        if (view == null) {
            return;
        }
        // Animations stop only when the recorded view is the one detaching. aiButtonId is reset in
        // either case.
        if (currentView == view) {
            currentView = null;
            if (viewListener != null) {
                viewListener.stopAnims();
            }
        }
        aiButtonId = 0;
    }


    public void hideAiButton() {
        if (viewListener != null) {
            viewListener.stopAnims();
        }
        removeCurrentView();
    }

    @Override
    public void onTabNum(int tabNum) {
        // The tab number is stored first, then the same event as a direct click is sent.
        StateConfig.setInt("int_ai_button_select_id", tabNum);
        this.sendBxEvent();
    }

    @Override
    public void onFailure() {
        this.sendBxEvent();
    }

    @Override
    public void onRequestShow() {
        // Clearing the flag makes the hide message go out immediately.
        deferMessage = false;
        postHideMessage();
    }

    @Override
    public void onPause() {
        // Only the flag changes here. The next postHideMessage is then delayed by one second.
        deferMessage = true;
    }


    @Override
    public void onAiButtonClick() {
        // Without privacy authorization, a click only opens the privacy dialog (when imeShow
        // exists). Nothing is logged and no animation plays.
        if (!AssistSettings.isPrivacyAuthorized()) {
            if (imeShow != null) {
                imeShow.launchPrivacyDialog(context);
            }
            return;
        }
        // The log is written before the null checks, so a click is recorded even when imeService
        // or kbViewShow is missing and nothing else happens.
        this.reportOpLog();
        if (imeService == null){
            return;
        }
        if (kbViewShow == null)
            return;
        startHaloAnim();
        // The event is sent directly when the container view is showing, or when the pocket was
        // last shown within an hour (3,600,000 ms). Math.abs also counts a stored time up to an
        // hour in the future as recent. Otherwise the lazily created helper requests tab
        // suggestions.
        if (RunConfig.isBxContainerAIButtonViewShowing() || ( Math.abs(RunConfig.getFlyPocketLastShowTime() - System.currentTimeMillis()) < 60 * 60 * 1000)) {
            if (this.modeManager.isSpeechKeyboardMode()) {
                int state = modeManager.getLastMethod();
                int type = LayoutType.getLayout(modeManager.getLastLayout());
                // In speech keyboard mode, if the separate-state precondition is on and the last
                // method and layout support separation, the click ends after the halo without
                // sending the event.
                if (modeManager.isSeparateStatePreconditionOn()
                        && LayoutType.isLayoutTypeSupportSeparate(state, type, 0)) {
                    return;
                }
            }
            sendBxEvent();
        } else {
            if (flyPocketHelper == null) {
                flyPocketHelper = new FlyPocketHelper(this);
            }
            flyPocketHelper.requestTabSug(this.imeService);
        }
    }

    private void startHaloAnim() {
        if (viewListener != null) {
            viewListener.showHalo();
        }
    }

    private void reportOpLog() {
        HashMap<String, String> map = new HashMap<>();
        map.put("opcode", "FT89163");
        // d_operation is "0" while the container view is showing and "1" otherwise.
        if (RunConfig.isBxContainerAIButtonViewShowing()) {
            map.put("d_operation", "0");
        } else {
            map.put("d_operation", "1");
        }
        map.put("d_toasttype", aiButtonId == 3 ? "1" : "0");
        if (imeService != null) {
            final EditorInfo editorInfo = imeService.getEditorInfo();
            if (editorInfo != null) {
                map.put("d_pkg", editorInfo.packageName);
                map.put("i_inputtype", String.valueOf(editorInfo.inputType));
                map.put("i_imeoptions", String.valueOf(editorInfo.imeOptions));
                map.put("i_textfield", String.valueOf(editorInfo.fieldId));
                map.put("i_hinttext", String.valueOf(editorInfo.hintText));
            }
            // With committed text, d_type is "1" and the intent score string and the word are
            // added. Empty or null text gives d_type "0".
            String word = imeService.getCompleteCommitText();
            if (TextUtils.isEmpty(word)) {
                map.put("d_type", "0");
            } else {
                map.put("d_type", "1");
                map.put("i_intentscore", IntentEngineLogUtils.getIntentParseLogString(word));
                map.put("i_inputword", word);
            }
        }
        LogAgent.collectOpLog(map, "oplog_settle");
    }

    private void removeCurrentView() {
        if (floatingView != null) {
            final ViewParent parent = floatingView.getParent();
            // floatingView is detached only from a ViewGroup parent, but the reference is cleared
            // in every case.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(floatingView);
            }
            floatingView = null;
        }
    }

    @Override
    public void onAiButtonLost() {
        // These are the same two calls the handler makes for message 1: cover type 3 and
        // background type 999.
        if (viewListener != null) {
            viewListener.playCoverAnim(3);
            viewListener.playBgAnim(999);
        }
    }

    private void sendBxEvent() {
        // Both the manager and kbViewShow must be non-null. The field is copied to a local so it
        // is read once.
        IBxManager bxManager = inputData.getBxManager();
        if (bxManager == null)
            return;
        IKbViewShow kbViewShow = this.kbViewShow;
        if (kbViewShow == null)
            return;
        bxManager.handle(268435457, -2412,  null, kbViewShow);
    }

}
