/*
 * Forwards language operations (switch, add, remove, update, install and the batch forms) and two
 * queries to a LanguageOpBinder built from an IBinder, and keeps callers working when that binder
 * is missing. Wrapper holds the current binder interface, rebuilds it when onBinderChange fires
 * and clears it in onDestroy. Each asynchronous call copies the field into a local, forwards the
 * call when the binder is present, and otherwise answers the caller's callback directly, mostly
 * with result code 11. The queries fall back to fixed or locally computed values.
 * getDefaultLanguage and switchToDefaultLanguage are built on getInstalledLanguages and
 * switchLanguage, not on the binder directly.
 */
package com.iflytek.inputmethod.depend.input.language;

import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import app.RemoteBinderWrapper;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;
import com.iflytek.inputmethod.depend.input.language.constant.LanguageConstant;
import com.iflytek.inputmethod.depend.input.language.constant.LanguageOpResultCode;
import com.iflytek.inputmethod.depend.input.language.install.LanguageUtils;

import java.util.HashMap;
import java.util.List;

public interface InputLanguageHelper
{
    public void switchLanguage(LanguageInfo languangeInfo, @NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack);

    public void addLanguage(LanguageInfo languangeInfo, @NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack);

    public void removeLanguage(LanguageInfo languangeInfo, @NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack);

    public void updateLanguage(LanguageInfo languangeInfo, @NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack);

    public void removeLanguageBatch(List<LanguageInfo> languangeInfos, @NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack);

    public void updateLanguageBatch(List<LanguageInfo> languangeInfos, @NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack);


    public int[] getMethodLayout(boolean isLocal, boolean usingBest);

    void installLanguage(String table_version, String captureTable, String data_version, @LanguageConstant.InstallType int type, @NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack);

    public HashMap<Integer, LanguageInfo> getInstalledLanguages(boolean force);

    public LanguageInfo getDefaultLanguage();

    void switchToDefaultLanguage(@NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack);

    /**
     * Adapts a raw IBinder to this interface. The binder field is null when the IBinder given was
     * null and after onDestroy, so every method checks it before use.
     */
    public static class Wrapper extends RemoteBinderWrapper implements InputLanguageHelper
    {
        /**
         * Built by Stub.asInterface. In the same process this is the Stub itself; otherwise it is
         * a Proxy that marshals each call.
         */
        private LanguageOpBinder mLanguageOpBinder;

        public Wrapper(IBinder binder, String processName)
        {
            super(binder, processName);
            mLanguageOpBinder = LanguageOpBinder.Stub.asInterface(binder);
        }

        @Override
        public void onBinderChange()
        {
            // Rebuilds the interface from the replacement binder so later calls reach the new
            // remote. If mBinder is null, the field stays null and calls take their no-binder
            // branches.
            mLanguageOpBinder = LanguageOpBinder.Stub.asInterface(mBinder);
        }

        @Override
        public void onDestroy()
        {
            // From here on, every operation takes its no-binder branch instead of touching the old
            // remote.
            mLanguageOpBinder = null;
        }

        @Override
        public boolean needRealtimeBinderReconnect()
        {
            return true;
        }

        @Override
        public void switchLanguage(LanguageInfo languangeInfo, @NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack)
        {
            // The field is copied once so that a concurrent onBinderChange or onDestroy cannot
            // null it between the check and the call.
            final LanguageOpBinder languageOpBinder = mLanguageOpBinder;
            try
            {
                if (languageOpBinder != null)
                {
                    // If this throws RemoteException, the exception is swallowed below and no
                    // callback is sent from here.
                    languageOpBinder.switchLanguage(languangeInfo, iLanguageOpCallBack);
                } else
                {
                    // Without a binder the caller is still answered on this path, with code 11 and
                    // the message LanguageOpResultCode gives for it.
                    iLanguageOpCallBack.onSwitchCallBack(LanguageOpResultCode.getMessage(11), 11, null);
                }
            } catch (RemoteException e)
            {

            }
        }

        @Override
        public void addLanguage(LanguageInfo languangeInfo, @NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack)
        {
            final LanguageOpBinder languageOpBinder = mLanguageOpBinder;
            try
            {
                if (languageOpBinder != null)
                {
                    languageOpBinder.addLanguage(languangeInfo, iLanguageOpCallBack);
                } else
                {
                    // A missing binder is reported through onAddCallBack, with nulls in the first
                    // and last arguments and code 11.
                    iLanguageOpCallBack.onAddCallBack(null, LanguageOpResultCode.getMessage(11), 11, null);
                }
            } catch (RemoteException e)
            {

            }
        }

        @Override
        public void removeLanguage(LanguageInfo languangeInfo, @NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack)
        {
            final LanguageOpBinder languageOpBinder = mLanguageOpBinder;
            try
            {
                if (languageOpBinder != null)
                {
                    languageOpBinder.removeLanguage(languangeInfo, iLanguageOpCallBack);
                } else
                {
                    iLanguageOpCallBack.onRemoveCallBack(null, LanguageOpResultCode.getMessage(11), 11, null);
                }
            } catch (RemoteException e)
            {

            }
        }

        @Override
        public void updateLanguage(LanguageInfo languangeInfo, @NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack)
        {
            final LanguageOpBinder languageOpBinder = mLanguageOpBinder;
            try
            {
                if (languageOpBinder != null)
                {
                    languageOpBinder.updateLanguage(languangeInfo, iLanguageOpCallBack);
                } else
                {
                    // The no-binder case of a single update answers on onRemoveCallBack with code
                    // 11, not on an update-specific callback.
                    iLanguageOpCallBack.onRemoveCallBack(null, LanguageOpResultCode.getMessage(11), 11, null);
                }
            } catch (RemoteException e)
            {

            }
        }

        @Override
        public void removeLanguageBatch(List<LanguageInfo> languangeInfos, @NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack)
        {
            final LanguageOpBinder languageOpBinder = mLanguageOpBinder;
            try
            {
                if (languageOpBinder != null)
                {
                    languageOpBinder.removeLanguageBatch(languangeInfos, iLanguageOpCallBack);
                } else
                {
                    // The batch path sends no code or message, only two nulls to
                    // onRemoveCallBackBatch, so the nulls alone signal the failure.
                    iLanguageOpCallBack.onRemoveCallBackBatch(null, null);
                }
            } catch (RemoteException e)
            {

            }
        }

        @Override
        public void updateLanguageBatch(List<LanguageInfo> languageInfos, @NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack)
        {
            final LanguageOpBinder languageOpBinder = mLanguageOpBinder;
            try
            {
                if (languageOpBinder != null)
                {
                    languageOpBinder.updateLanguageBatch(languageInfos, iLanguageOpCallBack);
                } else
                {
                    // With no binder this reports through the single-item callback (the one the
                    // update relay answers on) with code 11.
                    iLanguageOpCallBack.onRemoveCallBack(null, LanguageOpResultCode.getMessage(11), 11, null);
                }
            } catch (RemoteException e)
            {

            }
        }

        @Override
        public int[] getMethodLayout(boolean isLocal, boolean usingBest)
        {
            final LanguageOpBinder languageOpBinder = mLanguageOpBinder;
            if (languageOpBinder != null)
            {
                try
                {
                    // A null array from the remote is returned unchanged. Only a missing binder or
                    // a RemoteException produces the fallback below.
                    return languageOpBinder.getMethodLayout(isLocal, usingBest);
                } catch (RemoteException e)
                {

                }
            }
            // {-1, -1} is what callers receive whenever no layout could be fetched.
            return new int[]{-1, -1};
        }

        @Override
        public void installLanguage(String table_version, String captureTable, String data_version, @LanguageConstant.InstallType int type, @NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack)
        {
            final LanguageOpBinder languageOpBinder = mLanguageOpBinder;
            try
            {
                if (languageOpBinder != null)
                {
                    // The strings travel by position, so captureTable arrives in the second string
                    // slot of LanguageOpBinder.installLanguage, the slot that interface names
                    // data_version.
                    languageOpBinder.installLanguage(table_version, captureTable, data_version, type, iLanguageOpCallBack);
                } else
                {
                    // Install shares the add callback and code 11 when no binder is present.
                    iLanguageOpCallBack.onAddCallBack(null, LanguageOpResultCode.getMessage(11), 11, null);
                }
            } catch (RemoteException e)
            {

            }
        }


        @Override
        public HashMap<Integer, LanguageInfo> getInstalledLanguages(boolean force)
        {
            HashMap<Integer, LanguageInfo> result;
            if (mLanguageOpBinder == null)
            {
                // With no binder the map comes from LanguageUtils.getInstalledWhenErrHappens
                // rather than being null.
                return LanguageUtils.getInstalledWhenErrHappens();
            } else
            {
                try
                {
                    // The binder declares a raw Map. The cast holds when the implementation
                    // returns a HashMap, which is what the Proxy's readHashMap produces.
                    result = (HashMap<Integer, LanguageInfo>) mLanguageOpBinder.getInstalledLanguages(force);
                } catch (Throwable tr)
                {
                    // Catching Throwable also maps a failed cast or any runtime error to the same
                    // fallback. A null map from the binder is not an exception and is returned as
                    // is.
                    return LanguageUtils.getInstalledWhenErrHappens();
                }
            }
            return result;
        }

        @Override
        public LanguageInfo getDefaultLanguage()
        {
            // Each call forces a refresh by passing true. The result is the first value with id 0
            // in HashMap iteration order, or null when there is none or the map is null.
            HashMap<Integer, LanguageInfo> tables = getInstalledLanguages(true);
            if (tables != null)
            {
                for (LanguageInfo info : tables.values())
                {
                    if (info.getId() == 0)
                    {
                        return info;
                    }
                }
            }
            return null;
        }

        @Override
        public void switchToDefaultLanguage(@NonNull ILanguageOpRemoteCallBack iLanguageOpCallBack)
        {
            LanguageInfo defaultInfo = getDefaultLanguage();
            // When no default is found, nothing is switched and the callback is not called at all,
            // unlike switchLanguage's code-11 path.
            if (defaultInfo != null)
            {
                switchLanguage(defaultInfo, iLanguageOpCallBack);
            }
        }
    }
}
