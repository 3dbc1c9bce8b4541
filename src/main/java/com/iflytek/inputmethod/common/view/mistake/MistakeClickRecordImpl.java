package com.iflytek.inputmethod.common.view.mistake;

import android.os.Bundle;

import com.iflytek.inputmethod.depend.mistake.IMistakeClickBinder;

/**
 * The main process's side of the mistake-click service: keeps each show, click, action and
 * dismissal in MistakeClickRecordHelper. A show and a click are kept as actions named after their
 * kind and code.
 */
public class MistakeClickRecordImpl extends IMistakeClickBinder.Stub {

    @Override
    public void recordShow(String bundleName, Bundle data) {
        MistakeClickRecordHelper.getInstance().recordAction("show:" + bundleName, data);
    }

    @Override
    public void recordClick(String bundleName, String type, Bundle data) {
        MistakeClickRecordHelper.getInstance().recordAction("click:" + bundleName + ":" + type, data);
    }

    @Override
    public void recordAction(String logType, Bundle data) {
        MistakeClickRecordHelper.getInstance().recordAction(logType, data);
    }

    @Override
    public void recordDismiss(String bundleName, Bundle data) {
        MistakeClickRecordHelper.getInstance().recordDismiss(bundleName, data);
    }
}
