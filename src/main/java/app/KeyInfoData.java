package app;

import android.util.SparseArray;

/**
 * The per-key vibrations of a skin: the pattern files by key code, and the key codes whose
 * patterns keys without their own one take in turn.
 */
public class KeyInfoData {
    private final int[] rotateKeyCodes;
    private final SparseArray<KeyVibrateInfo> keyVibrateMap;

    public KeyInfoData(int[] rotateKeyCodes, SparseArray<KeyVibrateInfo> keyVibrateMap) {
        this.rotateKeyCodes = rotateKeyCodes;
        this.keyVibrateMap = keyVibrateMap;
    }

    public int[] getRotateKeyCodes() {
        return rotateKeyCodes;
    }

    public SparseArray<KeyVibrateInfo> getKeyVibrateMap() {
        return keyVibrateMap;
    }
}
