/*
 * Holds a RoundImageView that callers load images into directly; the holder has no bind method of
 * its own.
 */
package app

import android.support.v7.widget.RecyclerView
import android.view.View
import com.iflytek.inputmethod.smartassistant.display.view.postcomment.RoundImageView

class RoundImageViewHolder(itemView: View, assistContext: AssistContext) : RecyclerView.ViewHolder(itemView) {
    val imageView: RoundImageView = itemView.findViewById(R.id.riv_smart_assistant_image)

}
