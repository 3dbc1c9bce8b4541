/*
 * Ends the receiver owner's session only on code "000000". It then reports the code to the
 * receiver's listener whatever the result.
 */
package app

internal class OptLoverRunnable(private val receiver: LoverCodeReceiver, private val code: String) : Runnable {
    override fun run() {
        if (this.code == "000000") {
            this.receiver.owner.onSessionEnd()
        }
        this.receiver.listener.onOptLover(this.code)
    }

}
