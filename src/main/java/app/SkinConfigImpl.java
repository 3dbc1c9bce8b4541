package app;

import com.iflytek.inputmethod.depend.input.hardkeyboard.IHkbSpeechManager;

/**
 * Hands the speech panel of the floating hardware keyboard to the input side (key dispatcher,
 * hardware key handling, speech keys).
 */
public class SkinConfigImpl implements HkbSpeechPanelProvider {

    private IHkbSpeechManager speechPanel;

    public void setSpeechPanel(IHkbSpeechManager speechPanel) {
        this.speechPanel = speechPanel;
    }

    @Override
    public IHkbSpeechManager getSpeechPanel() {
        return speechPanel;
    }
}
