/*
 * Handles a message by registering, only while the manager's alarmScheduled flag is false, a
 * repeating wakeup alarm that fires the manager's pending intent.
 */
package app

import android.app.AlarmManager
import android.os.Handler
import android.os.Message
import android.os.SystemClock

internal object DailyAlarmHandler: Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // Schedules the daily statistics upload only once
        if (!SceneSearchAdviceManager.alarmScheduled) {
            // The interval 86400000 ms is 24 hours, and the first firing is immediate because the
            // trigger time is the current elapsed realtime; a null alarmManager sets nothing, yet
            // the flag below still becomes true.
            SceneSearchAdviceManager.alarmManager?.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 86400000L, SceneSearchAdviceManager.alarmPendingIntent)
            SceneSearchAdviceManager.alarmScheduled = true
        }
        return true
    }
}
