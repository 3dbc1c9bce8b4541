/*
 * Receives a type-finish callback, hands a non-null DrawableGrid to the candidate view with the
 * flag, then always reattaches the view's adapter to its RecyclerView.
 */
package app

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

class AdapterRefreshListener<T>(private val candidateView: SceneSearchAdviceView)
  : OnTypeFinishListener {
  override fun onFinish(type: Int, index: Int, flag: Boolean, o: Any?) {
    applyResult(type, index, flag, o as DrawableGrid?)
  }

  fun applyResult(type: Int, index: Int, flag: Boolean, drawableGrid: DrawableGrid?) {
    drawableGrid?.let {
      candidateView.applyDrawable(it, flag)
    }
    candidateView.recyclerView.adapter = candidateView.adapter
  }
}
