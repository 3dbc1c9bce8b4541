/*
 * Resumes resource loading once the offline recognizer has finished releasing.
 */
package app;

import com.iflytek.inputmethod.speech.api.interfaces.IAitalkServiceListener;

class AitalkReleaseCallback implements IAitalkServiceListener {
    final MmrecResourceManager owner;

    AitalkReleaseCallback(MmrecResourceManager owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(int errorCode) {
        // Loads whatever resourcePath holds when the release completes; errorCode is not checked.
        owner.loadResource(owner.resourcePath);
    }
}
