/*
 * Builds a consent panel for discount shopping with a decline button and an accept button. Each
 * button's listener logs the choice and then calls onDismissListener. The view is inflated in the
 * constructor, so getContentView can be used right after construction.
 */
package app

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.input.data.interfaces.InputData

class DiscountShoppingComplianceGuide(private val context: Context, private val inputData: InputData, internal val onDismissListener: () -> Unit) {

    private lateinit var contentView: View

    init {
        initView()
    }

    fun getContentView(): View {
        return contentView
    }

    /**
     * Sends one log entry whose opcode depends on the choice, together with the package currently
     * being edited.
     */
    internal fun collectComplianceLog(positive: Boolean) {
        val log = MapUtils.create()
            .append("opcode", if (positive) "FT99216" else "FT99217")
            .append("d_pkg", inputData.getCurrentEditPackageName())

        LogAgent.collectBxOpLog(log.map())
    }

    private fun initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.guide_view_discount_shopping_compliance, null, false)
        contentView.findViewById<View>(R.id.negative_button).setOnClickListener(DiscountComplianceNegativeClickListener(this))
        contentView.findViewById<View>(R.id.positive_button).setOnClickListener(DiscountCompliancePositiveClickListener(this))
    }
}
