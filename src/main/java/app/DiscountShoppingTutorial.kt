/*
 * Shows a three-step tutorial card with close, open and next-step controls. The constructor
 * inflates the layout, wires the three listeners and draws step one. The next-step listener bumps
 * stepIndex and calls updateStep, which redraws the image, description and step label from
 * parallel arrays. The close and open listeners log through collectStepLog and then call
 * onDismissListener.
 */
package app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.input.data.interfaces.InputData

class DiscountShoppingTutorial(private val context: Context, private val inputData: InputData, internal val onDismissListener: () -> Unit) {

    /**
     * Both arrays are indexed by stepIndex, so they must stay the same length.
     */
    private val stepImageIds: IntArray = intArrayOf(
        R.drawable.guide_ds_hint_1,
        R.drawable.guide_ds_hint_2,
        R.drawable.guide_ds_hint_3)

    private val stepDescIds: IntArray = intArrayOf(
        R.string.copy_tao_command,
        R.string.receive_a_coupon,
        R.string.buy_goods_in_details_page)

    /**
     * updateStep keeps this below the array size by resetting it to 0 once it reaches the size.
     */
    internal var stepIndex: Int = 0

    private lateinit var contentView: View

    init {
        initViews()
    }

    fun getContentView(): View {
        return contentView
    }

    internal fun collectStepLog(d_type: String) {
        val log = MapUtils.create()
            .append("opcode", "FT99062")
            .append("d_pkg", inputData.getCurrentEditPackageName())
            .append("d_type", d_type)

        LogAgent.collectBxOpLog(log.map())
    }

    private fun initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.guide_view_discount_shopping, null, false)
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener(DiscountShoppingCloseListener(this))
        contentView.findViewById<View>(R.id.tv_open_discount_shopping).setOnClickListener(DiscountShoppingOpenListener(this))
        contentView.findViewById<View>(R.id.tv_step_hint).setOnClickListener(DiscountShoppingNextStepListener(this))

        updateStep()
    }

    internal fun updateStep() {
        val stepHintView = contentView.findViewById<TextView>(R.id.tv_step_hint)
        // After the third step, a tap makes stepIndex 3, and this resets it to 0.
        if (stepIndex >= stepImageIds.size) {
            stepIndex = 0
        }
        // The last step's button reads look_again, because the next tap returns to step one.
        if (stepIndex == stepImageIds.size - 1) {
            stepHintView.setText(R.string.look_again)
        } else {
            stepHintView.setText(R.string.next_step)
        }
        contentView.findViewById<ImageView>(R.id.iv_hint).setImageResource(stepImageIds[stepIndex])

        val stepDescView = contentView.findViewById<TextView>(R.id.tv_step_desc)
        val stepIndexView = contentView.findViewById<TextView>(R.id.tv_step_index)

        val step = contentView.resources.getString(R.string.step)
        // The step string is a format pattern filled with the one-based number, so index 0 shows
        // as step 1.
        val stepStr = String.format(step, stepIndex + 1)
        stepIndexView.text = stepStr
        stepDescView.setText(stepDescIds[stepIndex])
    }
}
