/*
 * Runs the controller's update check with the bound action and turns each listener callback into a
 * progress value on the download button: -1 for a failed check or download, 0 while checking, 100
 * once downloaded or installed, and the reported value in between.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.speech.interfaces.IMMrecNetResourceListener;

/**
 * The multi-modal recognition resource's download button: the resource is checked for and
 * downloaded (action 1 download, 2 update), with the progress shown on the button.
 */
class MmrecDownloadClick implements View.OnClickListener {

    private final SpeechDialogManager owner;
    private final int action;

    MmrecDownloadClick(SpeechDialogManager owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Without a controller the click does nothing and the button keeps its state.
        if (owner.controller == null) {
            return;
        }
        owner.controller.checkMMrecUpdate(action, new IMMrecNetResourceListener() {
            // A new version being found, or the check finishing, leaves the button unchanged.
            @Override
            public void onHasNewVer() {
            }

            @Override
            public void onCheckupdateError(int errorCode) {
                showProgress(-1);
            }

            @Override
            public void onCheckupdating() {
                showProgress(0);
            }

            @Override
            public void onCheckupdateFinised() {
            }

            @Override
            public void onDownloadSucess() {
                showProgress(100);
            }

            @Override
            public void onDownloadError(String error) {
                showProgress(-1);
            }

            @Override
            public void onIntalledOk() {
                showProgress(100);
            }

            @Override
            public void onDownloadProgress(int progress) {
                showProgress(progress);
            }
        });
    }

    /**
     * The update goes through the owner's handler, not straight from the callback, and the button
     * is looked up only when the post runs, since it may be gone by then.
     */
    private void showProgress(int progress) {
        owner.handler.post(() -> {
            if (owner.mmrecDownloadButton != null) {
                owner.mmrecDownloadButton.setProgress(progress);
            }
        });
    }
}
