/*
 * Long-click handler for one candidate word: it forwards the word to the view's long-click
 * handling, logs the word, its position and the current search input, then consumes the event.
 */
package app

import android.view.View
import com.iflytek.inputmethod.depend.datacollect.LogAgent

class CandidateLongClickListener(
  private val outer: SceneSearchAdviceView.CandidateAdapter,
  private val word: String,
  private val position: Int,
) : View.OnLongClickListener {
  override fun onLongClick(v: View): Boolean {
    outer.getView().onCandidateLongClick(word)
    LogAgent.collectOpLog(
      "FT12009",
      mapOf(
        "d_word_show" to word,
        "d_word_locate" to position.toString(),
        "d_word_input" to outer.getView().currentSearch?.input
      )
    )
    return true
  }
}
