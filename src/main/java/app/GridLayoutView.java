package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A candidate or keyboard grid laid out from its skin: it finds its candidate area (the first key
 * area below it, depth first) and the keys of its combination area (all the keys below it).
 */
public class GridLayoutView extends GridGroup {

    public GridLayoutView(Context context) {
        super(context);
    }

    public KeyElement findCandidateArea() {
        return findFirstElement(this);
    }

    public List<KeyItem> findCombinationArea() {
        List<KeyItem> keys = new ArrayList<>();
        collectKeys(this, keys);
        return keys;
    }

    private static KeyElement findFirstElement(GridGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            Grid child = group.getChildAt(i);
            if (child instanceof KeyElement) {
                return (KeyElement) child;
            }
            if (child instanceof GridGroup) {
                KeyElement found = findFirstElement((GridGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectKeys(GridGroup group, List<KeyItem> keys) {
        for (int i = 0; i < group.getChildCount(); i++) {
            Grid child = group.getChildAt(i);
            if (child instanceof KeyItem) {
                keys.add((KeyItem) child);
            } else if (child instanceof GridGroup) {
                collectKeys((GridGroup) child, keys);
            }
        }
    }
}
