/*
 * The SmartDecode that the smartengine bundle publishes: the project's own DecoderManager (pinyin
 * through GeneralDecoder, handwriting through HcrDecoderImpl) built on the bundle's context. Only
 * the native engine below it (the XFInput cores and Inputcore, in stubs/) is a stand-in.
 */
package app;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.smart.api.entity.LanguageModel;
import com.iflytek.inputmethod.smartengine.engine.listener.EngineListener;

public class SmartDecodeEngine extends DecoderManager {

    public SmartDecodeEngine(BundleContext bundleContext, BundleAppContextHolder appContext) {
        super(appContext.getContext(), new ResultPool(), new ObjectHolder(), new EngineListener() { },
                LanguageModel.ModelBuilder.transform(0, "", 0, true, ""));
    }
}
