package app

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow

/**
 * The list of translate modes shown over the translate panel. Modes follow TranslatePanel's
 * labels: 0 Chinese to English, 1 English to Chinese, 2 to 9 Chinese to another language and
 * 10 to 17 that language back to Chinese. Picking a row closes the list and reports its mode.
 */
object TranslateModeSelector {

    private val OTHER_LANGUAGES = intArrayOf(
        R.string.japanese_mode,
        R.string.korean_mode,
        R.string.thai_mode,
        R.string.vietnamese_mode,
        R.string.spanish,
        R.string.french_mode,
        R.string.german_mode,
        R.string.russian_mode
    )

    /** Source and target label of a mode. */
    private fun labels(mode: Int): Pair<Int, Int> = when (mode) {
        0 -> Pair(R.string.chinese_mode, R.string.english_mode)
        1 -> Pair(R.string.english_mode, R.string.chinese_mode)
        in 2..9 -> Pair(R.string.chinese_mode, OTHER_LANGUAGES[mode - 2])
        else -> Pair(OTHER_LANGUAGES[mode - 10], R.string.chinese_mode)
    }

    fun show(anchor: View, context: Context, currentMode: Int, listener: OnTranslateModeSelectListener) {
        val rows = (0..17).map { mode ->
            val (from, to) = labels(mode)
            val row = context.getString(from) + " \u2192 " + context.getString(to)
            if (mode == currentMode) "\u2713 $row" else row
        }
        val list = ListView(context)
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, rows)
        list.setBackgroundColor(Color.WHITE)
        val popup = PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, anchor.height.takeIf { it > 0 }
            ?: ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        popup.isOutsideTouchable = true
        list.setOnItemClickListener { _, _, position, _ ->
            popup.dismiss()
            listener.onModeSelected(position)
        }
        if (anchor.windowToken != null) {
            popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        }
    }
}
