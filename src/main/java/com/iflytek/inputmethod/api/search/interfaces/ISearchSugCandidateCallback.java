/*
 * Declares the calls the search suggestion side makes into the input view: show or close
 * suggestion words, show regular-word links and cards, and query what is showing. The interface
 * holds no state, and how each call is shown is left to the implementation. The overloads of
 * notifyDownloadAppRegularWordShow and notifyEBusinessRegularWordShow differ by extra arguments
 * such as a batch id or an app download bundle.
 */
package com.iflytek.inputmethod.api.search.interfaces;

import android.os.Bundle;

import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;

import java.util.ArrayList;

/**
 * Calls from the search suggestion service into the input view: suggestion words to show or
 * close, and the regular-word links and cards it offers.
 */
public interface ISearchSugCandidateCallback {

    void notifySearchCandidateImageShow();

    void notifyYuYinCaidanKeyAction();

    void notifyCandiSugShow(ArrayList<ISearchSmartSugWord> sugWords, String focusPackage, boolean isReadSug, int sugIndex);

    void notifySmartSearchSugClose();

    /**
     * Lets the caller check the view's current state before asking it to show or close anything.
     */
    boolean isSearchCandidateShowing();

    boolean isSmartSearchEnable();

    void notifyCouponRegularWordShow(String source, int targetMold, Bundle pageInMainThread);

    void notifyDownloadAppRegularWordShow(String source, int targetMold, SearchSugProtos.Item targetPackage);

    void notifyDownloadAppRegularWordShow(String source, int targetMold, SearchSugProtos.Item targetPackage, String batchId);

    void notifyDownloadAppRegularWordShow(String source, int targetMold, SearchSugProtos.Item targetPackage, String batchId, Bundle appDownloadInfo);

    /**
     * Unlike the other overloads, this one takes the app's name, package, download and icon URLs
     * and version code directly, not as a SearchSugProtos.Item.
     */
    void notifyDownloadAppRegularWordShow(String source, String appName, String packageName, String downloadUrl, String iconDownloadUrl, String name, int versionCode);

    void notifyEBusinessRegularWordShow(String source, int targetMold, SearchSugProtos.Item targetPackage);

    void notifyEBusinessRegularWordShow(String source, int targetMold, SearchSugProtos.Item targetPackage, String batchId);

    void notifyExtensiveCanvasShow(String source, int targetMold, SearchSugProtos.Item targetPackage);

    void notifyHotNewsShow();

    /**
     * Unlike notifySmartSearchSugClose, this close call returns a boolean from the implementation.
     */
    boolean notifyHotNewsViewClose();

    void notifyNormalRegularWordLinkShow(SearchSugProtos.Item targetPackage, String source, int targetMold, String batchId, int cardId);
}
