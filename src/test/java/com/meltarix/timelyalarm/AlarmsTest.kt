/*
 * Robolectric tests that drive the alarm list through the real splash-to-main launch. After each
 * action they check the row views, the alarms stored in AlarmHelper's repository, and the shadow
 * AlarmManager entries, matched to an alarm by the PendingIntent request code being its id. Times
 * are minutes since midnight. Days -1 means today, -2 tomorrow and 0 no day; a positive value is a
 * weekday mask with Monday as bit 0, so 5 is Monday and Wednesday. Expected triggers are computed
 * by ahead from the current minute, and the main looper is idled after every click so posted work
 * finishes before any assertion.
 */
package com.meltarix.timelyalarm

import android.app.AlarmManager
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.timelyalarm.activities.SnoozeReminderActivity
import com.meltarix.timelyalarm.activities.SplashActivity
import com.meltarix.timelyalarm.model.Alarm
import com.meltarix.timelyalarm.receivers.HideAlarmReceiver
import com.meltarix.timelyalarm.services.AlarmService
import com.meltarix.timelyalarm.timeutil.AlarmHelper
import com.meltarix.timelyalarm.timeutil.formatAlarmTime
import com.meltarix.timelyalarm.timeutil.getAlarmDaysText
import com.meltarix.timelyalarm.timezone.TimeUtils
import com.simplemobiletools.commons.extensions.getDefaultAlarmSound
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class AlarmsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use asks AlarmHelper for the repository again instead of holding one.
     */
    private val repo get() = AlarmHelper.getRepository(app)
    private val am get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Captured once per test instance with seconds and milliseconds cleared. now is its minute of
     * the day, 0..1439, and every expected time is relative to it.
     */
    private val start = Calendar.getInstance().apply { set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
    private val now = start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE)
    // Whole days are added by date, so a DST change still counts as one day.
    private fun ahead(minutes: Int) = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, minutes / 1440); add(Calendar.MINUTE, minutes % 1440) }.timeInMillis
    private val looper get() = shadowOf(Looper.getMainLooper())
    private fun idle() = looper.idle()
    /**
     * Inserts straight into the repository and schedules nothing, so the AlarmManager only sees
     * what the UI or AlarmHelper schedules afterwards. The generated id is written back so db and
     * set can find the alarm.
     */
    private fun store(time: Int, days: Int, on: Boolean = false, sound: String = "", vibrate: Boolean = false) =
        Alarm(0, time, on, days, "", days > 0, vibrate, "Bell", sound, 0, false)
            .also { it.id = repo.insertAlarm(it) }

    /**
     * StartApp.launchMain goes through SplashActivity to the main screen. Idling lets its start-up
     * work run before any row is read.
     */
    private fun launch(): Activity = StartApp.launchMain(Intent(app, SplashActivity::class.java)).also { idle() }
    /**
     * Robolectric does not lay views out by itself, so the list is measured and laid out at 1000
     * by 5000 on every call, which makes the view holders of all rows exist.
     */
    private fun list(main: Activity) = main.findViewById<RecyclerView>(R.id.alarmList).apply { measure(1000, 5000); layout(0, 0, 1000, 5000) }
    private fun row(main: Activity, i: Int): View = list(main).findViewHolderForAdapterPosition(i)!!.itemView
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun click(v: View, id: Int) { v.findViewById<View>(id).performClick(); idle() }
    /**
     * Acts on the latest shown dialog, so it must follow the click that opened the time picker.
     * 605 minutes, for example, sets 10:05.
     */
    private fun pickTime(minutes: Int) {
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(minutes / 60, minutes % 60)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
    }
    private fun db(id: Int) = repo.getAlarm(id)!!
    /**
     * trigger then requires exactly one entry, so a missing or duplicate schedule for an id fails
     * the test.
     */
    private fun set(id: Int) = am.scheduledAlarms.filter { shadowOf(it.operation).requestCode == id }
    private fun trigger(id: Int) = set(id).single().triggerAtMs

    @Test
    fun addsTwoAlarmsFromTheFab() {
        val main = launch()
        // Times wrap modulo 1440. A time past midnight is early tomorrow and must be stored with
        // days -2 rather than -1, yet ahead still expects it 90 or 200 minutes on.
        val times = listOf((now + 90) % 1440, (now + 200) % 1440)
        times.forEach { main.findViewById<View>(R.id.fab).performClick(); idle(); pickTime(it) }
        assertEquals(times, repo.alarms.map { it.time })
        assertTrue(repo.alarms.all { it.isEnabled && it.days == (if (it.time > now) -1 else -2) })
        assertEquals(formatAlarmTime(app, times[1] * 60, false, true).toString(), text(row(main, 1), R.id.alarm_time))
        assertEquals(listOf(ahead(90), ahead(200)), repo.alarms.map { trigger(it.id) })
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alarm set for"))
    }

    @Test
    fun switchesAlarmsOnAndOff() {
        // maxOf keeps the time at 0 or above. Thirty minutes back is already past today, so
        // switching the alarm on marks it tomorrow and schedules it 1410 minutes ahead.
        val passed = store(maxOf(now - 30, 0), -1)
        val weekly = store((now + 60) % 1440, 1)
        val noDay = store((now + 60) % 1440, 0)
        val gone = store((now + 60) % 1440, -2)
        val main = launch()
        // Deleted after the list was built, so row 3 still shows the alarm while the repository no
        // longer holds it; switching that row on later produces the error toast.
        repo.delete(gone)
        click(row(main, 0), R.id.alarm_switch)
        assertEquals(-2 to true, db(passed.id).let { it.days to it.isEnabled })
        assertEquals(ahead(passed.time - now + 1440), trigger(passed.id))

        click(row(main, 1), R.id.alarm_switch)
        // A weekly alarm asks for confirmation first and stays off in storage until the positive
        // button is pressed.
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(db(weekly.id).isEnabled)
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertTrue(db(weekly.id).isEnabled)
        trigger(weekly.id)
        // Three clicks starting from on end off. The latest dialog is still the same object, so
        // these clicks built no new dialog, and turning off removed the schedule.
        repeat(3) { click(row(main, 1), R.id.alarm_switch) }
        assertTrue(ShadowDialog.getLatestDialog() === warning)
        assertFalse(db(weekly.id).isEnabled)
        assertTrue(set(weekly.id).isEmpty())

        click(row(main, 2), R.id.alarm_switch)
        // With days 0 there is nothing to schedule, so the switch is refused. Only the passed
        // alarm remains in the AlarmManager.
        assertEquals("No days selected", ShadowToast.getTextOfLatestToast())
        assertFalse(row(main, 2).findViewById<CompoundButton>(R.id.alarm_switch).isChecked)
        assertFalse(db(noDay.id).isEnabled)
        assertEquals(1, am.scheduledAlarms.size)

        click(row(main, 3), R.id.alarm_switch)
        assertEquals("An unknown error occurred", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun editsARow() {
        val alarm = store((now + 60) % 1440, -2, on = true)
        val main = launch()
        // Expanding stores type 1, and collapsing later stores 0.
        click(row(main, 0), R.id.alarm_expand_true)
        assertEquals(View.VISIBLE, row(main, 0).findViewById<View>(R.id.RR_For_Invisible).visibility)
        assertEquals(1, db(alarm.id).type)
        click(row(main, 0), R.id.checkBox_for_Repeat)
        assertTrue(db(alarm.id).repeat)
        val days = row(main, 0).findViewById<RecyclerView>(R.id.days_recycler_view)
        // Day positions 0 and 2 are Monday and Wednesday, bits 1 and 4, so days becomes 5 and the
        // next trigger must fall on one of those weekdays.
        listOf(0, 2).forEach { click(days.findViewHolderForAdapterPosition(it)!!.itemView, R.id.text_view_repeat_days) }
        assertEquals(5, db(alarm.id).days)
        val at = Calendar.getInstance().apply { timeInMillis = trigger(alarm.id) }
        assertTrue(at.get(Calendar.DAY_OF_WEEK) in listOf(Calendar.MONDAY, Calendar.WEDNESDAY))
        // Unchecking repeat makes the alarm a one-off again: -1 while its time is still ahead
        // today, otherwise -2, with the trigger back to 60 minutes ahead.
        click(row(main, 0), R.id.checkBox_for_Repeat)
        assertEquals((if (alarm.time > now) -1 else -2) to false, db(alarm.id).let { it.days to it.repeat })
        assertEquals(ahead(60), trigger(alarm.id))

        click(row(main, 0), R.id.checkBox_for_Vibration)
        assertTrue(db(alarm.id).vibrate)
        // The label is typed with spaces around it, and collapsing saves it trimmed.
        row(main, 0).findViewById<TextView>(R.id.alarm_tag).text = " Wake up "
        click(row(main, 0), R.id.alarm_expanded_false)
        assertEquals("Wake up" to 0, db(alarm.id).let { it.label to it.type })
        assertEquals("Wake up", text(row(main, 0), R.id.alarm_label))
        assertEquals(View.GONE, row(main, 0).findViewById<View>(R.id.RR_For_Invisible).visibility)
    }

    @Test
    fun deselectingEveryStoredDayEndsTheRepeat() {
        // Both alarms are stored with days 5. Clearing both of its days must turn repeat off in
        // storage and uncheck the box, checked on two separate view holders.
        val alarms = List(2) { store((now + 60) % 1440, 5, on = true) }
        val main = launch()
        for (i in alarms.indices) {
            click(row(main, i), R.id.alarm_expand_true)
            val days = row(main, i).findViewById<RecyclerView>(R.id.days_recycler_view)
            listOf(0, 2).forEach { click(days.findViewHolderForAdapterPosition(it)!!.itemView, R.id.text_view_repeat_days) }
            assertFalse(db(alarms[i].id).repeat)
            assertFalse(row(main, i).findViewById<CompoundButton>(R.id.checkBox_for_Repeat).isChecked)
        }
    }

    @Test
    fun rowsBoundToOtherAlarmsLeaveTheOldAlarmsAlone() {
        store((now + 60) % 1440, -2)
        val plain = store((now + 90) % 1440, -2)
        store((now + 100) % 1440, -2)
        store((now + 120) % 1440, 1, vibrate = true)
        val main = launch()
        // Two deletes: rows freed by the first are bound to other alarms by the second.
        for (i in 0..1) { click(row(main, i), R.id.alarm_delete); looper.idleFor(1, TimeUnit.SECONDS) }
        list(main)
        // plain still holds the values it was inserted with, so its stored flags must be unchanged
        // after its row was reused for other alarms.
        assertEquals(plain.let { it.vibrate to it.repeat }, db(plain.id).let { it.vibrate to it.repeat })
        // Back from another screen, one reload event reloads the list once.
        StartApp.pauseAndResume(main); idle()
        // Counts adapter change notifications from this point; one receiver broadcast must give
        // exactly one.
        val reloads = StartApp.changes(list(main).adapter!!)
        HideAlarmReceiver().onReceive(app, Intent()); idle()
        assertEquals(1, reloads[0])
    }

    @Test
    fun changesTimeAndSoundThenDeletes() {
        val alarm = store((now + 60) % 1440, -2, on = true, sound = "content://media/internal/audio/media/7")
        // Shares the first alarm's sound URI; the sound change must reach both alarms.
        store(now, -2, sound = alarm.soundUri)
        val main = launch()
        click(row(main, 0), R.id.alarm_time)
        pickTime((now + 120) % 1440)
        assertEquals((now + 120) % 1440, db(alarm.id).time)
        // The alarm is marked for tomorrow, so a time that did not wrap gets a full extra day,
        // while a wrapped time already lands tomorrow, 120 minutes on.
        assertEquals(ahead(120 + if (now + 120 < 1440) 1440 else 0), trigger(alarm.id))
        click(row(main, 0), R.id.alarm_expand_true)
        click(row(main, 0), R.id.edit_alarm_sound)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); idle()
        val default = app.getDefaultAlarmSound(android.media.RingtoneManager.TYPE_ALARM)
        // The neutral button ends with every stored alarm on the system default alarm sound, with
        // a title other than "Bell".
        assertTrue(repo.alarms.all { it.soundUri == default.uri && it.soundName != "Bell" })
        assertEquals(default.title, text(row(main, 0), R.id.edit_alarm_sound))
        click(row(main, 0), R.id.alarm_delete)
        assertNull(repo.getAlarm(alarm.id))
        // Only the second stored alarm is left. It was never switched on, so nothing stays
        // scheduled.
        assertEquals(1, list(main).adapter!!.itemCount)
        assertTrue(am.scheduledAlarms.isEmpty())
    }

    /**
     * Adds an alarm 30 minutes ahead through the fab and fires its PendingIntent by hand. It then
     * builds and starts AlarmService from the service intent that produced, and returns the alarm
     * id from that intent, the single notification and the service. single() requires that no
     * other alarm is scheduled at that point.
     */
    private fun ring(main: Activity): Triple<Int, Notification, AlarmService> {
        main.findViewById<View>(R.id.fab).performClick(); idle(); pickTime((now + 30) % 1440)
        am.scheduledAlarms.single().operation!!.send(); idle()
        val started = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(AlarmService::class.java, started).create().startCommand(0, 1).get()
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        return Triple(started.getIntExtra("alarm_id", -1), nm.allNotifications.single(), service)
    }

    @Test
    fun firedAlarmRingsAndDismissStopsIt() {
        // A 60-second ring lets the test see the service still running at 59 seconds and stopped
        // by itself at 61.
        AlarmHelper.getSettings(app).durationSeconds = 60
        // 127 sets all seven day bits. The alarm is stored, not scheduled, until the receiver is
        // sent its id below.
        val weekly = store((now + 45) % 1440, 127, on = true)
        val main = launch()
        // Subscribed before ringing so that the dismiss event is recorded.
        val events = HideAlarmReceiver.events().test()
        val (id, note, service) = ring(main)
        assertTrue(AlarmHelper.getSettings(app).isAlarmRunning)
        assertEquals(listOf("Snooze", "Dismiss"), note.actions.map { it.title.toString() })
        looper.idleFor(59, TimeUnit.SECONDS)
        assertFalse(shadowOf(service).isStoppedBySelf)
        looper.idleFor(2, TimeUnit.SECONDS)
        assertTrue(shadowOf(service).isStoppedBySelf)
        // Action 1 is Dismiss. It must stop AlarmService, turn the one-off alarm off with no
        // schedule left and emit true to the receiver's events.
        note.actions[1].actionIntent.send(); idle()
        assertTrue(generateSequence { shadowOf(app).nextStoppedService }.any { it.component!!.className.endsWith("AlarmService") })
        assertFalse(db(id).isEnabled)
        assertTrue(set(id).isEmpty())
        assertFalse(row(main, 1).findViewById<CompoundButton>(R.id.alarm_switch).isChecked)
        events.assertValue(true)
        // With every weekday set, the weekly alarm is scheduled for today, 45 minutes ahead.
        HideAlarmReceiver().onReceive(app, Intent().putExtra("alarm_id", weekly.id))
        assertEquals(ahead(45), trigger(weekly.id))
        assertTrue(db(weekly.id).isEnabled)
    }

    @Test
    fun snoozeCancelsAndSetsThePickedDelay() {
        // An id with no stored alarm opens no dialog.
        Robolectric.buildActivity(SnoozeReminderActivity::class.java, Intent().putExtra("alarm_id", 42)).setup()
        assertNull(ShadowDialog.getLatestDialog())
        val (id, note) = ring(launch())
        // The Snooze action's PendingIntent opens SnoozeReminderActivity with the ringing alarm's
        // id.
        val open = shadowOf(note.actions[0].actionIntent).savedIntent
        assertEquals(SnoozeReminderActivity::class.java.name to id, open.component!!.className to open.getIntExtra("alarm_id", -1))
        val snooze = Robolectric.buildActivity(SnoozeReminderActivity::class.java, open).setup().get()
        // Opening the snooze screen already removes the alarm's schedule.
        assertTrue(am.scheduledAlarms.isEmpty())
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(3, picker.listView.checkedItemPosition)
        val before = System.currentTimeMillis()
        picker.listView.performItemClick(null, 2, 2L); idle()
        assertEquals(5, AlarmHelper.getSettings(app).snoozeMinutes)
        // Five minutes is 300000 ms; the 5-second margin covers the time between reading before
        // and scheduling.
        assertTrue(trigger(id) - before in 300_000L..305_000L)
        assertTrue(snooze.isFinishing)
    }

    @Test
    fun nextTimeRules() {
        // Id 99 is never cleared between calls, so the results hold only if each call leaves at
        // most one entry, and none for days 0.
        fun next(days: Int, time: Int): Long? {
            val alarm = Alarm(99, time, true, days, "", days > 0, false, "", "", 0, false)
            AlarmHelper.scheduleAlarm(app, alarm, false)
            return am.scheduledAlarms.firstOrNull()?.triggerAtMs
        }
        val week = listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)
        // The mask bit of the weekday n days after start, with Monday as bit 0. If start is a
        // Friday, bit(2) is Sunday, 1 shl 6 = 64.
        fun bit(inDays: Int) = 1 shl week.indexOf((start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, inDays) }.get(Calendar.DAY_OF_WEEK))
        assertEquals(ahead(5), next(-1, (now + 5) % 1440))
        // 1435 minutes on is still within the next 24 hours.
        assertEquals(ahead(1435), next(-1, (now + 1435) % 1440))
        assertEquals(ahead(5 + if (now + 5 < 1440) 1440 else 0), next(-2, (now + 5) % 1440))
        // The time equals now, which counts as past, so the nearest selected day is two days
        // ahead; today's own day goes a full week on.
        assertEquals(ahead(2 * 1440), next(bit(2) or bit(5), now))
        assertEquals(ahead(7 * 1440), next(bit(0), now))
        assertNull(next(0, now))
    }

    @Test
    fun dayAndTimeTexts() {
        assertEquals("Mon, Wed", getAlarmDaysText(app, 5))
        assertEquals("Today", getAlarmDaysText(app, -1))
        assertEquals("Tomorrow", getAlarmDaysText(app, -2))
        assertEquals("12:00 AM", formatAlarmTime(app, 0, false, false).toString())
        assertEquals("12:00 PM", formatAlarmTime(app, 12 * 3600, false, false).toString())
        // 13 * 3600 + 309 seconds is 13:05:09, shown in 12-hour form with seconds.
        assertEquals("1:05:09 PM", formatAlarmTime(app, 13 * 3600 + 309, true, false).toString())
        // The minute may have turned since start was captured, so the next minute is accepted too.
        assertTrue(TimeUtils.getCurrentMinutes() in listOf(now, (now + 1) % 1440))
    }
}
