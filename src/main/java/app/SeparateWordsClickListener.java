/*
 * Opens the word-splitting popup for one clipboard item. After logging and a bounds check, the
 * item text goes into a Bundle with fromType 3 and is passed to the popup manager with popup id 43
 * and the menu's separateRight flag.
 */
package app;

import android.os.Bundle;
import android.view.View;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;

class SeparateWordsClickListener implements View.OnClickListener {

    final ClipBoardMenuView menu;

    final int position;

    SeparateWordsClickListener(ClipBoardMenuView menu, int position) {
        this.menu = menu;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        menu.reportClick("2");
        if (menu.clipboardItems == null || position < 0 || position >= menu.clipboardItems.size()) {
            return;
        }
        String selectedText = menu.clipboardItems.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("needSeparateWords", selectedText);
        bundle.putInt("fromType", 3);
        // The popup manager service is fetched synchronously from the bundle context on each
        // click.
        IPopupManager service = (IPopupManager) FIGI.getBundleContext().getServiceSync(IPopupManager.class.getName());
        service.showPopupWindow(43, menu.separateRight, bundle);
    }
}
