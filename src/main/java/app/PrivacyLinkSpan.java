/*
 * A clickable span for the friend-mode summary link. A tap closes all clipboard views through the
 * callback, logs an operation, and opens the friend-mode page.
 */
package app;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardViewCallBack;

class PrivacyLinkSpan extends ClickableSpan {
    final IClipBoardViewCallBack callback;
    final ClipboardSettingsView.SettingItem item;
    final Context context;

    PrivacyLinkSpan(ClipboardSettingsView.SettingItem item, IClipBoardViewCallBack callback, Context context){
        this.item = item;
        this.callback = callback;
        this.context = context;
    }
    @Override
    public void onClick(View widget) {
        if (callback != null){
            // With a null callback, the views stay open but the page still opens.
            callback.dismissAll();
        }
        LogAgent.collectOpLog("FT24901");
        ClipboardCommitter.openFriendModePage(context, false);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Unlike ClickableSpan's default, this does not set the link color, so the
        // ForegroundColorSpan color stays in effect and only the underline is added.
        ds.setUnderlineText(true);
    }
}
