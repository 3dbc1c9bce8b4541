/*
 * Online pinyin cloud popup driven by the request status that OnlinePinyinCloudSource reports.
 * Each composing result compares that status with the one stored in status. A repeat status other
 * than a diff result does nothing, apart from closing a cancelled popup. A blocked cloud callback
 * closes the popup. A start-request or diff-result status closes the other handler's popup,
 * updates the view and shows. Any other status hides the popup and reports it as not shown. status
 * also picks the show animation, and every dismiss sets it back to CLOUD_CANCEL.
 */
package app;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.view.display.pinyincloud.view.BasePinyinCloudView;
import com.iflytek.inputmethod.smart.api.entity.CloudRequestStatus;

public class OnlinePinyinCloudPopup extends PinyinCloudPopupBase {
    private OnlinePinyinCloudSource onlineSource;
    private OnlinePinyinCloudView onlineCloudView;

    /**
     * Status from the last handled composing result; starts as CLOUD_CANCEL and is reset by
     * dismiss.
     */
    private CloudRequestStatus status;

    private Toggleable cloudCallback;
    private Dismissable popupHandler;

    @Override
    public void onFinish(int operation, int type, boolean singleStandard, Object result) {
        onComposingResult(operation, type, singleStandard, (ComposingGrid) result);
    }

    public OnlinePinyinCloudPopup(Context context, InputData inputData, InputViewParams params) {
        super(context, inputData, params);
        status = CloudRequestStatus.CLOUD_CANCEL;
    }

    @Override
    protected void onPreShow() {
        // Only a diff result shows with the cloud animation; every other status shows without
        // animation.
        if (status == CloudRequestStatus.CLOUD_HAS_DIFF_RESULT) {
            setAnimationStyle(R.style.PinyinCloudAnimation);
        } else {
            setAnimationStyle(0);
        }
    }

    @Override
    protected void showOrUpdate() {
        if (!isAnchorAvailable()) {
            return;
        }

        if (!isShowing()) {
            if (cloudCallback != null) {
                // The callback is told the cloud is shown before the window opens.
                cloudCallback.setCloudShown(true);
            }
            updateMaskVisibility();
            showPopup();
        } else {
            // Unforced refresh: the window is re-placed only if its size or the anchor position
            // changed.
            refresh(false);
            updateMaskVisibility();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        status = CloudRequestStatus.CLOUD_CANCEL;
    }

    @Override
    protected BaseInputView createSource(Context context, InputData inputData, InputViewParams params) {
        onlineSource = new OnlinePinyinCloudSource(context, inputData, params);
        return onlineSource;
    }

    @Override
    protected BasePinyinCloudView createCloudView(Context context, BaseInputView source) {
        onlineCloudView = new OnlinePinyinCloudView(context, onlineSource);
        return onlineCloudView;
    }

    @Override
    public void onInputEvent(long event, Object idx) {
        final long longFlag = 1L << 14;
        // Bit 14 selects these events. A Bundle payload sets the source position from its "pos"
        // entry, defaulting to 0. Registering as a skin listener happens for any payload.
        if ((event & longFlag) != 0) {
            if (idx instanceof Bundle) {
                Bundle bundle = (Bundle) idx;
                int cid = bundle.getInt("pos", 0);
                onlineSource.setPosition(cid);
            }
            onlineSource.addSkinListener(this);
        }
    }

    @Override
    public void onComposingResult(int operation, int type, boolean singleStandard, ComposingGrid composingGrid) {
        super.onComposingResult(operation, type, singleStandard, composingGrid);

        CloudRequestStatus currentStatus = onlineSource.getRequestStatus();
        // Example: last status START_REQUEST and new START_REQUEST returns here with nothing
        // redrawn. Two DIFF_RESULT statuses in a row fall through, so repeated diff results still
        // refresh the view.
        if (status == currentStatus && currentStatus != CloudRequestStatus.CLOUD_HAS_DIFF_RESULT) {
            if (currentStatus == CloudRequestStatus.CLOUD_CANCEL && isShowing()) {
                dismiss();
            }
            return;
        }

        // A blocked callback wins over any status, so nothing is shown while it reports blocked.
        if(cloudCallback != null && cloudCallback.isCloudBlocked()) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }

        if (currentStatus == CloudRequestStatus.CLOUD_START_REQUEST || currentStatus == CloudRequestStatus.CLOUD_HAS_DIFF_RESULT) {
            //先关闭已显示的浮层
            if (popupHandler != null && popupHandler.isShowing()) {
                popupHandler.dismiss();
            }

            onlineCloudView.setRequestStatus(currentStatus);

            //请求开始时若还显示着上次的差异结果，先关闭
            if (currentStatus == CloudRequestStatus.CLOUD_START_REQUEST && isShowing() && status == CloudRequestStatus.CLOUD_HAS_DIFF_RESULT) {
                dismiss();
            }
            status = currentStatus;
            showOrUpdate();
            // A stat entry is logged each time this branch shows or updates the popup.
            LogAgent.collectStatLog("1866", 1);
        } else {
            //无结果的时候，只更新状态，不需要显示
            status = currentStatus;
            dismiss();
            if (cloudCallback != null) {
                // The callback is told the cloud is hidden, matching the setCloudShown(true) in
                // showOrUpdate.
                cloudCallback.setCloudShown(false);
            }
        }
    }

    @Override
    public void onShowStart() {
        onlineSource.addSkinListener(this);
    }

    @Override
    public void onHideStart() {
        dismiss();
    }

    public void setCloudCallback(Toggleable callback) {
        this.cloudCallback = callback;
    }

    @Override
    public void hideWindow() {
        super.hideWindow();
        // The payload is an Integer rather than a Bundle, so the position stays as it is and only
        // the skin listener is registered.
        onInputEvent(1L << 14, 0);
    }

    public void setPopupHandler(Dismissable handler) {
        this.popupHandler = handler;
    }
}
