/*
 * A popup that fills its parent, hosts the given content over a translucent black backdrop, and
 * closes on any tap on the content or on its OK button.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.PopupWindowCompat;
import android.view.View;

import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;

public class ClipboardPopupWindow extends FixedPopupWindow {
    public ClipboardPopupWindow(Context context) {
        super(context);
    }

    public void setupContent(View content) {
        setContentView(content);
        // A tap anywhere on the content closes the popup, not only a tap on a button.
        content.setOnClickListener((v) -> dismiss());
        View view = content.findViewById(R.id.custom_dialog_ok);
        if (view != null) {
            view.setOnClickListener((v) -> dismiss());
        }
        // -1 is MATCH_PARENT, so both dimensions fill the parent.
        setWidth(-1);
        setHeight(-1);
        setClippingEnabled(true);
        setInputMethodMode(15);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        // setupContent must run before the popup is shown, because it supplies the content, size
        // and window type.
        PopupWindowCompat.setWindowLayoutType(this, 1002);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

}
