/*
 * After each text change, runs the base watcher's handling and then turns the cursor-associate run
 * setting off.
 */
package app;

import android.text.Editable;

import com.iflytek.inputmethod.common.view.SimpleTextWatcher;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

public final class CursorAssociateWatcher extends SimpleTextWatcher {
   public CursorAssociateWatcher() {
   }

   public void afterTextChanged(Editable editable) {
      super.afterTextChanged(editable);
      RunConfig.setIsIMEEnableCursorAssociate(false);
   }
}
