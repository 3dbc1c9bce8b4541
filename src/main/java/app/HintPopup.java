/*
 * Shows the lovers interaction panel in a popup the size of the input view, which it gets from the
 * IImeShow service. Once the popup is shown, it logs the current editor's package and, when
 * getNextUnreadMsg(2) finds a message, opens a read-and-destroy dialog. The popupWindow and
 * interactHelper fields are package-visible so that the close-click and dismiss listeners can
 * dismiss the window and release the helper.
 */
package app;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.lovers.dialog.LoverReadDestroyDialog;
import com.iflytek.inputmethod.depend.lovers.helper.LoverHelper;
import com.iflytek.inputmethod.depend.lovers.helper.LoverInteractHelper;
import com.iflytek.inputmethod.depend.lovers.view.LoverInteractView;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

public class HintPopup implements IPopupWindow{
    @Nullable PopupWindow popupWindow;
    @NonNull
    private final Context context;
    LoverInteractHelper interactHelper;
    public HintPopup(@NonNull Context context){
        this.context = context;
    }
    @Override
    public void show(int parentWidth, boolean isImeShow) {
        IImeShow imeShow = (IImeShow) FIGI.getBundleContext().getServiceSync(IImeShow.class.getName());

        // The service may return null; in that case no log is written and no dialog is shown.
        popupWindow = imeShow.showInputViewSizeEqualPopup(createContentView(), false, new PopupDismissListener(this));
        if (popupWindow != null) {
            reportInputPackage();
            if (LoverHelper.getInstance().getNextUnreadMsg(2) != null) {
                LoverReadDestroyDialog.Companion.showDialog(imeShow,context);
            }
        }

    }
    private void reportInputPackage() {
        IImeCore imeCore = (IImeCore) FIGI.getBundleContext().getServiceSync(IImeCore.class.getName());
        // Starts empty, so a missing EditorInfo or package name skips the log entry.
        String pkgName = "";
        EditorInfo editorInfo = imeCore.getEditorInfo();
        if (editorInfo != null) {
            pkgName = editorInfo.packageName;
        }

        if (!TextUtils.isEmpty(pkgName)) {
            LogAgent.collectOpLog("FT58715", MapUtils.create()
                .append("d_pkg", pkgName)
                .map());
        }
    }

    private CommonPopupFrameLayout createContentView(){
        CommonPopupFrameLayout view;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = (CommonPopupFrameLayout) inflater.inflate(R.layout.lovers_panel, null);
        LoverInteractView loverInteractView = (LoverInteractView) view.findViewById(R.id.loverInteractView);
        // Any helper left from an earlier show is released first, so only one helper stays bound.
        if(interactHelper != null){
            interactHelper.release();
        }
        interactHelper = new LoverInteractHelper(2, loverInteractView);
        interactHelper.bind();
        // The listener reads popupWindow when the click happens, not now; at this point the field
        // is still unset, because show assigns it only after this method returns.
        view.findViewById(R.id.ivClose).setOnClickListener(new HintPopupCloseClickListener(this));
        return view;
    }
    /**
     * This popup ignores input-view, data and night-mode changes.
     */
    @Override
    public void notifyInputViewChanged(ViewGroup inputView) {


    }

    @Override
    public void notifyInputDataChanged(long updateFlag, Object data) {

    }

    @Override
    public void setNightMode(boolean nightMode) {

    }
}
