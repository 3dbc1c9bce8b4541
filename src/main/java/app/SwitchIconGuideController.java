/*
 * Decides at input start whether to show the guide of type 51 for the speech and edit switch icon.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * [引导语音和编辑切换icon数显]
 */

public class SwitchIconGuideController extends GuideController {

	@Override
	public boolean checkOnStartInput(EditorInfo editorInfo) {
		// Elderly mode never shows it.
		if(Settings.isElderlyModeType()){
			return false;
		}
        if (Logging.isDebugLogging()) {
            Logging.d("SwitchCandIconGuideController","SwitchCandIconGuideController，checkAndGetGuideForStar----"
    		+"RunConfig.SWITCH_SPEECH_AND_EDIT_CUSTOMCAND = "+RunConfig.getBoolean("switch_speech_and_edit_customcand", false)
    		+",RunConfig-SWITCH_ICON_HAS_SHOW_GUIDE = "+RunConfig.getBoolean("switch_icon_has_show_guide", false)
    		+",!FloatSpec.isInFloatMode()"+!DeviceCapability.isInFloatMode());
        }
		// Shows only when privacy is authorized, the guide has not been shown,
		// switch_speech_and_edit_customcand is on and the keyboard is not in float mode; the debug
		// log prints the last three of these.
		return (AssistSettings.isPrivacyAuthorized()&&!RunConfig.getBoolean("switch_icon_has_show_guide", false)&&RunConfig.getBoolean("switch_speech_and_edit_customcand", false)&&!DeviceCapability.isInFloatMode());
	}

	@Override
	public int getGuideType() {
		return 51;
	}

}
