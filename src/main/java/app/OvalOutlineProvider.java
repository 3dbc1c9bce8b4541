/*
 * Sets the outline to an oval fitting the current bounds, after copying them into the inherited
 * rect.
 */
package app;

import android.graphics.Outline;
import android.support.annotation.RequiresApi;

@RequiresApi(21)
class OvalOutlineProvider extends BoundsDrawable {
   public void getOutline(Outline outline) {
      copyBounds(rect);
      outline.setOval(rect);
   }
}
