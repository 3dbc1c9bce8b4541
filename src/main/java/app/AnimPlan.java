package app;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The assistant animation of a theme or plan package: where its resources lie (the dir whose
 * assistant/1080/res holds the frame images) and its frames, grouped by the set they play for
 * (ASSISTANT_SET_HELLO, ASSISTANT_SET_BG, ...).
 */
public class AnimPlan {
    private String resPath;
    private final Map<String, List<AnimFrame>> frameSets;

    /** frameSets maps each set name to its frames in play order. */
    public AnimPlan(Map<String, List<AnimFrame>> frameSets) {
        this.frameSets = frameSets;
    }

    /** Valid when the package's anim.ini gave any frame. */
    public boolean isValid() {
        for (List<AnimFrame> frames : frameSets.values()) {
            if (!frames.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The frames of the set named filterCondition; empty when the package has none. */
    public List<AnimFrame> getFrames(String filterCondition) {
        List<AnimFrame> frames = frameSets.get(filterCondition);
        return frames != null ? frames : Collections.<AnimFrame>emptyList();
    }

    public void setThemeDir(String themeDir) {
        this.resPath = themeDir;
    }

    public String getResPath() {
        return resPath;
    }
}
