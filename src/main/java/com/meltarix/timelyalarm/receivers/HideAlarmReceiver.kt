/*
 * Handles the Dismiss action from AlarmService's notification. It stops the ringing service,
 * updates the stored alarm, then signals listeners through a process-wide PublishSubject exposed
 * by events().
 */
package com.meltarix.timelyalarm.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.meltarix.timelyalarm.services.AlarmServiceControl
import com.meltarix.timelyalarm.timeutil.AlarmHelper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Dismisses the ringing alarm named by the "alarm_id" extra: a one-off alarm is turned off, a
 * repeating one is set for its next time. Then the alarm list is told to reload.
 */
class HideAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        AlarmServiceControl.stop(context)
        val id = intent.getIntExtra("alarm_id", -1)
        val repository = AlarmHelper.getRepository(context)
        val alarm = repository.getAlarm(id)
        if (alarm != null) {
            // days <= 0 covers today (-1), next day (-2) and an empty mask. A disabled repeating
            // alarm is left as it is.
            if (alarm.days <= 0) {
                repository.setAlarmEnabled(id, false)
                AlarmHelper.cancelAlarm(context, id)
            } else if (alarm.isEnabled) {
                AlarmHelper.scheduleAlarm(context, alarm, false)
            }
        }
        subject.onNext(true)
    }

    companion object {
        /**
         * A PublishSubject keeps no past values, so only subscribers present at dismissal get the
         * reload signal.
         */
        private val subject = PublishSubject.create<Boolean>()

        @JvmStatic
        fun events(): Observable<Boolean> = subject
    }
}
