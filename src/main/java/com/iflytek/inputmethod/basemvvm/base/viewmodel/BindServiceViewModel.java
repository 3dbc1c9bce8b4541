/*
 * Binds named FIGI bundle services and can register with the global messenger, then undoes both
 * when the ViewModel is cleared. Subclasses opt in by overriding autoBindServiceEnabled together
 * with getAutoBindServiceArray, or isSupportGlobalMessage. Both overrides are read from the
 * constructor, before any subclass field is initialised. Each bound listener is stored by service
 * name, so unbindService can hand the same object back to the bundle context.
 */
package com.iflytek.inputmethod.basemvvm.base.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.os.Message;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.basemvvm.base.messenger.GlobalMessageMessenger;
import com.iflytek.inputmethod.common.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

public class BindServiceViewModel extends ViewModel {
    private static final String TAG = "BindServiceViewModel";
    //注册的服务集合
    private HashMap<String, BundleServiceListener> mBundleServiceListeners;
    /**
     * Cached once in the constructor, so later checks never call the overridable method again.
     */
    private boolean mAutoBindServiceEnabled;

    /**
     * autoBindServiceEnabled, getAutoBindServiceArray and isSupportGlobalMessage are overridable
     * calls made here, before any subclass constructor body runs.
     */
    public BindServiceViewModel() {
        //是否支持自动绑定服务
        mAutoBindServiceEnabled = autoBindServiceEnabled();
        if (mAutoBindServiceEnabled) {
            handleAutoBindService();
        }

        handleRegisterGlobalMessage();
    }


    @Override
    public void onCleared() {
        // Teardown order is global message unregistration, then service unbinding, then the
        // framework's own onCleared.
        handleUnregisterGlobalMessage();
        handleAutoUnbindService();
        super.onCleared();
    }

    //标准绑定方法
    protected final void bindService(BundleContext bundleContext, final String[] serviceNameArray) {
        if (mBundleServiceListeners == null) {
            mBundleServiceListeners = new HashMap<>();
        }
        for (int i = 0; i < serviceNameArray.length; i++) {
            // Each name gets its own listener, built with a reference to this view model. The same
            // object is stored so that unbindService can pass it back to unBindService.
            BindServiceListener bindServiceListener = new BindServiceListener(this);
            bundleContext.bindService(serviceNameArray[i], bindServiceListener);
            mBundleServiceListeners.put(serviceNameArray[i], bindServiceListener);
        }
    }

    //标准解绑方法
    protected final void unbindService(BundleContext bundleContext) {
        // If nothing was bound, or everything was already unbound, this returns without calling
        // onUnBindService.
        if(CollectionUtils.isEmpty(mBundleServiceListeners)){
            return;
        }
        for (Map.Entry<String, BundleServiceListener> stringBundleServiceListenerEntry : mBundleServiceListeners.entrySet()) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "unbindService, ViewModel: " + this + ", serviceName: " + stringBundleServiceListenerEntry.getKey());
            }
            bundleContext.unBindService(stringBundleServiceListenerEntry.getValue());
            // onUnBindService fires once per stored name, right after that listener is unbound.
            onUnBindService(stringBundleServiceListenerEntry.getKey());
        }
        mBundleServiceListeners.clear();
        // Dropping the map means a later bindService starts with a fresh one.
        mBundleServiceListeners = null;
    }

    private void handleRegisterGlobalMessage() {
        if (!isSupportGlobalMessage()) {
            return;
        }

        registerGlobalMessage();
    }

    private void handleUnregisterGlobalMessage() {
        if (!isSupportGlobalMessage()) {
            return;
        }

        unregisterGlobalMessage();
    }

    public String getClassName() {
        return getClass().getName();
    }

    /**
     * 当前类是否支持接收全局消息，如果子类需要接受全局消息，重写方法    isSupportGlobalMessage()  return true即可
     */
    public boolean isSupportGlobalMessage() {
        return false;
    }

    public void receiveMessage(Message message){

    }

    public void registerGlobalMessage() {
        GlobalMessageMessenger.getDefault().registerGlobalMessage(this);
    }

    public void unregisterGlobalMessage() {
        GlobalMessageMessenger.getDefault().unregisterGlobalMessage(this);
    }

    private void handleAutoBindService() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handlerAutoBindService:auto bind service enabled:" + isAutoBindServiceEnabled());
        }

        if (!isAutoBindServiceEnabled()) {
            return;
        }

        String[] autoBindServiceArray = getAutoBindServiceArray();
        // The default getAutoBindServiceArray returns null, so a subclass that enables
        // auto-binding without overriding it binds nothing.
        if (autoBindServiceArray != null) {
            BundleContext bundleContext = FIGI.getBundleContext();
            bindService(bundleContext, autoBindServiceArray);
        }
    }

    /**
     * 手动去绑定服务
     */
    public void handleBindService() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handlerAutoBindService:auto bind service enabled:" + isAutoBindServiceEnabled());
        }

        // Manual binding only applies when auto-binding is off. Otherwise the same list was
        // already bound in the constructor.
        if (isAutoBindServiceEnabled()) {
            return;
        }

        String[] autoBindServiceArray = getAutoBindServiceArray();
        if (autoBindServiceArray != null) {
            BundleContext bundleContext = FIGI.getBundleContext();
            bindService(bundleContext, autoBindServiceArray);
        }
    }

    /**
     * Package-private. It binds the given names only when auto-binding is on, adding fresh
     * listeners to the map, which replace stored ones with the same name.
     */
    void retryBindService(String[] serviceArray) {
        if (!isAutoBindServiceEnabled()) {
            Logging.d(TAG, "auto bind service enabled false");
            return;
        }
        if (serviceArray != null) {
            BundleContext bundleContext = FIGI.getBundleContext();
            bindService(bundleContext, serviceArray);
        }
    }

    /**
     * No-op hooks that a subclass overrides to react to bind results.
     */
    protected void onBindServiceError(final String serviceName, Object serviceProxy, int type) {

    }

    protected void onBindServiceSuccess(final String serviceName, Object object) {

    }

    protected void onUnBindService(String serviceName) {

    }


    private void handleAutoUnbindService() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleAutoUnbindService:auto bind service enabled:" + isAutoBindServiceEnabled());
        }

        // Only view models with auto-binding enabled unbind here when cleared.
        if (!isAutoBindServiceEnabled()) {
            return;
        }

        BundleContext bundleContext = FIGI.getBundleContext();
        unbindService(bundleContext);
    }

    /**
     * 是否支持自动绑定，需要重写
     */
    public boolean autoBindServiceEnabled() {
        return false;
    }

    /**
     * 绑定启动时候的服务列表，配合autoBindServiceEnabled 返回true使用
     */
    public String[] getAutoBindServiceArray() {
        return null;
    }

    /**
     * 是否需要自动绑定服务
     */
    private boolean isAutoBindServiceEnabled() {
        return mAutoBindServiceEnabled;
    }

}
