/*
 * Models an action run through its single parameterless execute method.
 */
package app

interface Action {
    fun execute()
}
