package app

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.iflytek.figi.FIGI
import android.widget.TextView
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.manager.ImeCoreService
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.newlayout.InputSkinService

/**
 * The row of scene search advice words under the composing line (or in its popup). Tapping a
 * word drops the composing pinyin, commits the word and hides the row.
 * The more key at its end opens the popup listing every advised word (SearchAdviceMorePopup).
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

    /** The row's colours and text size, which the more popup takes on. */
    val showConfig = SceneCandidateShowConfig(
        context.resources.getColor(R.color.scene_search_advice_bg),
        context.resources.getColor(R.color.scene_search_advice_text),
        context.resources.getColor(R.color.scene_search_advice_pressed),
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.resources.displayMetrics),
        context.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
    )

    /** True when there is no word to show. */
    val isEmpty: Boolean
        get() = words.isEmpty()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(showConfig.bgColor)
    }

    fun setCandidates(search: SceneSearchAdviceManager.PinyinSearch?, candidates: List<String>) {
        currentSearch = search
        words.clear()
        words.addAll(candidates)
        removeAllViews()
        for (word in words) {
            addView(createWordView(word), LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        if (words.isNotEmpty()) {
            addView(moreView, LayoutParams(moreWidth, LayoutParams.MATCH_PARENT))
        }
    }

    /** The row's more key takes the place and width of the candidate bar's more key. */
    fun setMoreWidth(width: Int) {
        moreWidth = width
        if (moreView.parent === this) {
            moreView.layoutParams = LayoutParams(width, LayoutParams.MATCH_PARENT)
        }
    }

    private var moreWidth = (40 * resources.displayMetrics.density).toInt()

    /** Opens the popup that lists every word of the shown search. */
    private val moreView: ImageView = ImageView(context).apply {
        setImageResource(R.drawable.scene_search_more_icon)
        scaleType = ImageView.ScaleType.CENTER
        contentDescription = context.getString(R.string.scene_search_more)
        setOnClickListener { showMorePopup() }
    }

    private fun showMorePopup() {
        val search = currentSearch ?: return
        val inputMode = FIGI.getBundleContext().getServiceSync(InputMode::class.java.name) as InputMode? ?: return
        SearchAdviceMorePopup(this, search, ArrayList(words), showConfig, inputSkinService, inputMode)
                .show(imeCoreService, inputViewParams, 1f)
    }

    private fun createWordView(word: String): TextView {
        return TextView(context).apply {
            text = word
            gravity = Gravity.CENTER
            maxLines = 1
            setTextSize(TypedValue.COMPLEX_UNIT_PX, showConfig.textSize)
            setTextColor(showConfig.normalColor)
            background = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_pressed),
                        ColorDrawable(showConfig.focusedColor))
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
