/*
 * Holds an interface class and a source object, and lazily builds one dynamic proxy for that
 * interface whose calls go to a DelegateInvocationHandler created with this target.
 */
package com.iflytek.inputmethod.depend.delegate;

import app.DelegateInvocationHandler;

import java.lang.reflect.Proxy;

/**
 * 代理桥梁
 */
public class DelegateTarget<T> {
    private Class<T> mClz;
    private T mDelegate;
    public T mSource;

    public DelegateTarget(Class<T> clz) {
        mClz = clz;
    }

    public void setSource(T source) {
        this.mSource = source;
    }

    /**
     * Synchronized so that concurrent first calls share a single proxy, which is then cached in
     * mDelegate.
     */
    public synchronized T getDelegate() {
        T delegate = mDelegate;
        if (delegate == null) {
            delegate = (T) Proxy.newProxyInstance(mClz.getClassLoader(), new Class[]{mClz},
                    new DelegateInvocationHandler(this));
            mDelegate = delegate;
        }
        return delegate;
    }
}
