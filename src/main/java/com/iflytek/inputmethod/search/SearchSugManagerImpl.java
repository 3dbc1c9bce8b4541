/*
 * The "search" bundle's own search suggestion service (ISearchSugManager). It has no server: the
 * suggestions for a typed text are the texts searched before (from the search history it is given)
 * that start with it, and a chosen one takes the place of the search box's text. Ads, hot news,
 * voice search and the speech panel ad are not offered.
 */
package com.iflytek.inputmethod.search;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.api.search.data.SpeechAdData;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugCandidateCallback;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.api.search.interfaces.IVoiceSearchCallback;
import com.iflytek.inputmethod.blc.entity.HotNewsInfo;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.search.SearchHistory;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.service.data.interfaces.ISearchHistory;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchSugManagerImpl implements ISearchSugManager {

    /**
     * At most 5 suggestions are offered, taken from at most 50 history entries asked for.
     */
    private static final int MAX_WORDS = 5;
    private static final int HISTORY_LOOKUP = 50;

    private final ISearchHistory searchHistory;
    private final int scene;
    private ISearchSugCandidateCallback callback;
    private String editorPackage;
    /**
     * True only while a suggestion list is shown. dismissSearchSug() checks it so that the close
     * is sent once per list.
     */
    private boolean showing;

    public SearchSugManagerImpl(ISearchHistory searchHistory, int scene) {
        this.searchHistory = searchHistory;
        this.scene = scene;
    }

    @Override
    public void startSearchSugRequest(int from, final String text) {
        // The callback is taken when the request starts, so a list that arrives later still goes
        // to the callback the request was made for.
        final ISearchSugCandidateCallback target = callback;
        // An empty text asks for nothing and leaves any list already shown in place.
        if (target == null || searchHistory == null || TextUtils.isEmpty(text)) {
            return;
        }
        searchHistory.loadSearchHistory(scene, HISTORY_LOOKUP, histories -> {
            ArrayList<ISearchSmartSugWord> words = new ArrayList<>();
            // A null result is taken as no history.
            for (SearchHistory history : histories != null ? histories : Collections.<SearchHistory>emptyList()) {
                String content = history.getMContent();
                // A history entry that equals the text adds nothing, so it is skipped. For
                // example, with "wea" typed and entries "weather", "wea" and "news", only
                // "weather" is offered. The match is case-sensitive.
                if (content != null && content.startsWith(text) && !content.equals(text)) {
                    words.add(new Word(content));
                    // Entries are taken in the order the history gives them, and the loop stops at
                    // the fifth match.
                    if (words.size() >= MAX_WORDS) {
                        break;
                    }
                }
            }
            // With no match, a list shown for an earlier text is closed rather than left stale.
            if (words.isEmpty()) {
                dismissSearchSug();
            } else {
                showing = true;
                target.notifyCandiSugShow(words, editorPackage, false, 0);
            }
        });
    }

    @Override
    public void processSearchSugKeyEvent(String eventType, SearchSugProtos.Item item, ISearchSmartSugWord word, Bundle data) {
        // When the core service is not there, nothing is committed, but the list is still closed.
        IImeCore core = (IImeCore) FIGI.getBundleContext().getServiceSync(IImeCore.class.getName());
        if (word != null && word.getWord() != null && core != null) {
            // The search box is cleared first, so the suggestion replaces the typed text instead
            // of being appended to it.
            core.getInputConnectionService().clearText();
            core.commitText(word.getWord());
        }
        // Any key event on the list closes it, whether or not a word was committed.
        dismissSearchSug();
    }

    @Override
    public void dismissSearchSug() {
        ISearchSugCandidateCallback target = callback;
        if (showing && target != null) {
            showing = false;
            target.notifySmartSearchSugClose();
        }
    }

    @Override
    public void collectSearchSugCandidateLog(int action, String extra) {
    }

    @Override
    public void setAssistService(AssistProcessService assistService) {
    }

    @Override
    public void setIImeShow(IImeShow imeShow) {
    }

    @Override
    public void setSmartDecode(SmartDecode smartDecode) {
    }

    @Override
    public void setSearchCandidateCallback(ISearchSugCandidateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setVoiceSearchCallback(IVoiceSearchCallback callback) {
    }

    @Override
    public void setIMETypeface(Typeface typeface) {
    }

    @Override
    public boolean isSmartSearchSugOn() {
        // Suggestions count as on exactly when a search history was given.
        return searchHistory != null;
    }

    @Override
    public boolean isVoiceSearchOn() {
        return false;
    }

    @Override
    public void startSmartSearch(Bundle extra) {
    }

    @Override
    public void startVoiceSearch(Bundle extra) {
    }

    /**
     * Both of these requests go through dismissSearchSug(), so a close is sent only if a list is
     * showing.
     */
    @Override
    public void notifySmartSearchSugClose() {
        dismissSearchSug();
    }

    @Override
    public void clearSearchSugCandidateData(String from) {
        dismissSearchSug();
    }

    @Override
    public void setSearchSugShowTimeAndTimes() {
    }

    @Override
    public void recordEnterSearch(EditorInfo editorInfo) {
        // The package name is sent along with each list of suggestions. It is null when no editor
        // info is given.
        editorPackage = editorInfo != null ? editorInfo.packageName : null;
    }

    @Override
    public List<HotNewsInfo> getHotNewsInfo() {
        return new ArrayList<>();
    }

    @Override
    public SpeechAdData getSpeechAdData(String packageName, boolean speechKeyboardMode, boolean landscape, boolean firstShow) {
        return null;
    }

    @Override
    public void notifySpeechAdShowReally() {
    }

    @Override
    public void notifyClickCloseSpeechAd(String planId) {
    }

    @Override
    public void handleSpeechPannelAdCaidan() {
    }

    /** A suggestion taken from the search history. */
    private static final class Word implements ISearchSmartSugWord {
        private final String word;

        Word(String word) {
            this.word = word;
        }

        @Override
        public String getWord() {
            return word;
        }

        @Override
        public String getExtraString() {
            // A history suggestion has no extra text and no link.
            return "";
        }

        @Override
        public String getLinkUrl() {
            return "";
        }
    }

    /** This service shows no suggestion window of its own, so it needs no input view to anchor on. */
    @Override
    public void notifyInputViewChanged(View inputView) {
    }
}
