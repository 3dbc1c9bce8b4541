/*
 * Wraps the remote AppconfigAidl as IAppConfig. Each getter makes a fresh cross-process call every
 * time and keeps nothing, so a value changed on the remote side shows on the next call.
 */
package com.iflytek.inputmethod.depend.assist.appconfig;

import android.content.Context;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl;

/**
 * The app identity for the input process, read from the assist process's AppconfigAidl. Each
 * value is null while there is no remote side or when the call fails.
 */
public class AppConfig implements IAppConfig {

    private final AppconfigAidl mRemote;

    public AppConfig(Context context, AppconfigAidl remote) {
        // remote may be null; each getter then returns null without making a call.
        mRemote = remote;
    }

    @Override
    public String getAid() {
        try {
            // Only RemoteException is turned into null; an unchecked exception from the remote
            // object still reaches the caller.
            return mRemote == null ? null : mRemote.getAid();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public String getOSID() {
        try {
            return mRemote == null ? null : mRemote.getOSID();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public String getUid() {
        try {
            return mRemote == null ? null : mRemote.getUid();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public String getVersion() {
        try {
            return mRemote == null ? null : mRemote.getVersion();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public String getChannelId() {
        try {
            return mRemote == null ? null : mRemote.getChannelId();
        } catch (RemoteException e) {
            return null;
        }
    }
}
