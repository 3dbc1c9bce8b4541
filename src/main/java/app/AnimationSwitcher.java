package app;

import com.iflytek.inputmethod.input.animation.entity.Event;
import com.iflytek.inputmethod.input.animation.interfaces.IAnimationObject;

import java.util.List;
import java.util.Random;

/**
 * Picks which group of animation objects plays on an event: at random (strategy 0) or each group
 * in turn (strategy 1). One switcher is shared by the copies of a list made for each key, so they
 * take turns together.
 */
public class AnimationSwitcher {

    private static final int STRATEGY_SEQUENCE = 1;

    private final Random random = new Random();
    private int lastIndex = -1;

    /** The index of the group to play, within the list given; 0 for an empty list. */
    public synchronized int select(Event event, List<List<IAnimationObject>> groups, int strategy) {
        int size = groups == null ? 0 : groups.size();
        if (size <= 1) {
            lastIndex = 0;
            return 0;
        }
        if (strategy == STRATEGY_SEQUENCE) {
            lastIndex = (lastIndex + 1) % size;
        } else {
            lastIndex = random.nextInt(size);
        }
        return lastIndex;
    }
}
