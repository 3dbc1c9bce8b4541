/*
 * Single-method contract for back handling that returns a Boolean result to its caller.
 */
package app

interface BackHandler {
    fun handleBack() : Boolean
}
