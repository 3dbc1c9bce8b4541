/*
 * Connects the access guide dialog back to the picture send flow. Each dialog event is first
 * passed to the caller's optional callback and then acted on. Accepting opens the system
 * accessibility settings and sends nothing. Declining calls DoutuCommitter.sendPicture with the
 * arguments captured at construction, so the picture is still sent without the guide.
 */
package app;

import com.iflytek.inputmethod.common.view.dialog.IDialogCallback;
import com.iflytek.inputmethod.depend.input.expression.DoutuCommitResultCallback;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;

class AccessGuideCallback implements IDialogCallback {

    final DoutuCommitter owner;
    final IDialogCallback dialogCallback;
    final String picturePath;
    final boolean sendFlag;
    final DoutuCommitResultCallback resultCallback;

    AccessGuideCallback(DoutuCommitter owner, IDialogCallback callback, String imagePath, boolean sendPictureToWx, DoutuCommitResultCallback resultCallback) {
        this.owner = owner;
        dialogCallback = callback;
        picturePath = imagePath;
        sendFlag = sendPictureToWx;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onDialogShow() {
        if (dialogCallback != null) {
            dialogCallback.onDialogShow();
        }
    }

    @Override
    public void onPositiveBtnClick() {
        if (dialogCallback != null) {
            dialogCallback.onPositiveBtnClick();
        }
        // The picture is not sent on this branch; the user is sent to the settings screen instead.
        CommonSettingUtils.openAccessibilitySettingActivity(owner.context);
    }

    @Override
    public void onNegativeBtnClick() {
        if (dialogCallback != null) {
            dialogCallback.onNegativeBtnClick();
        }
        owner.sendPicture(picturePath, sendFlag, resultCallback);
    }
}
