/*
 * Declares one check for whether input may proceed, optionally forced.
 */
package app

interface InputGate {
    fun canProceed(force: Boolean): Boolean
}
