/*
 * Stand-in for the activator of the host's "speechengine" bundle, which FIGI starts from the
 * bundle manifest: it publishes a SpeechDecodeStandIn as SpeechDecode and withdraws it on stop.
 */
package com.iflytek.inputmethod.speechengine;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

public class BundleActivatorImpl implements BundleActivator {

    @Override
    public void start(BundleContext context) {
        SpeechDecodeStandIn speechDecode = new SpeechDecodeStandIn();
        speechDecode.init(context, null);
        context.publishService(SpeechDecode.class.getName(), speechDecode);
    }

    @Override
    public void stop(BundleContext context) {
        context.removeService(SpeechDecode.class.getName());
    }
}
