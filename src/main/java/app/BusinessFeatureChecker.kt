/*
 * Returns true when the owner's assist-context style is dark, read fresh on each call.
 */
package app

internal class BusinessFeatureChecker(private val owner: AiSearchPanel) : () -> Boolean {
    override fun invoke(): Boolean {
        return isFeatureEnabled()
    }

    private fun isFeatureEnabled(): Boolean {
        return owner.assistContext.getStyle().isDark
    }
}
