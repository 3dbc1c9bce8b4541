package app;

import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;
import com.iflytek.inputmethod.service.data.module.animation.SimpleAnimationData;

/**
 * Base of the parsers of a key effect's animation section: reads the timing that every such
 * animation has (DURATION, DELAY, START_DELAY, REPEAT_COUNT, REPEAT_MODE; times in ms) into the
 * animation data that the subclass makes.
 */
public abstract class AnimDataParser extends AbsComplexDataParser {

    @Override
    public boolean parserProperty(String key, String value) {
        if (key == null || value == null) {
            return false;
        }
        SimpleAnimationData data = (SimpleAnimationData) obtainResult();
        try {
            if (key.equalsIgnoreCase("DURATION")) {
                data.setDuration(Long.parseLong(value.trim()));
            } else if (key.equalsIgnoreCase("DELAY")) {
                data.setDelay(Long.parseLong(value.trim()));
            } else if (key.equalsIgnoreCase("START_DELAY")) {
                data.setStartDelay(Long.parseLong(value.trim()));
            } else if (key.equalsIgnoreCase("REPEAT_COUNT")) {
                data.setRepeatCount(Integer.parseInt(value.trim()));
            } else if (key.equalsIgnoreCase("REPEAT_MODE")) {
                data.setRepeatMode(Integer.parseInt(value.trim()));
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
