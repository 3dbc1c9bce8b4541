/*
 * Declares the speech-decoding module's entry point: init receives a bundle context and app
 * config; the module then supplies recognize, Aitalk, record and personalization services, imports
 * contacts and can release its context reference.
 */
package com.iflytek.inputmethod.speech.api.interfaces;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;

public interface SpeechDecode {
    void init(BundleContext bundleContext, IAppConfig appConfig);
    IRecognizeService getNewRecognizeService();
    IAitalkService getAitalkService();
    IRecordService getNewRecordService();
    ISpeechPersonalizeService getSpeechPersonalizeService();
    void releaseContextReference();
    void autoImportContacts(IAutoImportContactCallBack iAutoImportContactCallBack);
}
