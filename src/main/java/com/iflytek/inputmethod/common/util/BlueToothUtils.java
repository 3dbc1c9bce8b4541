package com.iflytek.inputmethod.common.util;

/**
 * The Bluetooth headset's connection state as the speech audio helper last saw it (one of
 * BluetoothHeadset.STATE_*).
 */
public final class BlueToothUtils {

    private static volatile int headsetStatus;

    private BlueToothUtils() {
    }

    public static void setHeadsetStatus(int status) {
        headsetStatus = status;
    }
}
