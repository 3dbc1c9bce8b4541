/*
 * Takes parsed e-mail addresses, has the decoder's engine fill the shared result buffer from them,
 * and, if the returned count is positive, clears the decoder's candidate list and refills it
 * through fillResults with that count.
 */
package app;

import com.iflytek.inputmethod.depend.email.module.ParsedEmail;

import java.util.List;

/** Shows the e-mail addresses the associate helper found as the pinyin decoder's candidates. */
public class EmailListReceiver implements GeneralDecoder.EmailListCallback {

    private final GeneralDecoder decoder;

    public EmailListReceiver(GeneralDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void onEmailsParsed(List<ParsedEmail> emails) {
        if (emails == null || emails.isEmpty() || decoder.engine == null) {
            return;
        }
        int count = decoder.engine.fillEmailResults(decoder.resultBuffer, decoder.resultBuffer.length, emails);
        // A count of zero or less leaves the current candidates untouched.
        if (count > 0) {
            CandidateList list = decoder.getCandidateList();
            list.clear();
            decoder.fillResults(list, count);
        }
    }
}
