/*
 * Loads the stored addresses from EmailStore and wraps each in a ParsedEmail indexed by its list
 * position, then reports them through the callback. Choosing a candidate reorders the store.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.email.module.ParsedEmail;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

import java.util.ArrayList;
import java.util.List;

/** Hands the kept e-mail addresses to the decoder as associations, and moves a chosen one first. */
public class EmailAssociateHelper {

    private final Context context;

    public EmailAssociateHelper(Context context, SmartDecodeCallback callback) {
        this.context = context;
    }

    public void loadEmails(GeneralDecoder.EmailListCallback callback) {
        if (callback == null) {
            return;
        }
        List<String> emails = EmailStore.load(context);
        // Nothing is reported when no callback is given or the store is empty, so the callback
        // never receives an empty list.
        if (emails.isEmpty()) {
            return;
        }
        List<ParsedEmail> parsed = new ArrayList<>(emails.size());
        for (int i = 0; i < emails.size(); i++) {
            parsed.add(new ParsedEmail(i, emails.get(i)));
        }
        callback.onEmailsParsed(parsed);
    }

    public void onCandidateChosen(ICandidateWord word) {
        if (word != null) {
            EmailStore.moveToFront(context, word.getWord());
        }
    }
}
