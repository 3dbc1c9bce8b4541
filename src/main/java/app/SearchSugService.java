/*
 * Sends a search suggestion request for at most one piece of text per arming: refreshEnabled arms
 * pendingSearch when the control is bound and both config values allow it, and the next onInput
 * sends the text with one leading and one trailing ignored symbol trimmed, then disarms. Binding
 * goes through the FIGI bundle context and is requested again whenever the control is missing;
 * onServiceConnected stores it only on status 0 and onServiceDisconnected clears it.
 */
package app;

import android.text.TextUtils;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugControl;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;

public class SearchSugService implements BundleServiceListener {

    private boolean pendingSearch = false;
    private ISearchSugControl searchSugControl;

    public void onInput(String text) {
        if (pendingSearch) {
            requestSuggest(text);
        }
    }

    /**
     * If the control is still null after the bind request, searching stays disarmed until a later
     * refresh.
     */
    public void refreshEnabled() {
        if (searchSugControl == null) {
            FIGI.getBundleContext().bindService(ISearchSugManager.class.getName(), this);
        }
        if (searchSugControl != null) {
            pendingSearch = BlcConfig.getConfigValue("010042") == 1 && BlcConfig.getConfigValue("110123") > 0;
        } else {
            pendingSearch = false;
        }
    }

    private void requestSuggest(String text) {
        if (searchSugControl == null) {
            FIGI.getBundleContext().bindService(ISearchSugManager.class.getName(), this);
        }

        if (pendingSearch) {
            if (!TextUtils.isEmpty(text)) {
                // If SpeechUtils marks both the first and last characters as ignored symbols, a
                // five-character text gives begin 1 and end 4 and sends the middle three; a single
                // ignored symbol gives end 0 and nothing is sent.
                String lastChar = text.substring(text.length() - 1);

                int end = text.length();
                if (SpeechUtils.isIgnoredTailSym(lastChar)) {
                    end = text.length() - 1;
                }

                if (end > 0) {
                    int begin = 0;
                    if (SpeechUtils.isIgnoredTailSym(text.substring(0, 1))) {
                        begin = 1;
                    }
                    if (begin < text.length() && begin < end) {
                        String searchText = text.substring(begin, end);
                        if (searchSugControl != null && !TextUtils.isEmpty(searchText)) {
                            searchSugControl.startSearchSugRequest(3, searchText);
                        }
                    }
                }
            }

            // Disarmed after one attempt even when nothing was sent, so refreshEnabled must run
            // again before the next request.
            pendingSearch = false;
        }
    }

    @Override
    public void onServiceConnected(String name, Object service, int status) {
        if (status == 0) {
            searchSugControl = (ISearchSugManager) service;
        }
    }

    @Override
    public void onServiceDisconnected(String name, int status) {
        searchSugControl = null;
    }

    public void unbind() {
        FIGI.getBundleContext().unBindService(this);
    }
}
