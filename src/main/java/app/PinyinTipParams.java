/*
 * Groups the six services that the pinyin tip dialog is built with into one holder, so
 * PinyinTipDialog takes a single argument. Every field is final, package-visible and set once
 * here, and callers read the fields directly.
 */
package app;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * What the pinyin tip dialog works with.
 */
final class PinyinTipParams {

    final ImeCoreService imeService;
    /**
     * PinyinTipDialog.show reads this field to put its dialog over the keyboard.
     */
    final IImeShow imeShow;
    final SmartDecode smartDecode;
    final InputDataManager dataManager;
    final AssistProcessService assistService;
    final IRemoteContactManager contactManager;

    /**
     * No argument is checked for null; a null imeShow fails only when a tip dialog is shown.
     */
    PinyinTipParams(ImeCoreService imeService, IImeShow imeShow, SmartDecode smartDecode, InputDataManager dataManager,
                    AssistProcessService assistService, IRemoteContactManager contactManager) {
        this.imeService = imeService;
        this.imeShow = imeShow;
        this.smartDecode = smartDecode;
        this.dataManager = dataManager;
        this.assistService = assistService;
        this.contactManager = contactManager;
    }
}
