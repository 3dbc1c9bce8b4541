package com.iflytek.inputmethod.api.search.interfaces;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.api.search.data.SpeechAdData;
import com.iflytek.inputmethod.blc.entity.HotNewsInfo;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.List;

/**
 * The search suggestion service of the host: besides the suggestion requests it holds the
 * switches of smart and voice search, the hot news and the speech panel ad, and hears the input's
 * services and callbacks.
 */
public interface ISearchSugManager extends ISearchSugControl, ISmartSearchSug {

    void setAssistService(AssistProcessService assistService);

    void setIImeShow(IImeShow imeShow);

    void setSmartDecode(SmartDecode smartDecode);

    void setSearchCandidateCallback(ISearchSugCandidateCallback callback);

    void setVoiceSearchCallback(IVoiceSearchCallback callback);

    void setIMETypeface(Typeface typeface);

    boolean isSmartSearchSugOn();

    boolean isVoiceSearchOn();

    void startSmartSearch(Bundle extra);

    void startVoiceSearch(Bundle extra);

    void notifySmartSearchSugClose();

    void clearSearchSugCandidateData(String from);

    void setSearchSugShowTimeAndTimes();

    void recordEnterSearch(EditorInfo editorInfo);

    List<HotNewsInfo> getHotNewsInfo();

    SpeechAdData getSpeechAdData(String packageName, boolean speechKeyboardMode, boolean landscape, boolean firstShow);

    void notifySpeechAdShowReally();

    void notifyClickCloseSpeechAd(String planId);

    void handleSpeechPannelAdCaidan();

    /** The keyboard's input view changed (null when it went away); suggestions anchor on it. */
    void notifyInputViewChanged(View inputView);
}
