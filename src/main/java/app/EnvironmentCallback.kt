/*
 * Declares one callback method that is handed a LayoutEnvironment.
 */
package app

interface EnvironmentCallback {
    fun onEnvironmentReady(env: LayoutEnvironment)
}
