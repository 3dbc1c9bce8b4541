/*
 * Process-wide singleton that passes android.os.Message objects to registered BindServiceViewModel
 * instances. A message goes either to every listener or only to those whose getClassName() appears
 * in a supplied list of names. Listeners add and remove themselves through the register and
 * unregister methods. Those methods and the list-based send are synchronized on the single
 * instance.
 */
package com.iflytek.inputmethod.basemvvm.base.messenger;

import android.os.Message;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.basemvvm.base.viewmodel.BindServiceViewModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Global Activity or Service data state message receiver
 */

public final class GlobalMessageMessenger {
    /**
     * Volatile, so the double-checked getDefault never hands out a reference to a partly
     * constructed instance.
     */
    private static volatile GlobalMessageMessenger mInstance;

    private CopyOnWriteArrayList<BindServiceViewModel> mListeners;

    private GlobalMessageMessenger() {
        mListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Double-check idiom for Singleton
     *
     * @return GlobalMessageMessenger
     */
    public static GlobalMessageMessenger getDefault() {
        if (mInstance == null) {
            synchronized (GlobalMessageMessenger.class) {
                if (mInstance == null) {
                    mInstance = new GlobalMessageMessenger();
                }
            }
        }
        return mInstance;
    }

    public void sendEmptyMessage(int what) {
        // Nothing is built when no listener is registered; the other send methods do not make this
        // check.
        if (mListeners == null || mListeners.size() == 0) {
            return;
        }
        final Message message = new Message();
        message.what = what;
        sendMessage(message);
    }

    public void sendMessage(Message message) {
        sendMessage(message, null);
    }

    public synchronized void sendMessage(Message message, List<String> receiverNames) {
        for (int i = 0; i < mListeners.size(); i++) {
            final BindServiceViewModel viewModel = mListeners.get(i);
            final String className = viewModel.getClassName();
            Logging.d("GlobalMessageMessenger", className);
            // A null list means broadcast to everyone, while a non-null empty list matches no
            // listener, so nothing is delivered.
            if (receiverNames != null) {
                if (isContains(receiverNames, className)) {
                    viewModel.receiveMessage(message);
                }
            } else {
                viewModel.receiveMessage(message);
            }
        }
    }

    /**
     * Linear search comparing with equals on each entry, so a null className never matches a
     * non-null name.
     */
    private boolean isContains(List<String> names, String name) {
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).equals(name)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void registerGlobalMessage(BindServiceViewModel listener) {
        if (listener == null) {
            return;
        }
        // No duplicate check: registering the same listener twice makes it receive each message
        // twice.
        mListeners.add(listener);
    }

    public synchronized void unregisterGlobalMessage(BindServiceViewModel listener) {
        if (listener == null) {
            return;
        }

        // Unregistering an unknown listener is a no-op, and remove drops only the first copy of a
        // listener that was added twice.
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }
}
