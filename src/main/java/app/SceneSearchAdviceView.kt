package app

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.manager.ImeCoreService
import com.iflytek.inputmethod.newlayout.InputSkinService

/**
 * The row of scene search advice words under the composing line (or in its popup). Tapping a
 * word drops the composing pinyin, commits the word and hides the row.
 */
class SceneSearchAdviceView(
    val sceneSearchAdvice: SceneSearchAdviceManager,
    private val imeCoreService: ImeCoreService,
    private val inputViewParams: InputViewParams,
    private val inputData: InputData,
    private val inputSkinService: InputSkinService
) : LinearLayout(imeCoreService.context) {

    /** The search whose words are shown, null when the row is cleared. */
    var currentSearch: SceneSearchAdviceManager.PinyinSearch? = null
        private set

    private val words = ArrayList<String>()

    /** True when there is no word to show. */
    val isEmpty: Boolean
        get() = words.isEmpty()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(context.resources.getColor(R.color.scene_search_advice_bg))
    }

    fun setCandidates(search: SceneSearchAdviceManager.PinyinSearch?, candidates: List<String>) {
        currentSearch = search
        words.clear()
        words.addAll(candidates)
        removeAllViews()
        for (word in words) {
            addView(createWordView(word), LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    /** Keeps the width of the candidate bar's more key free at the row's end. */
    fun setMoreWidth(width: Int) {
        setPadding(paddingLeft, paddingTop, width, paddingBottom)
    }

    private fun createWordView(word: String): TextView {
        val res = context.resources
        return TextView(context).apply {
            text = word
            gravity = Gravity.CENTER
            maxLines = 1
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(res.getColor(R.color.scene_search_advice_text))
            background = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_pressed),
                        ColorDrawable(res.getColor(R.color.scene_search_advice_pressed)))
                addState(intArrayOf(), ColorDrawable(0))
            }
            setOnClickListener(View.OnClickListener { commitWord(word) })
        }
    }

    private fun commitWord(word: String) {
        imeCoreService.cancelComposing(true)
        imeCoreService.commitText(word)
        sceneSearchAdvice.hideCandidateView()
    }
}
