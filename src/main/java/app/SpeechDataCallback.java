/*
 * Bridges an ad result to the speech controller using the speech data and listener captured at
 * creation. When the ad shows, the controller handles the data with the ad; when it fails, the
 * plain path runs with the input data as well.
 */
package app;

import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.service.data.interfaces.ISpeechData;

class SpeechDataCallback implements SpeechPanelAdManager.AdCallback {

    final ISpeechData speechData;

    final MainColorManager dataCallback;

    final InputData inputData;

    final SpeechController owner;

    SpeechDataCallback(SpeechController speechController, ISpeechData iSpeechData, MainColorManager inputDataListener, InputData inputData) {
        owner = speechController;
        speechData = iSpeechData;
        dataCallback = inputDataListener;
        this.inputData = inputData;
    }

    @Override
    public void onShown() {
        owner.handleSpeechDataAd(speechData, dataCallback);
    }

    @Override
    public void onFailed() {
        owner.handleSpeechData(speechData, dataCallback, inputData);
    }
}
