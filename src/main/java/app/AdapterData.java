package app;

import android.util.SparseArray;

/**
 * The skin's key adaptation: for each hardware key code, the group of items that say what the key
 * does in which input mode.
 */
public class AdapterData {

    /** Key code to the group of adaptations for that key. */
    public final SparseArray<AdapterGroup> keyGroups = new SparseArray<>();
}
