/*
 * Returns true when the owner's assist-context style is dark, read again on every call.
 */
package app

internal class HistoryFeatureChecker(private val owner: AiSearchPanel2) : () -> Boolean {
    override fun invoke(): Boolean {
        return isFeatureEnabled()
    }

    internal fun isFeatureEnabled(): Boolean {
        return owner.assistContext.style.isDark
    }
}
