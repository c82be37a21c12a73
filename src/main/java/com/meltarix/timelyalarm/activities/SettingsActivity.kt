/*
 * Shows and edits the alarm settings screen, reading and writing each value through
 * AlarmHelper.config. onCreate sets the layout, hides the action bar, creates the AdManager, and
 * applies the selected theme's backgrounds and stored values. onResume then applies accent colors
 * and attaches every click, switch and seek-bar listener, so no listener fires while onCreate
 * restores the initial values. Each picker writes its result to the config first and then
 * refreshes its label from the config, so the screen shows what was stored. The date, ringtone and
 * alarm-time pickers request an ad before they open.
 */
package com.meltarix.timelyalarm.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat

import com.meltarix.timelyalarm.R
import com.meltarix.timelyalarm.ViewIds
import com.meltarix.timelyalarm.model.AdManager
import com.meltarix.timelyalarm.timeutil.AlarmHelper

import com.simplemobiletools.commons.dialogs.SelectAlarmSoundDialog
import com.simplemobiletools.commons.extensions.getDefaultAlarmSound
import com.simplemobiletools.commons.extensions.getFormattedMinutes
import com.simplemobiletools.commons.extensions.getFormattedSeconds
import com.simplemobiletools.commons.extensions.showPickSecondsDialog
import com.simplemobiletools.commons.models.AlarmSound

class SettingsActivity : BaseLauncherActivity() {

    /**
     * Toolbar container found in onCreate; the toolbar title and menu button are looked up inside
     * it.
     */
    lateinit var view: View
    /**
     * Created in onCreate. The date, ringtone and time handlers use it, and they are bound only in
     * onResume, after it has been set.
     */
    lateinit var adManagerImp: AdManager


    /**
     * Rebinding on each resume replaces the earlier listener, since a view holds only one click
     * listener.
     */
    private fun bindDateSettingsClick() {
        val activity = this
        findViewById<TextView>(ViewIds.dateSettingsText).setOnClickListener { view ->
            onDateSettingsClick(activity, view)
        }
    }

    private fun onDateSettingsClick(activity: SettingsActivity, view: View) {
        activity.adManagerImp.showAd(activity)
        activity.startActivityForResult(Intent(Settings.ACTION_DATE_SETTINGS), 0)
    }

    private fun bindRingtoneClick() {
        val activity = this
        findViewById<TextView>(ViewIds.alarmSoundText).setOnClickListener { view ->
            onRingtoneClick(activity, view)
        }
    }

    /**
     * Opens the alarm sound picker on the alarm stream with the stored uri preselected. The first
     * callback stores a picked sound and refreshes its label, and a null pick changes nothing. The
     * second callback runs when a sound is removed from the list.
     */
    private fun onRingtoneClick(activity: SettingsActivity, view: View) {
        activity.adManagerImp.showAd(activity)
        SelectAlarmSoundDialog(
            activity,
            AlarmHelper.config(activity).getAlarmSoundUri(),
            AudioManager.STREAM_ALARM,
            9994,
            AudioManager.STREAM_ALARM,
            true,
            { sound ->
                if (sound != null) {
                    // applySound clears any sound override before saving, so the label is read
                    // back from the config afterwards.
                    activity.applySound(sound)
                    activity.findViewById<TextView>(ViewIds.alarmSoundName).text =
                        AlarmHelper.config(activity).getAlarmSoundName()
                }
            },
            { sound ->
                if (AlarmHelper.config(activity).getAlarmSoundUri() == sound.uri
                ) {
                    // If the removed sound is the current alarm sound, the default sound is
                    // applied first. That way the setting does not keep the removed uri.
                    val tmpSound = activity.getDefaultAlarmSound(AudioManager.STREAM_ALARM)
                    activity.applySound(
                        tmpSound
                    )
                    activity.findViewById<TextView>(ViewIds.alarmSoundName).text =
                        AlarmHelper.config(activity).getAlarmSoundName()
                }

                // Removal runs for every deleted sound, whether or not it is current, and only
                // after the setting has moved off it.
                AlarmHelper.removeAlarmSound(
                    activity,
                    sound.uri
                )
            }
        )
    }

    private fun bindSwitchListener() {
        val activity = this
        findViewById<Switch>(ViewIds.settingsSwitch)
            .setOnCheckedChangeListener { button, isChecked ->
                onSwitchChanged(
                    activity,
                    button,
                    isChecked
                )
            }
    }

    /**
     * Stores the new switch state. It does not run for the value set in onCreate, because this
     * listener is attached later, in onResume.
     */
    private fun onSwitchChanged(
        activity: SettingsActivity,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        AlarmHelper.config(activity).setSwitchEnabled(isChecked)
    }

    /**
     * Refreshes the label before binding, so it matches the config each time the screen resumes.
     */
    private fun bindDurationClick() {
        updateDurationText()

        val activity = this
        findViewById<TextView>(ViewIds.durationText).setOnClickListener { view ->
            onDurationClick(activity, view)
        }
    }

    /**
     * Opens the seconds picker at the stored duration. A pick of 0 is stored as 300 seconds (60 *
     * 5), so a zero duration is never saved; any other pick, e.g. 45, is stored as is.
     */
    private fun onDurationClick(activity: SettingsActivity, view: View) {
        activity.showPickSecondsDialog(
            AlarmHelper.config(activity).getDurationSeconds(),
            true,
            false
        ) { seconds ->
            AlarmHelper.config(activity).setDurationSeconds(if (seconds == 0) 60 * 5 else seconds)
            activity.updateDurationText()
        }
    }

    private fun bindTimeClick() {
        updateTimeText()
        val activity = this
        findViewById<TextView>(ViewIds.timeText).setOnClickListener { view ->
            onTimeClick(activity, view)
        }
    }

    /**
     * The time is stored in minutes but picked in seconds. A stored 10 opens the dialog at 600,
     * and the pick is divided by 60 with truncation, so 90 seconds is saved as 1 minute and 30
     * seconds as 0.
     */
    private fun onTimeClick(activity: SettingsActivity, view: View) {
        activity.adManagerImp.showAd(activity)
        activity.showPickSecondsDialog(
            AlarmHelper.config(activity).getTimeMinutes() * 60,
            true
        ) { seconds ->
            AlarmHelper.config(activity).setTimeMinutes(seconds / 60)
            activity.updateTimeText()
        }
    }

    private fun updateDurationText() {
        findViewById<TextView>(ViewIds.durationValue).text =
            getFormattedSeconds(AlarmHelper.config(this).getDurationSeconds())
    }

    /**
     * Clears the sound override, then stores the title and uri, so the picked or default sound
     * replaces any earlier override. Callers read the name back after this call.
     */
    private fun applySound(sound: AlarmSound) {

        AlarmHelper.config(this).setSoundOverride(null)

        AlarmHelper.config(this).setAlarmSoundName(sound.title)
        AlarmHelper.config(this).setAlarmSoundUri(sound.uri)
    }

    private fun updateTimeText() {
        findViewById<TextView>(ViewIds.timeValue).text =
            getFormattedMinutes(AlarmHelper.config(this).getTimeMinutes())
    }

    /**
     * Sets the three accent labels and the volume seek bar's thumb and track tint for theme
     * indices 0 to 3. Themes 1 to 3 use white labels and differ only in tint color. Any other
     * index leaves the layout's colors.
     */
    private fun applyThemeColors() {
        when (AlarmHelper.config(this).getSelectedTheme()) {
            3 -> {
                findViewById<TextView>(ViewIds.accentLabelPrimary).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(ViewIds.accentLabelSecondary).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(ViewIds.accentLabelTertiary).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<SeekBar>(ViewIds.volumeSeekBar)
                    .thumbTintList = ContextCompat.getColorStateList(applicationContext, R.color.color_red)
                findViewById<SeekBar>(ViewIds.volumeSeekBar)
                    .progressTintList = ContextCompat.getColorStateList(applicationContext, R.color.color_red)
            }
            2 -> {
                findViewById<TextView>(ViewIds.accentLabelPrimary).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(ViewIds.accentLabelSecondary).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(ViewIds.accentLabelTertiary).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<SeekBar>(ViewIds.volumeSeekBar)
                    .thumbTintList = ContextCompat.getColorStateList(applicationContext, R.color.color_purple)
                findViewById<SeekBar>(ViewIds.volumeSeekBar)
                    .progressTintList = ContextCompat.getColorStateList(applicationContext, R.color.color_purple)
            }
            1 -> {
                findViewById<TextView>(ViewIds.accentLabelPrimary).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(ViewIds.accentLabelSecondary).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(ViewIds.accentLabelTertiary).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<SeekBar>(ViewIds.volumeSeekBar)
                    .thumbTintList = ContextCompat.getColorStateList(applicationContext, R.color.color_mehrron)
                findViewById<SeekBar>(ViewIds.volumeSeekBar)
                    .progressTintList = ContextCompat.getColorStateList(applicationContext, R.color.color_mehrron)
            }
            0 -> {
                findViewById<TextView>(ViewIds.accentLabelPrimary).setTextColor(Color.parseColor("#E8B759"))
                findViewById<TextView>(ViewIds.accentLabelSecondary).setTextColor(Color.parseColor("#E8B759"))
                findViewById<TextView>(ViewIds.accentLabelTertiary).setTextColor(Color.parseColor("#E8B759"))
                findViewById<SeekBar>(ViewIds.volumeSeekBar)
                    .thumbTintList = ContextCompat.getColorStateList(applicationContext, R.color.mustard)
                findViewById<SeekBar>(ViewIds.volumeSeekBar)
                    .progressTintList = ContextCompat.getColorStateList(applicationContext, R.color.mustard)
            }
        }
    }

    /**
     * Scales the seek bar to the alarm stream: max is the stream's highest volume index and
     * progress its current one, so each step is one volume step. The listener is attached only
     * after max and progress are set.
     */
    private fun setupVolumeSeekBar() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        findViewById<SeekBar>(ViewIds.volumeSeekBar).max =
            audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
        findViewById<SeekBar>(ViewIds.volumeSeekBar).progress =
            audioManager.getStreamVolume(AudioManager.STREAM_ALARM)

        findViewById<SeekBar>(ViewIds.volumeSeekBar)
            .setOnSeekBarChangeListener(VolumeChangeListener(audioManager))
    }

    private fun bindThemeClick() {
        val activity = this
        findViewById<RelativeLayout>(ViewIds.clockStyleLayout).setOnClickListener { view ->
            onThemeClick(activity, view)
        }
    }

    /**
     * Shows the clock style popup anchored to the tapped layout and styled through a
     * ContextThemeWrapper. The listener is set after show() and still receives the selection.
     */
    private fun onThemeClick(activity: SettingsActivity, view: View) {
        val wrapper = ContextThemeWrapper(activity, R.style.PopupMenuOverlapAnchor)
        val popupMenu = PopupMenu(wrapper, view)
        popupMenu.inflate(R.menu.styling_option)
        popupMenu.setGravity(Gravity.CLIP_VERTICAL)
        popupMenu.show()
        popupMenu.setOnMenuItemClickListener { item ->
            onThemeMenuItemClick(activity, item)
        }
    }

    /**
     * Matches the item by its title text. Analog stores style 0 and Digital stores style 1, each
     * together with its name, and the label is updated. Any other title changes nothing. Returns
     * false, reporting the click as not consumed.
     */
    private fun onThemeMenuItemClick(activity: SettingsActivity, item: MenuItem): Boolean {
        if (item.title == "Analog") {
            AlarmHelper.config(activity).setClockStyle(0)
            AlarmHelper.config(activity).setClockStyleName("Analog")
            activity.findViewById<TextView>(ViewIds.clockStyleText).text = "Analog"
        } else if (item.title == "Digital") {
            AlarmHelper.config(activity).setClockStyle(1)
            AlarmHelper.config(activity).setClockStyleName("Digital")
            activity.findViewById<TextView>(ViewIds.clockStyleText).text = "Digital"
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)


        // The action bar is hidden, and the toolbar inside app_bar_main serves as the header
        // instead.
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.hide()
        }

        this.view = findViewById(R.id.app_bar_main)
        adManagerImp = AdManager(this)

        // Apply the background of the selected theme
        when (AlarmHelper.config(this).getSelectedTheme()) {
            // Themes 1 to 3 use a drawable background with a half-transparent black header. Theme
            // 0 uses a solid color and its own header tint. Any other index leaves the layout's
            // backgrounds.
            3 -> {
                findViewById<RelativeLayout>(ViewIds.headerLayout)?.setBackgroundColor(Color.parseColor("#80000000"))
                findViewById<ScrollView>(ViewIds.settingsScroll)
                    .setBackgroundResource(R.drawable.spider_man_theme_background)
            }
            2 -> {
                findViewById<RelativeLayout>(ViewIds.headerLayout)?.setBackgroundColor(Color.parseColor("#80000000"))
                findViewById<ScrollView>(ViewIds.settingsScroll)
                    .setBackgroundResource(R.drawable.black_panther_theme_background)
            }
            1 -> {
                findViewById<RelativeLayout>(ViewIds.headerLayout)?.setBackgroundColor(Color.parseColor("#80000000"))
                findViewById<ScrollView>(ViewIds.settingsScroll)
                    .setBackgroundResource(R.drawable.iron_man_theme_background)
            }
            0 -> {
                findViewById<RelativeLayout>(ViewIds.headerLayout)?.setBackgroundColor(Color.parseColor("#800F3B4B"))
                findViewById<ScrollView>(ViewIds.settingsScroll)
                    .setBackgroundColor(resources.getColor(R.color.baseBlue))
            }
        }
        val titleView = view.findViewById<TextView>(R.id.toolbar_title)
        titleView.text = "Settings"
        // The label shows the stored style name; it is not derived from the style index.
        findViewById<TextView>(ViewIds.clockStyleText).text = AlarmHelper.config(this).getClockStyleName()
        val menuButton = this.view.findViewById<ImageButton>(R.id.menuButton)
        menuButton.visibility = View.INVISIBLE
        titleView.gravity = Gravity.START

        // Restored before onResume binds the switch listener, so this does not write the value
        // back.
        findViewById<Switch>(ViewIds.settingsSwitch).isChecked = AlarmHelper.config(this).isSwitchEnabled()

        findViewById<TextView>(ViewIds.alarmSoundName).text = AlarmHelper.config(this).getAlarmSoundName()
    }

    /**
     * Listeners are bound here rather than in onCreate, so they are re-attached, and labels and
     * colors refreshed, whenever the screen returns to the front.
     */
    override fun onResume() {
        super.onResume()
        applyThemeColors()
        bindDurationClick()
        bindTimeClick()
        bindThemeClick()
        setupVolumeSeekBar()
        bindSwitchListener()
        bindRingtoneClick()
        bindDateSettingsClick()
        setupVolumeSeekBar()
    }
}
