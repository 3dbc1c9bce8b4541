package com.iflytek.inputmethod.depend.input.aware;

import com.iflytek.inputmethod.smart.api.entity.SmartResult;

/**
 * Told of speech input and of the multi-word corrections for the input log: onSV with each
 * committed speech text, onSSSChange when a speech session starts or ends, stopSS with the
 * session's figures when it ended, and onSMul/onSMulShow/onSMulChoose as multi-word corrections
 * are offered, shown and chosen.
 */
public interface SPAware {

    void onSV(String text, int personalType, boolean supportMultiCand, boolean unitTextInput);

    void onSV(String sentence, boolean dynamic);

    void onSSSChange(boolean start);

    void stopSS(String sid, String engine, long endTime, long speechEndTime, int language,
                String resultStatus);

    void onSMul(SmartResult result);

    void onSMulShow(int index, String word);

    void onSMulChoose(int position, String choice);
}
