/*
 * Runs the countdown for the whole process, driven by TimerState events on the EventBus. A Start
 * event creates a CountDownTimer that posts and stores a Running state each second, then posts
 * Finish and ServiceStopEvent when time runs out. Finish shows a notification and posts Reset,
 * Pause becomes a Paused event carrying the last remaining time, and Paused or Idle cancel the
 * timer. countDownTimer and remainingMillis are shared between the tick callback and these
 * handlers. Process lifecycle callbacks hand a running countdown to the countdown service when the
 * app leaves the foreground, and post service stop and start events when it returns.
 */
package com.meltarix.timelyalarm

import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.meltarix.timelyalarm.activities.ActivityTimeUp
import com.meltarix.timelyalarm.model.TimerState
import com.meltarix.timelyalarm.services.AlarmServiceControl
import com.meltarix.timelyalarm.services.CountdownServiceControl
import com.meltarix.timelyalarm.services.ServiceStartEvent
import com.meltarix.timelyalarm.services.ServiceStopEvent
import com.meltarix.timelyalarm.timeutil.AlarmHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class App : Application(), LifecycleObserver {

    /**
     * Latest timer created by a Start event, kept so the Idle and Paused handlers can cancel it;
     * null until the first Start.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Written by every tick and read by the Pause handler as the time left; it stays 0 until a
     * tick has run.
     */
    private var remainingMillis: Long = 0

    override fun onCreate() {
        super.onCreate()

        // These settings are set to fixed values on every process start, replacing whatever was
        // stored before.
        AlarmHelper.getSettings(this).notificationsEnabled = true
        AlarmHelper.getSettings(this).vibrationEnabled = true
        AlarmHelper.getSettings(this).soundEnabled = true
        AlarmHelper.getSettings(this).autoStart = true
        AlarmHelper.getSettings(this).isKeepScreenOn = true
        AlarmHelper.getSettings(this).launchMode = 1
        // Observing ProcessLifecycleOwner makes the @OnLifecycleEvent methods below follow the app
        // as a whole rather than any single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // EventBus routes each posted TimerState to the onMessageEvent overload whose parameter
        // type matches, so registration must happen before any timer event is posted.
        EventBus.getDefault().register(this)
    }

    override fun onTerminate() {
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().unregister(this)
        super.onTerminate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(start: TimerState.Start) {
        // Ticks every 1000 ms; for a duration of 60000 the ticks report about 59000, 58000 and so
        // on down toward 0, then onFinish runs.
        countDownTimer = object : CountDownTimer(start.duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                remainingMillis =millisUntilFinished
                val running = TimerState.Running(start.duration, millisUntilFinished)
                EventBus.getDefault().post(running)
                // Storing Running is what lets onAppBackgrounded and onAppPaused detect a live
                // countdown and start the countdown service.
                AlarmHelper.getSettings(this@App).updateState(running)
            }

            override fun onFinish() {
                EventBus.getDefault().post(TimerState.Finish(start.duration))
                EventBus.getDefault().post(ServiceStopEvent)
                // The time-up screen opens only on a locked device; otherwise the notification
                // from the Finish handler is what the user sees.
                notifyFinishedIfLocked(start.duration)
            }
        }.start()
    }

    // Shows the time-up screen only while the device is locked
    private fun notifyFinishedIfLocked(duration: Long) {
        val km = applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (km.isKeyguardLocked) {
            val intent = Intent(this, ActivityTimeUp::class.java).apply {
                // NEW_TASK is needed because the activity is started from the Application context,
                // outside any activity task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(finish: TimerState.Finish) {

        // A fixed notification id of 9998 means a later finish replaces this notification rather
        // than adding a second one.
        val notification = AlarmHelper.buildNotification(
            this,
            AlarmHelper.getNotificationTitle(this),
            false
        )
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
            9998,
            notification
        )
        // The stored state ends as Reset, not Finish, because the Reset handler persists it right
        // after the notification.
        EventBus.getDefault().post(TimerState.Reset.INSTANCE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(reset: TimerState.Reset) {
        AlarmHelper.getSettings(this).updateState(reset)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(pause: TimerState.Pause) {
        // Pause does not stop the timer itself; it posts Paused with the last tick's value, e.g.
        // Paused(duration, 42000), and the Paused handler saves it and cancels.
        EventBus.getDefault().post(TimerState.Paused(pause.duration, remainingMillis))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(idle: TimerState.Idle) {
        AlarmHelper.getSettings(this).updateState(idle)
        // The state is stored before cancelling; the safe call skips cancelling when no Start has
        // created a timer yet.
        countDownTimer?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(paused: TimerState.Paused) {
        AlarmHelper.getSettings(this).updateState(paused)
        countDownTimer?.cancel()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onAppDestroyed() {
        // The alarm service is stopped only when the settings report it as running.
        if (AlarmHelper.getSettings(this).isAlarmRunning) {
            AlarmServiceControl.stop(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForegrounded() {
        AlarmHelper.getSettings(this).launchMode = 1
        // Stop is posted before start, so subscribers see the service stopped and then started
        // again each time the app comes to the foreground.
        EventBus.getDefault().post(ServiceStopEvent)
        EventBus.getDefault().post(ServiceStartEvent)

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {
        val runningState = AlarmHelper.getSettings(this).timerState
        // Only a Running state hands the countdown to the service; Paused or Idle states start
        // nothing.
        if (runningState is TimerState.Running) {
            CountdownServiceControl.start(this)
        }
    }


    /**
     * ON_PAUSE comes before ON_STOP, so a running countdown can reach
     * CountdownServiceControl.start from both callbacks; this one also stops a running alarm
     * service.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onAppPaused() {
        val runningState = AlarmHelper.getSettings(this).timerState
        if (runningState is TimerState.Running) {
            CountdownServiceControl.start(this)
        }
        if (AlarmHelper.getSettings(this).isAlarmRunning) {
            AlarmServiceControl.stop(this)
        }
    }

}
