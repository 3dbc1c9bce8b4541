/*
 * Translate-mode callback that, only on success, stores its value and the reported index in slot 0
 * of the owner's commit arrays.
 */
package app

class StateWriter internal constructor(
    private val owner: FeatureListAssist,
    private val value: String
) : TranslateModeListener {

    override fun onResult(success: Boolean, index: Int) {
        if (success) {
            owner.commitString[0] = value
            owner.commitStringLength[0] = index
        }
    }
}
