/*
 * Splits playback between a view and a presenter. The view shows progress, reports whether it is
 * playing and stops. The presenter starts, seeks, pauses and manages PlayerListener registrations.
 */
package app

interface PlayerContract {
    interface PlayerView {
        fun setProgress(progress: Int)
        fun isPlaying(): Boolean
        fun stop()
    }

    interface PlayerPresenter {
        fun start()
        fun seek(progress: Int)
        fun addListener(listener: PlayerListener)
        fun pause()
        fun removeListener(listener: PlayerListener)
        fun isPaused(): Boolean
    }
}
