package com.iflytek.inputmethod.depend.plugin.interfaces;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback by which the main process tells another process how an operation on a plugin
 * (install, enable, disable, uninstall) ended.
 */
public interface IPluginResultListener extends IInterface {

    void onPluginResult(String pluginId, int operation, int result) throws RemoteException;
}
