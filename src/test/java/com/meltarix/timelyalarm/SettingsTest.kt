/*
 * Drives the Settings and Themes screens under Robolectric the way a user would, reaching them
 * from the main screen's popup menu, then checks both what the screens show and what AlarmHelper's
 * config holds afterwards. Each test launches the app through StartApp.launchMain, taps views, and
 * idles the paused main looper so that posted work runs before anything is asserted. Popup menu
 * items are found by walking every window root for a ListView, and dialog choices are made through
 * the list of the latest AlertDialog. Calling settings() again after a change builds a fresh
 * screen, so the value is read back from storage and not only from the screen that was changed.
 */
package com.meltarix.timelyalarm

import android.app.Activity
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import com.meltarix.timelyalarm.activities.SplashActivity
import com.meltarix.timelyalarm.clock.DigitalClockFragment
import com.meltarix.timelyalarm.model.TimerState
import com.meltarix.timelyalarm.timeutil.AlarmHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so every read asks AlarmHelper again instead of keeping the object fetched
     * when the test instance was built.
     */
    private val config get() = AlarmHelper.getConfig(app)

    /**
     * Runs every task already queued on the paused main looper. Clicks, popups and dialog
     * dismissals post work there, so the assertions need this step first.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Goes through SplashActivity into the activity it starts, as a launcher tap does, and then
     * flushes the startup work.
     */
    private fun main(): Activity = StartApp.launchMain(Intent(app, SplashActivity::class.java)).also { idle() }

    /**
     * Depth-first search that returns v itself when it is a T. Otherwise it returns the first
     * match among the children, in child order, or null for a leaf that is not a group or for a
     * subtree with no match.
     */
    private fun <T : View> find(v: View, c: Class<T>): T? = if (c.isInstance(v)) c.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), c) } }

    /** Clicks [title] in the showing androidx PopupMenu: its items are the ListView in the popup's window. */
    private fun popupClick(title: String) {
        idle()
        val wm = WindowManagerGlobal.getInstance()
        // A popup menu lives in its own window and is not a child of the activity. Every window
        // root is therefore searched, and the last one holding a ListView is taken as the popup.
        val list = wm.viewRootNames.mapNotNull { find(wm.getRootView(it), ListView::class.java) }.last()
        // first throws NoSuchElementException when no item has the title, and the test fails with
        // that error.
        val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title.toString() == title }
        // performItemClick with the item's view, position and id is how ListView delivers a tap to
        // its item-click listener.
        list.performItemClick(list.getChildAt(pos), pos, list.adapter.getItemId(pos))
        idle()
    }

    private fun start(from: Activity): Activity {
        // Robolectric records startActivity calls instead of running them. The recorded intent is
        // rebuilt here into a real activity with its full lifecycle.
        val next = shadowOf(from).nextStartedActivity
        // The target class comes from the intent's component name. asSubclass fails if that class
        // is not an Activity.
        return Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get().also { idle() }
    }

    private fun openFromMenu(main: Activity, title: String): Activity {
        main.findViewById<View>(R.id.menuButton).performClick()
        popupClick(title)
        return start(main)
    }

    /**
     * Each call builds a fresh main activity and a fresh Settings screen, so calling it after a
     * change reads the stored values back.
     */
    private fun settings(): Activity = openFromMenu(main(), "Settings")
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Returns the latest dialog shown anywhere. The cast fails if that dialog is not an androidx
     * AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun pick(index: Int) {
        val list = dialog().listView
        list.performItemClick(list.getChildAt(index), index, list.adapter.getItemId(index))
        idle()
    }

    @Test
    fun defaultsShowOnSettingsScreen() {
        val s = settings()
        // Theme 0 and start page 0 are the stored defaults. Page 0 is the Analog clock page, as
        // the clock style test shows.
        assertEquals(0 to 0, config.theme to config.startPage)
        assertEquals("Analog", s.text(R.id.clockStyleText))
        assertEquals("10 minutes", s.text(R.id.timeValue))
        assertEquals("5 minutes", s.text(R.id.durationValue))
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString(), config.alarmSoundUri)
        assertEquals("Default alarm", s.text(R.id.alarmSoundName))
        assertTrue(config.timerState is TimerState.Idle)
    }

    @Test
    fun reminderDurationPickerStoresZeroAs300() {
        val s = settings()
        s.findViewById<View>(R.id.durationText).performClick()
        // Row 1 is one minute, stored as 60 seconds.
        pick(1)
        assertEquals(60, config.durationSeconds)
        assertEquals("1 minute", s.text(R.id.durationValue))
        s.findViewById<View>(R.id.durationText).performClick()
        // The reopened dialog checks row 1, so the picker finds its checked row from the stored
        // value.
        assertEquals(1, dialog().listView.checkedItemPosition)
        // Row 0 is stored as 300 seconds, which a fresh screen shows as the 5 minutes default.
        pick(0)
        assertEquals(300, config.durationSeconds)
        assertEquals("5 minutes", settings().text(R.id.durationValue))
    }

    @Test
    fun snoozePickerWorksInSecondsAndStoresMinutes() {
        val s = settings()
        s.findViewById<View>(R.id.timeText).performClick()
        assertEquals(3, dialog().listView.checkedItemPosition) // 10 minutes opens as 600 s
        // Row 2 is five minutes. The picker's rows are in seconds (row 3 is 600), while config
        // keeps the value as 5 minutes.
        pick(2)
        assertEquals(5, config.snoozeMinutes)
        assertEquals("5 minutes", settings().text(R.id.timeValue))
    }

    @Test
    fun clockStylePopupIsThePageTheClockTabOpensOn() {
        val s = settings()
        s.findViewById<View>(R.id.clockStyleLayout).performClick()
        popupClick("Digital")
        // The chosen clock style becomes the Clock tab's start page: after Digital is chosen, a
        // new main activity opens vp_for_clocks on page 1.
        assertEquals("Digital", settings().text(R.id.clockStyleText))
        val main = main()
        main.findViewById<View>(R.id.Search).performClick()
        idle()
        assertEquals(1, main.findViewById<ViewPager>(R.id.vp_for_clocks).currentItem)
        // The first Settings screen, s, is still alive. Its popup still works, and its label
        // updates in place.
        s.findViewById<View>(R.id.clockStyleLayout).performClick()
        popupClick("Analog")
        assertEquals(0 to "Analog", config.startPage to s.text(R.id.clockStyleText))
    }

    @Test
    fun volumeSeekBarSetsAlarmStream() {
        val am = app.getSystemService(AudioManager::class.java)
        val bar = settings().findViewById<SeekBar>(R.id.volumeSeekBar)
        // The bar's range is the alarm stream's range, and moving the bar writes the stream volume
        // at once. A fresh screen then reads that volume back.
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_ALARM), bar.max)
        bar.progress = 3
        assertEquals(3, am.getStreamVolume(AudioManager.STREAM_ALARM))
        assertEquals(3, settings().findViewById<SeekBar>(R.id.volumeSeekBar).progress)
    }

    private fun digitalTextSize(main: Activity) = (main as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<DigitalClockFragment>().single().clockTimeDigital.textSize

    @Test
    fun switchIsTheDigitalClocksLargeSize() {
        val small = digitalTextSize(main())
        val s = settings()
        s.findViewById<View>(R.id.settingsSwitch).performClick()
        assertTrue(config.isLargeClock)
        // Only a change in size is checked: once isLargeClock is set, a new main activity must
        // give the digital clock text a different size.
        assertNotEquals(small, digitalTextSize(main()))
        assertTrue(settings().findViewById<android.widget.Switch>(R.id.settingsSwitch).isChecked)
    }

    private fun soundDialog(s: Activity): AlertDialog {
        s.findViewById<View>(R.id.alarmSoundText).performClick()
        idle()
        return dialog()
    }

    private fun button(d: AlertDialog, which: Int) { d.getButton(which).performClick(); idle() }

    /**
     * Inserts an alarm-flagged row into Robolectric's MediaStore so the sound dialog lists it. It
     * returns the new row's content URI as a string, the form that alarmSoundUri is compared
     * against.
     */
    private fun addSound(title: String) = app.contentResolver.insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, ContentValues().apply {
        put(MediaStore.Audio.Media.TITLE, title); put("title_key", title.lowercase()); put(MediaStore.Audio.Media.IS_ALARM, 1)
    }).toString()

    /**
     * Selects the row whose adapter item equals title, so the adapter's items are compared as
     * plain strings.
     */
    private fun AlertDialog.check(title: String) = pick((0 until listView.adapter.count).first { listView.adapter.getItem(it) == title })

    @Test
    fun pickedSoundIsStoredAndRemovingTheCurrentOneFallsBackToDefault() {
        val chimeUri = addSound("Chime")
        addSound("Bell")
        var s = settings()
        // The positive button stores the checked sound. The neutral button removes the checked
        // sound.
        soundDialog(s).apply { check("Chime"); button(this, DialogInterface.BUTTON_POSITIVE) }
        assertEquals(chimeUri, config.alarmSoundUri)
        s = settings()
        assertEquals("Chime", s.text(R.id.alarmSoundName))
        soundDialog(s).apply { check("Bell"); button(this, DialogInterface.BUTTON_NEUTRAL) } // removing another sound
        assertEquals("Chime" to chimeUri, config.alarmSoundName to config.alarmSoundUri)
        // Removing the sound that is currently stored resets alarmSoundUri to the system default
        // alarm URI. The label then follows config's name instead of Chime.
        soundDialog(s).apply { check("Chime"); button(this, DialogInterface.BUTTON_NEUTRAL) }
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString(), config.alarmSoundUri)
        assertNotEquals("Chime", s.text(R.id.alarmSoundName))
        assertEquals(config.alarmSoundName, s.text(R.id.alarmSoundName))
    }

    @Test
    fun dateSettingsItemOpensSystemDateSettings() {
        val s = settings()
        s.findViewById<View>(R.id.dateSettingsText).performClick()
        // The item starts the system screen for a result, so the request is read from the
        // for-result queue and not from nextStartedActivity.
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(s).nextStartedActivityForResult.intent.action)
    }

    private fun themes(main: Activity): Pair<Activity, RecyclerView> {
        val t = openFromMenu(main, "Themes")
        return t to t.findViewById(R.id.recyclerViewForThemes)
    }

    private fun row(rv: RecyclerView, pos: Int): View {
        rv.scrollToPosition(pos)
        // Robolectric does not run a layout pass on its own. Scrolling, then measuring and laying
        // out at a fixed 2000 by 1000, binds the holder for pos; without this,
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0); rv.layout(0, 0, 2000, 1000)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    @Test
    fun themesListThreeFeatureItemsAndTappingOneStoresItAndMainShowsIt() {
        val main = main()
        val (t, rv) = themes(main)
        assertEquals(3, rv.adapter!!.itemCount)
        val r = row(rv, 1)
        assertEquals(listOf("Black", "panther", "T'Challa"),
            listOf(R.id.rc_fea_tv_one, R.id.rc_fea_tv_two, R.id.rc_fea_tv_title).map { r.findViewById<TextView>(it).text.toString() })
        // Tapping row 1's button stores theme 2 and finishes the Themes activity.
        r.findViewById<View>(R.id.rc_fea_Ib).performClick()
        assertEquals(2, config.theme)
        assertTrue(t.isFinishing)
        val instr = InstrumentationRegistry.getInstrumentation()
        // A pause and resume through Instrumentation plays the main activity's return from Themes,
        // after which the coordinator's background must be the stored theme's drawable.
        instr.callActivityOnPause(main); instr.callActivityOnResume(main)
        assertEquals(R.drawable.black_panther_theme_background,
            shadowOf(main.findViewById<View>(R.id.coordinator).background).createdFromResId)
    }

    @Test
    fun defaultThemeRowStoresZero() {
        // The test starts from a non-default theme, so storing 0 is a real change.
        config.theme = 3
        val (t, rv) = themes(main())
        assertEquals("Spider-", row(rv, 2).findViewById<TextView>(R.id.rc_fea_tv_one).text.toString())
        t.findViewById<View>(R.id.defaultThemeLayout).performClick()
        assertEquals(0, config.theme)
        assertTrue(t.isFinishing)
    }

    @Test
    fun everyTimerStateRoundTripsAsItsOwnSubtype() {
        // One instance of every TimerState subtype. Idle and Reset are singletons reached through
        // INSTANCE.
        val states = listOf(TimerState.Idle.INSTANCE, TimerState.Reset.INSTANCE, TimerState.Start(5000),
            TimerState.Running(5000, 1200), TimerState.Pause(4000), TimerState.Paused(5000, 800), TimerState.Finish(5000))
        for (state in states) {
            config.updateState(state)
            val back = config.timerState
            assertEquals(state.javaClass, back.javaClass)
            // Idle and Reset only need the same class back. The states that carry data must
            // compare equal, so every field has to survive storage.
            if (state !is TimerState.Idle && state !is TimerState.Reset) assertEquals(state, back)
        }
    }
}
