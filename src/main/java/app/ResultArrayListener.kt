/*
 * Writes the IntArray from a skin options load into the view model's rectLiveData, whatever the
 * keyboard type, language type or success flag that come with it.
 */
package app

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

internal class ResultArrayListener(private val viewModel: KeyboardLayoutViewModel) :
    OnTypeFinishListener<IntArray> {

    override fun onFinish(keyboardType: Int, languageType: Int, success: Boolean,
                          rects: IntArray) {
        publishRects(keyboardType, languageType, success, rects)
    }

    fun publishRects(keyboardType: Int, languageType: Int, success: Boolean,
                     rects: IntArray) {
        viewModel.rectLiveData_.value = rects
    }
}
