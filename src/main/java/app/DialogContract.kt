/*
 * Declares what a dialog view offers: showing, hiding, dismissing and setting its message,
 * optionally with a force flag.
 */
package app

interface DialogContract {
    interface DialogView {
        fun show()
        fun setMessage(value: String)
        fun setMessageWithFlag(value: String, force: Boolean)
        fun hide()
        fun dismiss()
    }
}
