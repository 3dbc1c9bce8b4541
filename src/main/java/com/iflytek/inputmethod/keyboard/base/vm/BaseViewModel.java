package com.iflytek.inputmethod.keyboard.base.vm;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;

/**
 * A keyboard view model. The view model factory hands it the application context once it is
 * made; a view model that observes a lifecycle is registered with the one its fragment gives.
 */
public abstract class BaseViewModel extends ViewModel {

    private Context applicationContext;

    public void attachContext(@NonNull Context context) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    /** The application context; present once the factory has attached it. */
    @NonNull
    public Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("context is not attached to " + this);
        }
        return applicationContext;
    }

    public void registerLifecycleObserver(@NonNull Lifecycle lifecycle) {
        if (this instanceof LifecycleObserver) {
            lifecycle.addObserver((LifecycleObserver) this);
        }
    }
}
