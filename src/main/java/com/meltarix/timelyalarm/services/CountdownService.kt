/*
 * Keeps the running timer visible in a foreground notification. CountdownServiceControl starts it
 * and onStartCommand shows the tick saved in settings. TimerState.Running events on the default
 * EventBus refresh the text, and a ServiceStopEvent ends it.
 */
package com.meltarix.timelyalarm.services

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.text.format.DateUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.meltarix.timelyalarm.R
import com.meltarix.timelyalarm.model.TimerState
import com.meltarix.timelyalarm.timeutil.AlarmHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object ServiceStartEvent

object ServiceStopEvent

object CountdownServiceControl {
    @JvmStatic
    fun start(context: Context) {
        ContextCompat.startForegroundService(context, Intent(context, CountdownService::class.java))
    }
}

/**
 * Shows the time left while the timer runs with the app in the background. It stops on
 * ServiceStopEvent.
 */
class CountdownService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        createSilentChannel("Countdown", NotificationManager.IMPORTANCE_LOW)
        // Registered in onCreate and unregistered in onDestroy, so an instance receives events
        // only while it exists.
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val state = AlarmHelper.getSettings(this).timerState
        // startForeground runs even when no timer is running, because a startForegroundService
        // start must reach the foreground. stopSelf then ends the service.
        startForeground(NOTIFICATION_ID, notification((state as? TimerState.Running)?.tick ?: 0))
        if (state !is TimerState.Running) stopSelf()
        return START_NOT_STICKY
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Running) {
        // Reuses the same id, so each tick replaces the notification instead of adding another.
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification(state.tick))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ServiceStopEvent) {
        stopSelf()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * tick is in milliseconds and formatElapsedTime takes whole seconds, so 65400 ms shows as
     * 01:05. setOnlyAlertOnce keeps updates from alerting again.
     */
    private fun notification(tickMillis: Long): Notification =
        NotificationCompat.Builder(this, "Countdown")
            .setSmallIcon(R.drawable.ic_play_vector)
            .setContentTitle("Timer")
            .setContentText(DateUtils.formatElapsedTime(tickMillis / 1000))
            .setOnlyAlertOnce(true)
            .build()

    private companion object {
        const val NOTIFICATION_ID = 9996
    }
}
