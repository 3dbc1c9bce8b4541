/*
 * Toggles the previewed symbol's favorite status: removes it when already collected, otherwise
 * adds it, each with a listener that refreshes the preview when done.
 */
package app

import android.view.View

internal class FavoriteClickListener(internal val owner: EmoticonPreviewView) : View.OnClickListener {
    override fun onClick(view: View) {
        if (owner.symbol != null) {
            val pickerSymbol = owner.symbol!!.parsedSymbol
            if (pickerSymbol != null) {
                if (owner.business.isCollected(pickerSymbol)) {
                    // True only when the emoticon's id is emoticon_id_10.
                    val isFullEmotion = owner.emoticon != null && "emoticon_id_10" == owner.emoticon!!.getId()
                    owner.business.removeCollect(pickerSymbol, isFullEmotion, RemoveFavoriteListener(this))
                } else {
                    owner.business.collect(pickerSymbol, AddFavoriteListener(this))
                }
            }
        }
    }
}
