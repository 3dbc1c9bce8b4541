package app;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud-request test settings of the pinyin decoder, by result type and keyboard method
 * (0x100 nine keys, 0x200 full keys). None is shipped, so getConfig finds none and the decoder
 * asks the cloud the plain way.
 */
public class CloudRequestConfigStore {

    private final Map<String, PinyinCloudRequestAbTestConfig> configs = new HashMap<>();

    /** The setting for this type and method whose length covers the input, or null. */
    public synchronized PinyinCloudRequestAbTestConfig getConfig(int type, int method, int length) {
        PinyinCloudRequestAbTestConfig config = configs.get(type + "_" + method);
        if (config == null || (config.getLength() > 0 && length > config.getLength())) {
            return null;
        }
        return config;
    }
}
