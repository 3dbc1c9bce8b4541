/*
 * Supplies the frequency rule for the space key breath guide. The object can be called as a
 * function, and each call builds a new controller.
 */
package app

import com.iflytek.inputmethod.common.frequencycontrol.FrequencyController
import com.iflytek.inputmethod.common.frequencycontrol.FrequencyTime
import com.iflytek.inputmethod.common.frequencycontrol.FrequencyUnit

object SpaceKeyBreathGuideFrequency: () -> FrequencyController {

    override fun invoke(): FrequencyController {
        return createFrequencyController()
    }

    fun createFrequencyController(): FrequencyController {
        // Named space_key_breath_guide, with a cooldown of 1800000 and a time range from hour 19
        // to hour 23.
        return FrequencyController.Builder("space_key_breath_guide")
            .setColdDown(1800000)
            .addTimeRange(
                FrequencyTime(FrequencyUnit.Hour, 19),
                FrequencyTime(FrequencyUnit.Hour, 23)
            )
            .build()
    }
}
