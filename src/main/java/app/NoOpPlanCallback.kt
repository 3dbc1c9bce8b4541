/*
 * Shared callback that ignores any badge list it receives, including null.
 */
package app

import java.util.ArrayList

internal object NoOpPlanCallback : ((ArrayList<MenuBadgeBean>?) -> Unit) {
    override fun invoke(menuPlans: ArrayList<MenuBadgeBean>?) {}
}
