/*
 * Runs the resource load on an executor thread, using the manager's requestType and listener as
 * they are when it runs.
 */
package app;

import com.iflytek.inputmethod.depend.speech.interfaces.IMMrecNetResourceListener;

class ResourceLoadTask implements Runnable {
    final MmrecResourceManager owner;
    final String path;

    ResourceLoadTask(MmrecResourceManager owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        IMMrecNetResourceListener listener = owner.listener;
        // A cleared listener cancels the load.
        if (listener == null) {
            return;
        }
        MmrecResourceLoader.load(owner.requestType, owner.context, path, listener);
    }
}
