/*
 * Adds nothing to KmsInputViewModel and only gives that base its own type.
 */
package app

class SeparateKeyboardViewState : KmsInputViewModel()
