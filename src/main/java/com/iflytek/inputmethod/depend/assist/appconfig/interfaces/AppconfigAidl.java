package com.iflytek.inputmethod.depend.assist.appconfig.interfaces;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The assist process's app identity (app id, OS id, terminal uid, version, channel) as a remote
 * interface; AppConfig reads it for the input process.
 */
public interface AppconfigAidl extends IInterface {

    String getAid() throws RemoteException;

    String getOSID() throws RemoteException;

    String getUid() throws RemoteException;

    String getVersion() throws RemoteException;

    String getChannelId() throws RemoteException;
}
