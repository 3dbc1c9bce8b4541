/*
 * Consumes every long click by returning true, marking it handled.
 */
package app;

import android.view.View;

public final class LongClickConsumer implements View.OnLongClickListener {
   public LongClickConsumer() {
   }

   public boolean onLongClick(View view) {
      return true;
   }
}
