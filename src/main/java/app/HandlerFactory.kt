/*
 * Supplies a new Handler, bound to the calling thread's Looper, on each invoke.
 */
package app

import android.os.Handler

private object HandlerFactory : Function0<Handler> {
    override fun invoke(): Handler {
        return Handler()
    }
}
