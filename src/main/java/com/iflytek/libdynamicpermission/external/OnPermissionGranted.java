package com.iflytek.libdynamicpermission.external;

/**
 * The work to do when the requested permission is already granted.
 */
public interface OnPermissionGranted {

    void doWork();
}
