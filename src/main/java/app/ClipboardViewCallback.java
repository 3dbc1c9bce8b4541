/*
 * Gives the clipboard view access to the keyboard. It commits chosen text through the owning
 * popup's committer, opens dialogs and the clipboard manager screen through IImeShow, and closes
 * popups through IPopupManager. It also reads and writes clipboard and night-mode settings.
 * displayHeight is the popup height passed in by ClipboardPopup, and getInputWidth returns 0 when
 * params is null.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardViewCallBack;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

class ClipboardViewCallback implements IClipBoardViewCallBack {

    final ClipboardPopup owner;
    final ImeCoreService service;
    final InputViewParams params;
    final int displayHeight;
    final IImeShow imeShow;
    final Context context;

    ClipboardViewCallback(ClipboardPopup owner,
            ImeCoreService service,
            InputViewParams params, int displayHeight,
            IImeShow imeShow,Context context)
    {
        this.owner = owner;
        this.service = service;
        this.params = params;
        this.displayHeight = displayHeight;
        this.imeShow = imeShow;
        this.context=context;
    }

    @Override
    public void showDialogNotDismissPopWindow(Dialog dialog) {
        if (imeShow == null) {
            return;
        }

        imeShow.showDialogNotDismissPopWindow(dialog);
    }

    @Override
    public void commitClipBoardContent(String text)
    {
        // Nothing is committed without a service; otherwise the text goes through owner.committer
        // with a ClipboardCommitHandler that does the final commit and counts it.
        if (service == null) {
            return;
        }

        owner.committer.commit(service.getEditorInfo(),text,new ClipboardCommitHandler(this),1);
    }

    @Override
    public void dismissAll()
    {
        // The manager is looked up synchronously from the FIGI bundle context on each call instead
        // of being kept in a field.
        IPopupManager manager = (IPopupManager)FIGI.getBundleContext().getServiceSync(IPopupManager.class.getName());
        manager.dismissAll();
    }

    @Override
    public boolean isClipboardFirstShow()
    {
        return RunConfig.isClipboardFirstShow();
    }

    @Override
    public void jumpToManagerPage()
    {
        if (imeShow == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClassName(context,"com.iflytek.inputmethod.input.view.display.clipboard.ClipBoardManagerActivity");
        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP with
        // SINGLE_TOP reuses an open manager page instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        imeShow.launchActivity(intent);
    }

    @Override
    public void setClipBoardViewFirstShow()
    {
        // Stores true in the same flag that isClipboardFirstShow reads.
        RunConfig.setIsClipboardFirstShow(true);
    }

    @Override
    public int getInputWidth()
    {
        if(params == null)
        {
            return 0;
        }
        return params.getInputWidth();
    }

    @Override
    public int getDisplayHeight()
    {
        return displayHeight;
    }

    @Override
    public boolean isNightModeEnable()
    {
        return Settings.isNightModeEnable();
    }

}
