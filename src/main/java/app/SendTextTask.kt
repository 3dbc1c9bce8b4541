/*
 * Delayed task that passes the picked item's type and the captured text to
 * IBiuBiuAbility.sendText.
 */
package app

import com.iflytek.inputmethod.depend.main.services.IBiuBiuAbility

class SendTextTask(
    private val biuBiuAbility: IBiuBiuAbility,
    private val context: BiuBiuPanel,
    private val item: StateInfo,
    private val text: String
) : BaseTask() {
    override fun execute() {
        biuBiuAbility.sendText(item.itemType, text, 1)
    }
}
