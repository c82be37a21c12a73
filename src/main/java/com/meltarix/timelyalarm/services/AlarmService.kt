/*
 * Runs a ringing alarm as a foreground service. onStartCommand loads the alarm by id and posts a
 * notification whose Snooze action opens SnoozeReminderActivity and whose Dismiss action
 * broadcasts to HideAlarmReceiver. It then starts sound and vibration and posts a timed stopSelf.
 * onDestroy cancels that timeout, stops both outputs and clears isAlarmRunning.
 * createSilentChannel is shared with CountdownService.
 */
package com.meltarix.timelyalarm.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import com.meltarix.timelyalarm.R
import com.meltarix.timelyalarm.activities.SnoozeReminderActivity
import com.meltarix.timelyalarm.receivers.HideAlarmReceiver
import com.meltarix.timelyalarm.timeutil.AlarmHelper

object AlarmServiceControl {
    @JvmStatic
    fun stop(context: Context) {
        context.stopService(Intent(context, AlarmService::class.java))
    }
}

/**
 * Rings the alarm named by the "alarm_id" extra (started by the alarm set in AlarmHelper) until it
 * is dismissed, snoozed or the ring duration from the settings has passed.
 */
class AlarmService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private var ringtone: Ringtone? = null
    private var vibrator: Vibrator? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or extra gives -1, which matches no stored row, so alarm is null.
        val id = intent?.getIntExtra("alarm_id", -1) ?: -1
        val alarm = AlarmHelper.getRepository(this).getAlarm(id)
        // Both PendingIntents use the alarm id as request code. They stay distinct because one
        // targets an activity and the other a broadcast.
        val pending = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val snooze = PendingIntent.getActivity(
            this, id, Intent(this, SnoozeReminderActivity::class.java).putExtra("alarm_id", id), pending
        )
        val dismiss = PendingIntent.getBroadcast(
            this, id, Intent(this, HideAlarmReceiver::class.java).putExtra("alarm_id", id), pending
        )
        createSilentChannel("Alarm", NotificationManager.IMPORTANCE_HIGH)
        val notification = NotificationCompat.Builder(this, "Alarm")
            .setSmallIcon(R.drawable.ic_play_vector)
            .setContentTitle(alarm?.label?.ifEmpty { null } ?: "Alarm")
            .setContentText(alarm?.let { AlarmHelper.formatTime(this, it.time * 60, false, false) })
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .addAction(0, "Snooze", snooze)
            .addAction(0, "Dismiss", dismiss)
            .build()
        // Called before the null check because a service started through startForegroundService
        // (as AlarmHelper does on API 26+) must enter the foreground promptly, or the system fails
        // the app.
        startForeground(NOTIFICATION_ID, notification)
        if (alarm == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        // A second start while ringing replaces the old sound and vibration instead of layering
        // them.
        stopRinging()
        ringtone = RingtoneManager.getRingtone(this, Uri.parse(alarm.soundUri))?.apply {
            audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()
            if (Build.VERSION.SDK_INT >= 28) isLooping = true
            play()
        }
        if (alarm.vibrate) {
            vibrator = (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).apply {
                // No initial delay, then 500 ms on and 500 ms off. Repeat index 0 loops the
                // pattern until cancel.
                val pattern = longArrayOf(0, 500, 500)
                if (Build.VERSION.SDK_INT >= 26) vibrate(VibrationEffect.createWaveform(pattern, 0))
                else @Suppress("DEPRECATION") vibrate(pattern, 0)
            }
        }
        val settings = AlarmHelper.getSettings(this)
        settings.isAlarmRunning = true
        // Sets the next occurrence now, so a repeating alarm stays armed even if never dismissed.
        // At ring time today's minute is no longer ahead, so nextTime picks a later chosen day: a
        // Mon+Wed 7:00 alarm ringing Monday is set for Wednesday.
        if (alarm.days > 0 && alarm.isEnabled) AlarmHelper.scheduleAlarm(this, alarm, false)
        // Drops the timeout of any earlier start so only the latest one counts.
        handler.removeCallbacksAndMessages(null)
        // The L keeps the product a long. A 300-second duration ends the ringing 300000 ms after
        // this start.
        handler.postDelayed({ stopSelf() }, settings.durationSeconds * 1000L)
        return START_NOT_STICKY
    }

    private fun stopRinging() {
        ringtone?.stop()
        vibrator?.cancel()
        ringtone = null
        vibrator = null
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        stopRinging()
        AlarmHelper.getSettings(this).isAlarmRunning = false
        super.onDestroy()
    }

    private companion object {
        const val NOTIFICATION_ID = 9997
    }
}

/** A notification channel without sound: the services play their own sound or none. */
internal fun Context.createSilentChannel(id: String, importance: Int) {
    // Channels exist only from API 26. Below that, nothing is created and the notification carries
    // its own settings.
    if (Build.VERSION.SDK_INT >= 26) {
        val channel = NotificationChannel(id, id, importance).apply { setSound(null, null) }
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
    }
}
