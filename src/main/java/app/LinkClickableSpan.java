/*
 * Clickable span for a link. A click passes the URL to the optional listener and then opens it
 * through the settings utility, and the link is drawn without an underline.
 */
package app;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.iflytek.inputmethod.depend.privacypolicy.PrivacyDialogContentResolver;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;

public final class LinkClickableSpan extends ClickableSpan {
   final PrivacyDialogContentResolver.OnLinkClickListener linkListener;
   final String url;
   final Context context;

   public LinkClickableSpan(PrivacyDialogContentResolver.OnLinkClickListener listener, String url, Context context) {
      this.linkListener = listener;
      this.url = url;
      this.context = context;
   }

   public void onClick(View view) {
      if(linkListener != null) {
         linkListener.onLinkClick(url);
      }

      // Runs even with no listener, so the page always opens; the empty string and -1 are passed
      // as given.
      CommonSettingUtils.launchMmpActivity(context, url, "", true, -1);
   }

   public void updateDrawState(TextPaint paint) {
      paint.setUnderlineText(false);
   }
}
