/*
 * Exposes the SmartDecode engine over a binder interface, with most methods passing their
 * arguments straight to the engine and returning its answer. A few guard or reshape data on the
 * way: they turn strings into char arrays, return 0 or null for empty input, and copy the loaded
 * class dictionary collection into a list. Clients can also register callbacks, which are kept in
 * a list created on first registration. They can also ask for a forced contact import, which is
 * handed a broadcaster built on this stub.
 */
package com.iflytek.inputmethod.smartengine.remote;

import android.os.RemoteCallbackList;
import android.text.TextUtils;

import app.SmartCallbackBroadcaster;

import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import com.iflytek.inputmethod.smart.api.ISmartEngineBinder;
import com.iflytek.inputmethod.smart.api.ISmartEngineCallback;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IRemoteSmartStub extends ISmartEngineBinder.Stub {
    private SmartDecode mSmartDecodeService;
    /**
     * Null until the first non-null callback registers, so any reader must check it first; it is
     * public, reachable by anything holding this stub, such as the broadcaster made in
     * forceImportContact.
     */
    public RemoteCallbackList<ISmartEngineCallback> mRemoteCallbackList;
    
    public IRemoteSmartStub(SmartDecode decodeService) {
        mSmartDecodeService = decodeService;
    }

    /**
     * Adds each string as a user word, passing 1 as the engine's second argument, and counts only
     * the calls that report success; for {"a","b","c"} with "b" rejected it returns 2, and a null
     * or empty array returns 0 without touching the engine.
     */
    @Override
    public int smartAddContactToEngine(String[] contants) {
        if (contants == null || contants.length == 0) {
            return 0;
        }
        int contactsAdded = 0;
        for (String contactId : contants) {
            if (mSmartDecodeService.addUserWordToEngineSync(contactId.toCharArray(), 1)) {
                ++contactsAdded;
            }
        }
        return contactsAdded;
    }

    @Override
    public void saveUserWordsToDictionary() {
        mSmartDecodeService.saveUserWordsToDictionary(true);
    }

    @Override
    public boolean deleteUserWords(int mode) {
        return mSmartDecodeService.deleteUserWords(mode);
    }

    @Override
    public boolean saveUserWords(String file, int mode) {
        return mSmartDecodeService.saveUserWords(file, mode);
    }

    @Override
    public int importUserWords(String path, int mode) {
        return mSmartDecodeService.importUserWords(path, mode);
    }
    
    @Override
    public boolean loadUserDictionary() {
        return mSmartDecodeService.loadUserDictionary();
    }

    @Override
    public void setShuangPinType(int type) {
        mSmartDecodeService.setShuangPinType(type);
    }

    @Override
    public void setFuzzyRules(int rule) {
        mSmartDecodeService.setFuzzyRules(rule);
    }

    @Override
    public void updateDictStatus(int pinyinVersion, boolean isPersonal) {
        mSmartDecodeService.updateDictStatus(pinyinVersion, isPersonal);
    }
    
    /**
     * Returns null, not an empty list, when the engine has nothing loaded; otherwise it copies the
     * collection into an ArrayList, since the binder method must return a List.
     */
    @Override
    public List<ClassDictInfo> getLoadedClassDictList() {
        Collection<ClassDictInfo> list = mSmartDecodeService.getLoadedClassDictList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<ClassDictInfo> result = new ArrayList<ClassDictInfo>();
        result.addAll(list);
        return result;
    }
    
    @Override
    public ClassDictInfo loadClassDict(String filepath, boolean isResource) {
        return mSmartDecodeService.loadClassDict(filepath, isResource);
    }

    @Override
    public boolean unloadClassDict(int id, String packageName) {
        return mSmartDecodeService.unloadClassDict(id, packageName);
    }
    
    @Override
    public ClassDictInfo getClassDictInfo(String filePath, boolean isResource) {
        return mSmartDecodeService.getClassDictInfo(filePath, isResource);
    }

    @Override
    public boolean deleteUserAssociate() {
        return mSmartDecodeService.deleteUserAsscoiate();
    }
    
    @Override
    public boolean loadOrSaveUserAssociate(String filePath, int bisNeededSave) {
        return mSmartDecodeService.loadOrSaveUserAssociate(filePath, bisNeededSave);
    }
    
    @Override
    public String getEngineVersion() {
        return mSmartDecodeService.getEngineVersion();
    }
    
    @Override
    public String getResourceVersion() {
        return mSmartDecodeService.getResourceVersion();
    }

    /**
     * Null or empty keys return null before reaching the engine, which takes the key as a char
     * array.
     */
    @Override
    public String convertPinyin(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return mSmartDecodeService.convertPinyin(key.toCharArray());
    }

    @Override
    public boolean isRnnEngineLoaded() {
        return mSmartDecodeService.isRnnEngineLoaded();
    }

    @Override
    public boolean isNamepLoaded() {
        return mSmartDecodeService.isNamepLoaded();
    }

    @Override
    public void triggerNativeCrash() {
        mSmartDecodeService.triggerNativeCrash();
    }

    @Override
    public void forceImportContact() {
        // Each call builds a new broadcaster around this stub and hands it to the engine.
        mSmartDecodeService.forceImportContact(new SmartCallbackBroadcaster(this));
    }
    
    /**
     * Synchronized so that the null check and list creation happen as one step among concurrent
     * registrations; null callbacks are ignored.
     */
    @Override
    public synchronized void registerCallback(ISmartEngineCallback callback) {
        if (callback != null) {
            if (mRemoteCallbackList == null) {
                mRemoteCallbackList = new RemoteCallbackList<ISmartEngineCallback>();
            }
            mRemoteCallbackList.register(callback);
        }
    }
    
    @Override
    public void unregisterCallback(ISmartEngineCallback callback) {
        // Before any registration the list is null and this does nothing; a null callback is also
        // ignored.
        if (mRemoteCallbackList != null && callback != null) {
            mRemoteCallbackList.unregister(callback);
        }
    }
}
