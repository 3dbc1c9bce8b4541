package app;

import android.util.SparseArray;

/**
 * Offset values by offset id, skin ones and built-in ones, as read from an offset config; applyTo
 * copies them into a theme's style data.
 */
public class OffsetData {
    private final SparseArray<int[]> skinOffsets = new SparseArray<>();
    private final SparseArray<int[]> innerOffsets = new SparseArray<>();

    public void putOffset(int offsetId, int[] offset, boolean needSkin) {
        (needSkin ? skinOffsets : innerOffsets).put(offsetId, offset);
    }

    public int[] getOffset(int offsetId, int keyCode, int imeState, boolean needSkin) {
        return (needSkin ? skinOffsets : innerOffsets).get(offsetId);
    }

    public void applyTo(ThemeStyleData styles) {
        for (int i = 0; i < skinOffsets.size(); i++) {
            styles.putOffset(skinOffsets.keyAt(i), skinOffsets.valueAt(i), true);
        }
        for (int i = 0; i < innerOffsets.size(); i++) {
            styles.putOffset(innerOffsets.keyAt(i), innerOffsets.valueAt(i), false);
        }
    }
}
