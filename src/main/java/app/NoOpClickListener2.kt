/*
 * Shared singleton click listener whose onClick does nothing at all.
 */
package app

import android.view.View

object NoOpClickListener2 : View.OnClickListener {
  override fun onClick(view: View) {}
}
