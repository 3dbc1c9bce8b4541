package com.iflytek.inputmethod.depend.themeskin;

import android.os.Bundle;

import com.iflytek.inputmethod.common.view.widget.GridGroup;

/**
 * Service that loads the assistant panel's skin layout and reports the loaded group.
 */
public interface IAssistantSkinLoadService {

    void loadAssistantSkinInfo(int eventType, int keyCode, Bundle extra, OnAssistantSkinLoadFinishListener listener);

    interface OnAssistantSkinLoadFinishListener {
        void onFinish(GridGroup group);
    }
}
