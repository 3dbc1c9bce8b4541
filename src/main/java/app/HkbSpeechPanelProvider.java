package app;

import com.iflytek.inputmethod.depend.input.hardkeyboard.IHkbSpeechManager;

/**
 * What the input side hands the speech key handler for the floating hardware keyboard: its speech
 * view service.
 */
public interface HkbSpeechPanelProvider {

    IHkbSpeechManager getSpeechPanel();
}
