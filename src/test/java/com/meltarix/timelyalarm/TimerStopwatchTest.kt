/*
 * Exercises the timer and stopwatch pages end to end under Robolectric, advancing the paused main
 * looper's clock so that countdowns and ticks run. Each test launches through SplashActivity,
 * switches pages from the bottom navigation and taps views. It then checks the screen text, the
 * fab's icon resource, the TimerState and stopwatch fields stored through AlarmHelper, and the
 * notifications posted to NotificationManager. The keypad screen is built separately from the
 * intent that main records, and its result is fed back by hand. A before hook shortens the frame
 * delay, and an after hook clears process-wide state so that tests do not see each other's
 * observers and subscribers.
 */
package com.meltarix.timelyalarm

import android.app.Activity
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.res.util.text.NumberParser
import com.meltarix.timelyalarm.activities.ActivityTimeUp
import com.meltarix.timelyalarm.activities.AddingNewTime
import com.meltarix.timelyalarm.activities.SplashActivity
import com.meltarix.timelyalarm.model.TimerState
import com.meltarix.timelyalarm.services.CountdownService
import com.meltarix.timelyalarm.timeutil.AlarmHelper
import com.shawnlin.numberpicker.NumberPicker
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Timer (presets, keypad, pause, reset, time-up) and stopwatch, driven from the launcher. */
@RunWith(RobolectricTestRunner::class)
class TimerStopwatchTest {
    private val app = RuntimeEnvironment.getApplication()
    private val nm = app.getSystemService(NotificationManager::class.java)

    // Robolectric's frames move the clock 15 ms each: the stopwatch's 10 ms ticks would never catch up.
    @Before
    fun shortFrames() = ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))

    // EventBus keeps one process-wide instance; each test's App and fragments register anew.
    @After
    fun freshBus() {
        // ProcessLifecycleOwner is a static singleton that outlives each test's application, so
        // this test's App is removed from it as an observer.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(app as App)
        // Clearing EventBus's private static defaultInstance by reflection makes the next
        // getDefault() call build a new bus with no subscribers.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * idleFor moves the looper clock forward by ms and runs everything that falls due in that
     * time.
     */
    private fun idleMs(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun idle(s: Long = 0) = idleMs(s * 1000)
    private fun launch(tab: Int? = null): Activity = StartApp.launchMain(
        Intent(app, SplashActivity::class.java).apply { tab?.let { putExtra("open_tab", it) } }).also { idle() }
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.fabIcon() = shadowOf(findViewById<ImageView>(R.id.fab).drawable).createdFromResId
    /**
     * Reads mm:ss text as a total in seconds; for example, 00:30 gives 30. It fails if the text
     * has no colon.
     */
    private fun Activity.secondsLeft() = text(R.id.timerText).split(":").let { it[0].toInt() * 60 + it[1].toInt() }
    /**
     * Returns the time-up notification under the id the app posts it with, or null while none is
     * showing.
     */
    private fun timeUp() = shadowOf(nm).getNotification(9998)
    /**
     * Drains the app's queue of started activities and returns the first ActivityTimeUp intent.
     * Other intents are discarded, and the result is null once the queue is empty.
     */
    private fun timeUpScreen() = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { it.component?.className == ActivityTimeUp::class.java.name }

    /**
     * The bottom navigation item with id Settings opens the timer page.
     */
    private fun timerPage() = launch().apply { click(R.id.Settings) }
    private fun startOneMinute() = timerPage().apply {
        // The preset is one minute, as the 01:00 title asserted later shows. The fab then starts
        // it.
        click(R.id.frequentButton); click(R.id.presetOneButton); click(R.id.fab)
    }

    /** Opens AddingNewTime from the second frequentButton tap and presses its keys. */
    private fun keypad(main: Activity, vararg keys: Int): Pair<Intent, AddingNewTime> {
        main.click(R.id.frequentButton); main.click(R.id.frequentButton)
        // The keypad is started for a result, so its intent is taken from the for-result queue.
        val started = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(AddingNewTime::class.java.name, started.component!!.className)
        val pad = Robolectric.buildActivity(AddingNewTime::class.java, started).setup().get()
        keys.forEach { pad.click(it) }
        return started to pad
    }

    @Test
    fun oneMinutePresetCountsDownToTimeUpNotification() {
        val main = startOneMinute()
        idle(30)
        // The ranges allow a second of slack either way for tick timing. A progress near 50 means
        // the bar tracks the elapsed share, which is half of 60 seconds.
        assertTrue(main.secondsLeft() in 29..31)
        assertTrue(main.findViewById<ProgressBar>(R.id.progressBar).progress in 48..52)
        assertEquals(R.drawable.ic_pause_vector, main.fabIcon())
        assertNull(timeUp())
        // 30 + 31 = 61 seconds, so the 60-second mark has passed.
        idle(31)
        assertEquals("01:00 timer is up", shadowOf(timeUp()).contentTitle)
        assertNull(timeUpScreen()) // unlocked
        // Finish posts Reset: back to the pickers with the play icon.
        assertTrue(main.shown(R.id.pickerLayout) && !main.shown(R.id.timerLayout))
        assertEquals(R.drawable.ic_play_vector, main.fabIcon())
    }

    @Test
    fun customTimeFromKeypadCountsDown() {
        val main = timerPage()
        val (started, pad) = keypad(main, R.id.t9_key_2, R.id.t9_key_0, R.id.t9_key_1, R.id.t9_okay)
        // The digits fill seconds first, so 2 and 0 give 20 seconds and 1 gives one minute, 01:20.
        // 12 is the result code the keypad sets on OK, and main receives it as if it had been
        // returned.
        assertEquals(12, shadowOf(pad).resultCode)
        shadowOf(main).receiveResult(started, 12, shadowOf(pad).resultIntent)
        idle()
        assertEquals("01:20", main.text(R.id.timerText))
        main.click(R.id.fab)
        // After 79 seconds one second remains, so no notification yet; two more seconds pass the
        // 80-second mark.
        idle(79)
        assertNull(timeUp())
        idle(2)
        assertEquals("01:20 timer is up", shadowOf(timeUp()).contentTitle)
    }

    @Test
    fun zeroTimeIsRefusedAndCancelReturnsNothing() {
        val main = timerPage()
        // OK with no digits returns zero time. Main refuses it with a toast and stays on the
        // pickers.
        val (started, pad) = keypad(main, R.id.t9_okay)
        shadowOf(main).receiveResult(started, 12, shadowOf(pad).resultIntent)
        idle()
        assertEquals("Enter valid Minutes and Seconds!", ShadowToast.getTextOfLatestToast())
        assertTrue(main.shown(R.id.pickerLayout) && !main.shown(R.id.timerLayout))
        // Cancel finishes the keypad with RESULT_CANCELED and no data, even after a digit was
        // typed.
        val (_, cancelled) = keypad(main, R.id.t9_key_5, R.id.t9_cancel)
        assertTrue(cancelled.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
        assertNull(shadowOf(cancelled).resultIntent)
    }

    @Test
    fun keypadFillsSecondsThenMinutesAndRefusesOver59() {
        val (_, pad) = keypad(timerPage(), R.id.t9_key_6, R.id.t9_key_5)
        val sec = pad.findViewById<EditText>(R.id.for_second)
        val min = pad.findViewById<EditText>(R.id.for_minute)
        // 65 is over 59, so the seconds field is refused and left empty.
        assertEquals("Limit Exceded!", ShadowToast.getTextOfLatestToast())
        assertEquals("", sec.text.toString())
        // 4 and 5 fill seconds as 45. With seconds full, 6 and 1 go to minutes, where 61 is
        // refused as well.
        listOf(R.id.t9_key_4, R.id.t9_key_5, R.id.t9_key_6, R.id.t9_key_1).forEach { pad.click(it) }
        assertEquals("45", sec.text.toString())
        assertEquals("", min.text.toString()) // 61 refused
        // 3 fills minutes. Backspace then takes the last seconds digit, turning 45 into 4, and OK
        // returns 3 minutes and 4 seconds.
        listOf(R.id.t9_key_3, R.id.t9_key_backspace, R.id.t9_okay).forEach { pad.click(it) }
        assertEquals("3", min.text.toString())
        val result = shadowOf(pad).resultIntent
        assertEquals(3, result.getIntExtra("EXTRA_MINUTE", -1))
        assertEquals(4, result.getIntExtra("EXTRA_second", -1))
    }

    /** Stops the wheel [id] at [value], as a user's scroll ends there. */
    private fun Activity.turn(id: Int, value: Int) = findViewById<NumberPicker>(id).let {
        // Setting value alone does not call the scroll listener. The private listener is fetched
        // by reflection and told that the scroll went idle.
        it.value = value
        ReflectionHelpers.getField<NumberPicker.OnScrollListener>(it, "mOnScrollListener")
            .onScrollStateChange(it, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE)
    }

    @Test
    fun wheelsAfterAFinishedRunSetTheLengthThatStarts() {
        val main = timerPage()
        // A five-second run ends within six seconds and leaves the stored state at Reset.
        main.turn(R.id.minutePicker, 0); main.turn(R.id.secondPicker, 5)
        main.click(R.id.fab)
        idle(6)
        assertTrue(AlarmHelper.getSettings(app).timerState is TimerState.Reset)
        // Each later run must start from the wheels' new values and not from the previous length.
        // The text shows exactly min:sec right after the start, and each run is idled one second
        // past its end.
        for ((min, sec) in listOf(1 to 20, 0 to 45)) {
            main.turn(R.id.minutePicker, min); main.turn(R.id.secondPicker, sec)
            main.click(R.id.fab)
            assertEquals(String.format("%02d:%02d", min, sec), main.text(R.id.timerText))
            idle(min * 60L + sec + 1)
        }
    }

    @Test
    fun pauseKeepsTimeLeftAndResumeGoesOn() {
        val main = startOneMinute()
        idle(10)
        // The fab pauses the timer. Its text must then stay fixed through a full minute, with no
        // time-up.
        main.click(R.id.fab)
        val left = main.text(R.id.timerText)
        assertTrue(AlarmHelper.getSettings(app).timerState is TimerState.Paused)
        assertEquals(R.drawable.ic_play_vector, main.fabIcon())
        idle(60)
        assertNull(timeUp())
        assertEquals(left, main.text(R.id.timerText))
        main.click(R.id.fab)
        assertEquals(R.drawable.ic_pause_vector, main.fabIcon())
        // About 50 seconds were left at the pause, so 45 seconds is not enough for time-up and 51
        // is.
        idle(45)
        assertNull(timeUp())
        idle(6)
        assertNotNull(timeUp())
    }

    @Test
    fun resetShowsFullLengthAndCancelReturnsToPickers() {
        val main = startOneMinute()
        idle(5)
        // Reset returns to the full length, zero progress, the play icon and the Idle state, while
        // the timer layout stays shown.
        main.click(R.id.resetButton)
        assertEquals("01:00", main.text(R.id.timerText))
        assertEquals(0, main.findViewById<ProgressBar>(R.id.progressBar).progress)
        assertEquals(R.drawable.ic_play_vector, main.fabIcon())
        assertTrue(AlarmHelper.getSettings(app).timerState is TimerState.Idle)
        main.click(R.id.fab)
        idle(5)
        assertTrue(main.secondsLeft() in 54..56)
        // Cancel goes back to the pickers and stops the count, so nothing fires 70 seconds later.
        main.click(R.id.cancelButton)
        assertTrue(main.shown(R.id.pickerLayout) && !main.shown(R.id.timerLayout))
        idle(70)
        assertNull(timeUp())
    }

    @Test
    fun lockedDeviceShowsTimeUpScreenWhoseOkClearsTheNotification() {
        // With the keyguard locked, time-up also starts ActivityTimeUp. In the unlocked test, no
        // such start is recorded.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        startOneMinute()
        idle(61)
        val up = Robolectric.buildActivity(ActivityTimeUp::class.java, timeUpScreen()!!).setup().get()
        assertEquals("01:00 timer is up", up.text(R.id.TIMER_TEXT))
        assertNotNull(timeUp())
        // OK on the time-up screen cancels the notification and finishes the screen.
        up.click(R.id.timer_okay)
        assertNull(timeUp())
        assertTrue(up.isFinishing)
    }

    @Test
    fun runningStateIsReadBackAfterRelaunch() {
        startOneMinute()
        idle(5)
        // A second main activity opened with open_tab 3, which lands on the timer page, must read
        // the running state back. It shows the timer layout with the pause icon, and its fab
        // pauses the timer.
        val again = launch(3)
        assertEquals(R.drawable.ic_pause_vector, again.fabIcon())
        assertTrue(again.shown(R.id.timerLayout))
        again.click(R.id.fab)
        assertTrue(AlarmHelper.getSettings(app).timerState is TimerState.Paused)
    }

    @Test
    fun countdownServiceShowsTimeLeftInBackgroundAndStopsOnReturn() {
        startOneMinute()
        idle(5)
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // The process goes to the foreground and then the background (here no provider drives it).
        process.currentState = Lifecycle.State.RESUMED
        // Going to the background starts CountdownService. Its recorded intent is then built into
        // a real service.
        process.currentState = Lifecycle.State.CREATED
        val started = shadowOf(app).nextStartedService
        assertEquals(CountdownService::class.java.name, started.component!!.className)
        // startCommand is given flags 0 and startId 1.
        val service = Robolectric.buildService(CountdownService::class.java, started).create().startCommand(0, 1).get()
        fun shown() = shadowOf(shadowOf(nm).getNotification(9996)).contentText.toString()
        // Five seconds in, 55 seconds remain. Ten seconds later the notification shows 00:45, so
        // the service keeps updating its text.
        assertEquals("00:55", shown())
        idle(10)
        assertEquals("00:45", shown())
        // Returning to the foreground makes the service stop itself.
        process.currentState = Lifecycle.State.RESUMED
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    /**
     * The bottom navigation item with id Profile opens the stopwatch page.
     */
    private fun stopwatchPage() = launch().apply { click(R.id.Profile) }

    @Test
    fun stopwatchCountsPausesAndKeepsItsTimeAcrossPages() {
        val main = stopwatchPage()
        main.click(R.id.fab)
        idleMs(3500)
        // After 3.5 seconds, the first five characters, minutes and seconds, read 00:03.
        assertEquals("00:03", main.text(R.id.timeText).take(5))
        assertEquals(R.drawable.ic_pause_vector, main.fabIcon())
        main.click(R.id.fab)
        val paused = main.text(R.id.timeText)
        idle(2)
        assertEquals(paused, main.text(R.id.timeText))
        // Going to home and back rebuilds the stopwatch view, which must still show the stored
        // paused time and the play icon.
        main.click(R.id.home)
        main.click(R.id.Profile)
        assertEquals(paused, main.text(R.id.timeText))
        assertEquals(R.drawable.ic_play_vector, main.fabIcon())
        val stored = AlarmHelper.getSettings(app)
        // The stored total allows 100 ms beyond the 3500 ms run for frame timing.
        assertTrue(stored.isPaused && !stored.isRunning && stored.elapsedMillis in 3500..3600)
    }

    @Test
    fun stopwatchSurvivesRebuildAndRelaunchAndRestartResets() {
        val main = stopwatchPage()
        main.click(R.id.fab)
        idle(2)
        main.click(R.id.fab)
        // The stopwatch runs 2 seconds, pauses, resumes and runs 1 second more, so it is still
        // running with about 3 seconds when the activity is recreated.
        main.click(R.id.fab)
        idle(1)
        val oldText = main.findViewById<TextView>(R.id.timeText)
        main.recreate() // rotation: the page's view is torn down while running, after a pause
        idle()
        val left = oldText.text.toString()
        idle(1)
        assertEquals(left, oldText.text.toString()) // no ticks go on for the torn-down view
        // Tab 2 opens the stopwatch page. The timer was running for 4 seconds up to this launch
        // and runs 0.5 seconds after it, so 4.5 seconds shows as 00:04.
        val again = launch(2)
        assertEquals(R.drawable.ic_pause_vector, again.fabIcon())
        idleMs(500)
        assertEquals("00:04", again.text(R.id.timeText).take(5))
        // Restart zeroes the text, shows play, hides the restart button and clears every stored
        // stopwatch field.
        again.click(R.id.restartButton)
        assertEquals("00:00:00", again.text(R.id.timeText))
        assertEquals(R.drawable.ic_play_vector, again.fabIcon())
        assertTrue(!again.shown(R.id.restartButton))
        val stored = AlarmHelper.getSettings(app)
        assertTrue(!stored.isRunning && !stored.isPaused && stored.elapsedMillis == 0L)
    }

    /** The stopwatch's text (minutes:seconds:hundredths) in milliseconds. */
    private fun Activity.stopwatchMillis() = text(R.id.timeText).split(":").map { it.toLong() }
        .let { (m, s, c) -> (m * 60 + s) * 1000 + c * 10 }

    @Test
    fun stopwatchReopenedGoesOnFromItsStoredTotal() {
        stopwatchPage().click(R.id.fab)
        idleMs(7600)
        val running = launch(2)
        // The relaunch shows exactly 7.6 seconds, so the total comes from stored time and not from
        // counted ticks.
        assertEquals("00:07:60", running.text(R.id.timeText))
        idleMs(1000)
        // One more second gives about 8600 ms, with 10 ms of slack either way.
        assertTrue(running.stopwatchMillis() in 8590..8610)
        running.click(R.id.fab)
        idleMs(1000)
        val paused = launch(2)
        val shown = paused.stopwatchMillis()
        // The text only shows hundredths, so the stored milliseconds are truncated to tens before
        // they are compared.
        assertEquals(AlarmHelper.getSettings(app).elapsedMillis / 10 * 10, shown)
        paused.click(R.id.fab)
        idleMs(1000)
        assertTrue(paused.stopwatchMillis() in shown + 990..shown + 1010)
    }

    @Test
    fun numberParserReadsKeypadText() {
        // Empty text parses to 0, so an untouched field counts as zero.
        assertEquals(0, NumberParser.parseInt(""))
        assertEquals(-1, NumberParser.parseInt("7a")) // outside 0..59, so refused
    }
}
