/*
 * Decides when the voice-share guide appears, from whether the user has started entering text and
 * from a GuideCounter that supplies the guide type. Candidate commits of two types mark input as
 * started. Word selection clears that mark or advances the counter. The three check methods ask
 * the counter for the next type, treating 26 as no guide. Elderly mode and RunConfig's shown flag
 * stop each check.
 */
package app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.common.input.AppPackageUtil;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputMode;

/**
 * 语音分享引导数显逻辑实现类
 */
public class VoiceShareGuideController extends GuideController {
    private boolean inputStarted = false;//是否输入了文字
    /**
     * 26 means no guide; getGuideType reports it until a check gets another type from the counter.
     */
    private int guideStatus = 26;
    private GuideCounter guideHelper = new GuideCounter();
    private InputMode inputMode;
    private ImeCoreService imeService;

    public VoiceShareGuideController(InputMode inputMode,ImeCoreService imeService){
        super();
        this.inputMode = inputMode;
        this.imeService = imeService;
    }

    @Override
    public boolean checkOnStartInput(EditorInfo editorInfo) {
    	//老年模式不显示
    	if(Settings.isElderlyModeType()){
    		return false;
    	}
        //如果已经显示过，就不再判定
        if (!RunConfig.isVoiceShareGuideShown() && editorInfo != null
                && editorInfo.packageName != null) {
            // At input start only packages that AppPackageUtil.isQQWx accepts qualify, and only
            // once input has started and the layout is not 8.
            if(AppPackageUtil.isQQWx(editorInfo.packageName) && inputStarted && inputMode.getLayout() != 8) {
                guideStatus = guideHelper.nextGuideType();
                return guideStatus != 26;
            }
        }
        return false;
    }

    @Override
    public boolean checkOnModeChanged(long changeValue) {
    	if(Settings.isElderlyModeType()){
    		return false;
    	}
        if (imeService == null) {
            return false;
        }
        EditorInfo editorInfo = imeService.getEditorInfo();

        //如果已经显示过，就不再判定
        if (!RunConfig.isVoiceShareGuideShown() && 
        		editorInfo != null && editorInfo.packageName != null
                && !AppPackageUtil.isQQWx(editorInfo.packageName)) {
            // The mode and key checks cover only packages isQQWx rejects; 200 and every other
            // value except 8 lead to the same counter call.
            if (changeValue == 200 && inputStarted) {
                guideStatus = guideHelper.nextGuideType();
                return guideStatus != 26;
            }
            if (changeValue != 8 && inputStarted) {
                guideStatus = guideHelper.nextGuideType();
                return guideStatus != 26;
            }
        }
        return false;
    }

    @Override
    public boolean onModeChanged(long changeValue) {
        return false;
    }

    @Override
    public boolean onCandidateCommitted(String text, boolean isPinyin, int candType) {
    	if(Settings.isElderlyModeType()){
    		return false;
    	}
        // Only the first non-empty commit of candidate type 100663296 or 117440512 sets the flag;
        // later ones change nothing.
        if (!inputStarted && (candType == 100663296
                || candType == 117440512) && !TextUtils.isEmpty(text)) {
            inputStarted = true;
        }
        return false;
    }

    @Override
    public boolean onSelectWord(boolean selectWord) {
    	if(Settings.isElderlyModeType()){
    		return false;
    	}
        // true ends the current input run; false counts one more toward the guide, but only after
        // input has started.
        if (selectWord) {
            inputStarted = false;
        } else if (inputStarted) {
            guideHelper.increase();
        }
        return false;
    }

    @Override
    public boolean checkOnKeyUp(int keyCode) {
    	if(Settings.isElderlyModeType()){
    		return false;
    	}
        if (imeService == null) {
            return false;
        }
        EditorInfo editorInfo = imeService.getEditorInfo();

        //如果已经显示过，就不再判定
        if (!RunConfig.isVoiceShareGuideShown() && editorInfo != null
                && editorInfo.packageName != null
                && !AppPackageUtil.isQQWx(editorInfo.packageName)) {
            // Only key code -1361 triggers this check.
            if (keyCode == -1361) {
                guideStatus = guideHelper.nextGuideType();
                return guideStatus != 26;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        return false;
    }

    @Override
    public boolean onCommitText(String text) {
        return false;
    }

    @Override
    public boolean needDismiss() {
        return false;
    }

    @Override
    public boolean isShowing() {
    	return false;
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

    @Override
    public void onGuideHidden() {
        //do nothing
    }

    @Override
    public int[] getGuideKeyCodes() {
        return new int[0];
    }

    @Override
    public int getIconState(int iconKeyCode) {
        return 0;
    }

    @Override
    public int getGuideType() {
        return guideStatus;
    }

    @Override
    public void onGuideShown() {
        // Marks the guide shown in RunConfig; the checks above skip the counter while
        // isVoiceShareGuideShown is true.
        RunConfig.setVoiceShareGuideShown(true);
    }

    @Override
    public void reset() {
        // Clears the input flag and counter but keeps guideStatus and the stored shown flag.
        inputStarted = false;
        guideHelper.reset();
    }

}
