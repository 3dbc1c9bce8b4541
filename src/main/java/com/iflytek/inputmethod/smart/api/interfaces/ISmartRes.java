package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * The decoder's dictionaries shipped in the app's assets.
 */
public interface ISmartRes {

    /** Copies the asset dictionary to the path; a negative result is a failure. */
    int copySmartDictFromAssets(String assetName, String destPath);

    /** Size in bytes of the asset dictionary, or a negative value when there is none. */
    int getSmartDictSize(String assetName);
}
