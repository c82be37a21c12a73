/*
 * Shows each stored alarm as a row in a RecyclerView and turns taps in that row into changes that
 * are written straight back through the repository. onBindViewHolder fills a row from its Alarm
 * and attaches listeners for the enable switch, the repeat and vibration checkboxes, the sound
 * picker, the time picker, the expand and collapse buttons and delete. Most of these listeners
 * edit the same Alarm object held in the alarms list, save it, and often call notifyAlarmsChanged.
 * The days field is a weekday bit mask when positive and a one-time marker when -1 or -2, and type
 * 1 marks a row whose settings panel is open. toggleAlarm and removeAlarm change rows and then ask
 * RecyclerView to rebind, which attaches new listeners that capture the current positions.
 */
package com.meltarix.timelyalarm.adapters

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.graphics.Color
import android.media.RingtoneManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.timelyalarm.R
import com.meltarix.timelyalarm.activities.BaseLauncherActivity
import com.meltarix.timelyalarm.callbacks.ToggleListener
import com.meltarix.timelyalarm.model.Alarm
import com.meltarix.timelyalarm.model.RepeatDay
import com.meltarix.timelyalarm.model.RepeatDayListener
import com.meltarix.timelyalarm.timeutil.formatAlarmTime
import com.meltarix.timelyalarm.timeutil.getAlarmDaysText
import com.meltarix.timelyalarm.timeutil.getConfig
import com.meltarix.timelyalarm.timeutil.getDayIndex
import com.meltarix.timelyalarm.timeutil.getRepository
import com.meltarix.timelyalarm.timeutil.notifyAlarmsChanged
import com.meltarix.timelyalarm.timeutil.saveAlarmSound
import com.meltarix.timelyalarm.timeutil.scheduleAlarm
import com.meltarix.timelyalarm.timezone.AppConfig
import com.meltarix.timelyalarm.timezone.getCurrentMinutes
import com.simplemobiletools.commons.dialogs.ConfirmationDialog
import com.simplemobiletools.commons.dialogs.SelectAlarmSoundDialog
import com.simplemobiletools.commons.extensions.getDefaultAlarmSound
import com.simplemobiletools.commons.extensions.isVisible
import com.simplemobiletools.commons.extensions.toast
import com.simplemobiletools.commons.extensions.value
import com.simplemobiletools.commons.models.AlarmSound
import kotlin.math.pow

/**
 * The alarms list is shared by every row: listeners capture Alarm objects from it and mutate them
 * in place, so the adapter and the repository see the same edits.
 */
class AlarmListAdapter(
    private val activity: BaseLauncherActivity,
    private var alarms: ArrayList<Alarm>,
    private val toggleAlarmInterface: ToggleListener
) : RecyclerView.Adapter<AlarmListAdapter.AlarmViewHolder>() {


    /**
     * Read once at construction; colorTheme is looked up through it on every bind and switch
     * click, while the time picker reads getConfig(activity) again.
     */
    private val preferences: AppConfig = getConfig(activity)


    /**
     * Replaced on every call to setupDaysRecycler, so it only ever refers to the days adapter of
     * the most recently bound row.
     */
    private lateinit var daysAdapter: RepeatDaysAdapter
    /**
     * Set during binding and read when a time picker opens. A colorTheme outside 0 to 3 leaves
     * whatever value an earlier bind stored.
     */
    private var themeResId: Int = 0



    /**
     * Supplies a view holder for each alarm, which can later be used to bind the alarm data to the
     * view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmViewHolder =
        AlarmViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_alarm, parent, false))


    /**
     * Rebuilds the whole row from alarms[position] and attaches new listeners each time. Those
     * listeners capture both alarm and position, so the row must be rebound whenever its position
     * shifts.
     */
    override fun onBindViewHolder(holder: AlarmViewHolder, position: Int) {
        val alarm = alarms[position]

        // Each handled theme sets the row background and the dialog style used later by the time
        // picker. Themes 1 and 3 share the same style.
        when (preferences.colorTheme) {
            0 -> {
                holder.alarmHolder.setBackgroundColor(Color.parseColor("#800F3B4B"))
                themeResId = R.style.MyTimePickerDialogStyle_base_blue
            }
            1 -> {
                holder.alarmHolder.setBackgroundColor(Color.parseColor("#80000000"))
                themeResId = R.style.MyTimePickerDialogStyle_spider
            }
            2 -> {
                holder.alarmHolder.setBackgroundColor(Color.parseColor("#80000000"))
                themeResId = R.style.MyTimePickerDialogStyle_black
            }
            3 -> {
                holder.alarmHolder.setBackgroundColor(Color.parseColor("#80000000"))
                themeResId = R.style.MyTimePickerDialogStyle_spider
            }
        }

        holder.enabledSwitch.isChecked = alarm.enabled

        // The time text is tinted only when the alarm is enabled and theme 0 is active. Every
        // other case uses the same plain colour, and the switch listener below repeats this logic.
        if (holder.enabledSwitch.isChecked){
            when (preferences.colorTheme) {
                0 -> { holder.timeView.setTextColor(Color.parseColor("#E8B759"))}
                1 -> { holder.timeView.setTextColor(Color.parseColor("#FFFFFF"))}
                2 -> { holder.timeView.setTextColor(Color.parseColor("#FFFFFF"))}
                3 -> { holder.timeView.setTextColor(Color.parseColor("#FFFFFF"))}
            }

        }else {
            holder.timeView.setTextColor(Color.parseColor("#FFFFFF"))
        }

        holder.tagEdit.setText(alarm.label)
        holder.daysView.text = getAlarmDaysText(activity, alarm.days)
        holder.labelView.text = alarm.label.trim()


        // The dot separator next to the label only appears when the trimmed label has text.
        if (holder.labelView.text.toString().isEmpty()) {
            holder.dotView.visibility = GONE
        } else {
            holder.dotView.visibility = VISIBLE
        }





        // type 1 means this row's settings panel is open. The summary views are then hidden, and
        // the dot is hidden regardless of the label.
        if (alarm.type == 1) {
            holder.hiddenLayout.visibility = VISIBLE
            holder.daysView.visibility = GONE
            holder.labelView.visibility = GONE
            holder.expandButton.visibility = GONE
            holder.collapseButton.visibility = VISIBLE
            holder.dotView.visibility = GONE


        } else {
            holder.hiddenLayout.visibility = GONE
            holder.daysView.visibility = VISIBLE
            holder.labelView.visibility = VISIBLE
            holder.expandButton.visibility = VISIBLE

            if (holder.labelView.text.toString().isEmpty()) {
                holder.dotView.visibility = GONE
            } else {
                holder.dotView.visibility = VISIBLE
            }
        }
        // Removes the listener left over from the alarm this recycled holder showed before.
        // Without this, setting isChecked would fire that old listener and save the wrong alarm.
        holder.repeatCheckBox.setOnCheckedChangeListener(null)
        holder.repeatCheckBox.isChecked = alarm.repeat

        holder.soundView.text = alarm.soundName
        // alarm.time holds minutes since midnight and is multiplied by 60 before formatting. For
        // example, 7:30 is stored as 450 and passed as 27000.
        holder.timeView.text = formatAlarmTime(activity, alarm.time * 60, false, true)




        // Enabled switch callback
        holder.enabledSwitch.setOnClickListener {

            // The switch has already flipped its checked state by the time the click listener
            // runs, so isChecked here is the new state.
            if (holder.enabledSwitch.isChecked){
                when (preferences.colorTheme) {
                    0 -> { holder.timeView.setTextColor(Color.parseColor("#E8B759"))}
                    1 -> { holder.timeView.setTextColor(Color.parseColor("#FFFFFF"))}
                    2 -> { holder.timeView.setTextColor(Color.parseColor("#FFFFFF"))}
                    3 -> { holder.timeView.setTextColor(Color.parseColor("#FFFFFF"))}
                }

            }else {
                holder.timeView.setTextColor(Color.parseColor("#FFFFFF"))
            }


            // A positive days value is a weekday mask. The toggle is reported right away only
            // after the warning has been accepted once; otherwise it is reported from the dialog's
            // positive action, which also records the acceptance.
            if (alarm.days > 0) {
                // This is a normal alarm with days selected

                if (!getConfig(activity).alarmWarningAccepted) {
                    ConfirmationDialog(activity, descriptionId = R.string.alarm_warning, positive = R.string.ok, negative = 0) {

                        getConfig(activity).alarmWarningAccepted = true
                        toggleAlarmInterface.onToggled(alarm.id, holder.enabledSwitch.isChecked)
                    }
                } else {
                    toggleAlarmInterface.onToggled(alarm.id, holder.enabledSwitch.isChecked)
                }
            } else if (alarm.days == -1) {
                // A one-time alarm whose minute has come or passed is switched to -2 before saving
                // and scheduling. When the time equals the current minute this comparison counts
                // it as passed, whereas the repeat listener below leaves that case unchanged.
                if (alarm.time <= getCurrentMinutes()) {
                    // Alarm time has already passed today

                    alarm.days = -2

                    holder.daysView.text = getAlarmDaysText(activity, alarm.days)
                }
                getRepository(activity).save(alarm)
                scheduleAlarm(activity, alarm, true)
                toggleAlarmInterface.onToggled(alarm.id, holder.enabledSwitch.isChecked)
            } else if (alarm.days == -2) {
                holder.daysView.text = getAlarmDaysText(activity, alarm.days)
                toggleAlarmInterface.onToggled(alarm.id, holder.enabledSwitch.isChecked)
            }else {
                if (holder.enabledSwitch.isChecked) {
                    activity.toast(R.string.no_days_selected)
                    holder.enabledSwitch.isChecked = false
                } else {
                    toggleAlarmInterface.onToggled(alarm.id, holder.enabledSwitch.isChecked)
                }
            }
        }

        holder.repeatCheckBox.isChecked = alarm.repeat


        // The weekday picker is only visible while repeat is checked. setupDaysRecycler can also
        // make it visible when a day bit is already set.
        if (holder.repeatCheckBox.isChecked){

            holder.daysRecycler.visibility = VISIBLE
        }else{
            holder.daysRecycler.visibility = GONE
        }


        // Repeat checkbox callback
        holder.repeatCheckBox.setOnCheckedChangeListener { _, _ ->
            if (holder.repeatCheckBox.isChecked) {
                // Both branches store the checkbox state into alarm.repeat; only the follow-up
                // steps differ.
                alarm.repeat = holder.repeatCheckBox.isChecked

                holder.daysRecycler.visibility = VISIBLE

            } else {
                alarm.repeat = holder.repeatCheckBox.isChecked

                holder.daysRecycler.visibility = GONE

                // Turning repeat off makes the alarm one-time: -1 when its minute is still ahead
                // of the current minute and -2 when it is behind. An equal minute leaves days as
                // it was.
                if (alarm.time > getCurrentMinutes()) {
                    // Alarm time is still ahead today

                    alarm.days = -1

                    holder.daysView.text = getAlarmDaysText(activity, alarm.days)
                } else if (alarm.time < getCurrentMinutes()) {
                    // Alarm time has already passed today

                    alarm.days = -2

                    holder.daysView.text = getAlarmDaysText(activity, alarm.days)
                }
            }

            saveAlarm(alarm)
            notifyAlarmsChanged(activity)
        }

        // Sound picker dialog callback
        holder.soundView.setOnClickListener {
            // Captured before the dialog opens so the picker can mark the sound currently in use.
            val currentUri: String = alarm.soundUri


            /**
             * Callback with the sound picked in the sound picker
             */
            val onPickSound: (sound: AlarmSound?) -> Unit = { sound ->
                if (sound != null) {
                    alarm.soundName = sound.title
                    alarm.soundUri = sound.uri
                    holder.soundView.text = sound.title

                    saveAlarm(alarm)
                }
            }

            /**
             * Callback when a sound is removed in the sound picker
             */
            val onSoundRemoved: (sound: AlarmSound) -> Unit = { sound ->
                if (alarm.soundUri == sound.uri) {
                    // If the removed sound was this alarm's sound, the alarm falls back to the
                    // system default alarm sound so it never points at a deleted entry.
                    val defaultSound = activity.getDefaultAlarmSound(RingtoneManager.TYPE_ALARM)

                    alarm.soundName = defaultSound.title
                    alarm.soundUri = defaultSound.uri
                    holder.soundView.text = defaultSound.title

                    saveAlarm(alarm)
                }

                // Runs whether or not the sound was set for the current alarm.
                saveAlarmSound(activity, sound.uri)
            }

            // Display the sound picker
            SelectAlarmSoundDialog(
                activity,
                currentUri,
                RingtoneManager.TYPE_ALARM,
                9994,
                RingtoneManager.TYPE_ALARM,
                true,
                onPickSound,
                onSoundRemoved
            )
        }

        // Day-of-the-week selector
        setupDaysRecycler(holder.itemView,alarms[position])


        // Hides the settings layout and saves the label
        holder.collapseButton.setOnClickListener {

            holder.hiddenLayout.visibility = GONE
            holder.daysView.visibility = VISIBLE
            holder.labelView.visibility = VISIBLE
            holder.expandButton.visibility = VISIBLE


            // The raw text is read from the edit field, trimmed for display, and then the trimmed
            // text is stored back as the label at the save below.
            alarm.label = holder.tagEdit.value

            holder.labelView.text = alarm.label.trim()


            if (holder.labelView.text.toString().isEmpty()) {
                holder.dotView.visibility = GONE
            } else {
                holder.dotView.visibility = VISIBLE
            }


            // A row with no days selected is closed as a one-time, already-passed alarm with
            // repeat turned off, so it is never left with days 0.
            if (alarm.days == 0) {
                alarm.days = -2

                holder.daysView.text = getAlarmDaysText(activity, alarm.days)

                alarm.repeat = false
            }


            alarm.label = holder.labelView.text.toString()

            saveAlarm(alarm)

            // This alarm has type 1 while its panel is open, so toggleAlarm closes it and rebinds
            // every row.
            toggleAlarm(alarm, position)



        }

        // Shows the settings layout
        holder.expandButton.setOnClickListener {
            holder.hiddenLayout.visibility = VISIBLE
            holder.daysView.visibility = GONE
            holder.labelView.visibility = GONE
            holder.dotView.visibility = GONE
            holder.expandButton.visibility = GONE
            holder.collapseButton.visibility = VISIBLE

            // Opens this row and, when there are several alarms, closes any other open row.
            toggleAlarm(alarm, position)
        }

        holder.timeView.setOnClickListener {
            // The picker starts at the stored time split into hours and minutes. For example, 450
            // gives 450 / 60 = 7 and 450 % 60 = 30, shown in 12-hour mode.
            val timePickerDialog = TimePickerDialog(
                activity,
                themeResId,
                { _, hourOfDay, minute ->
                    alarm.time = (hourOfDay * 60) + minute
                    holder.timeView.text = formatAlarmTime(activity, alarm.time * 60, false, true)

                    // nextDay becomes true when the chosen minute is later than the current
                    // minute.
                    alarm.nextDay = alarm.time > getCurrentMinutes()

                    getRepository(activity).save(alarm)

                    notifyAlarmsChanged(activity)

                    // Rebinds this row so the text colour and listeners reflect the saved alarm.
                    notifyItemChanged(position)
                },
                alarm.time / 60,
                alarm.time % 60,
                false
            )

            var cancelButton = "Cancel"
            var okButton = "OK"

            // Dialog buttons
            timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelButton) { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialog.dismiss()
                    }
                }
            }
            // Setting this button replaces the dialog's own positive handler, so
            // TimePickerDialog.onClick is forwarded by hand. Without that call the time-set
            // callback above would never run.
            timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, okButton) { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        timePickerDialog.onClick(dialog, which)
                        Log.d("hbssss", "showAlertDialog: clicked")
                    }

                }
            }

            timePickerDialog.show()

            // The buttons are only created once show() has run, so getButton is called after it
            // and would return null before.
            if (getConfig(activity).colorTheme == 0) {
                timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#E8B759"))
                timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"))

            } else {
                timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"))
                timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"))
            }
        }

        // Delete view callback


        holder.deleteView.setOnClickListener {

            // The position captured at bind time is passed along, which is why removeAlarm asks
            // for later rows to be rebound.
            removeAlarm(alarm, position)
        }

        // Cleared for the same reason as the repeat checkbox, so reusing a holder does not save
        // the previous alarm's vibration setting.
        holder.vibrationCheckBox.setOnCheckedChangeListener(null)
        holder.vibrationCheckBox.isChecked = alarm.vibrate

        holder.vibrationCheckBox.setOnCheckedChangeListener { _, _ ->
            if (holder.vibrationCheckBox.isChecked) {
                alarm.vibrate = holder.vibrationCheckBox.isChecked


            } else {
                alarm.vibrate = holder.vibrationCheckBox.isChecked
            }

            saveAlarm(alarm)
        }









    }

    /**
     * Builds seven RepeatDay items from the days mask and connects a listener that edits that
     * mask. It finds the recycler view through itemView rather than through the holder.
     */
    private fun setupDaysRecycler(itemView: View, alarm: Alarm) {


        val dayList = arrayListOf<RepeatDay>()
        // Arraylist with abbreviated day names (M, T, W, etc.)
        val dayLetters: ArrayList<String> = activity.resources
            .getStringArray(R.array.week_day_letters)
            .toCollection(ArrayList())

        // Arraylist with full day names (Monday, Tuesday, etc.)
        val dayNames: ArrayList<String> = activity.resources
            .getStringArray(R.array.week_days)
            .toCollection(ArrayList())

        // Index i maps to bit 2^i: index 0 is 1 and index 6 is 64. With days 5, indexes 0 and 2
        // are selected. Negative markers such as -1 select nothing because of the days > 0 check.
        for (i in 0..6) {
            val currentDay =
                2.0.pow(i.toDouble()).toInt() // Bit flag for the day at index i
            val isSelected =
                alarm.days > 0 && currentDay and alarm.days != 0 // Indicates whether this item is currently selected

            if (isSelected) {

                // Any selected day forces the picker visible, even if the repeat checkbox would
                // otherwise have hidden it.
                if (!itemView.findViewById<RecyclerView>(R.id.days_recycler_view).isVisible()) {
                    itemView.findViewById<RecyclerView>(R.id.days_recycler_view).visibility = VISIBLE
                }
                dayList.add(RepeatDay(dayLetters[i], true, dayNames[i]))
            } else {
                dayList.add(RepeatDay(dayLetters[i], false, dayNames[i]))
            }


        }


        val daysAlarmListener = object : RepeatDayListener {
            override fun onDaySelected(
                isSelected: Boolean,
                position: Int,
                day: RepeatDay,
                totalSelected: Int
            ) {
                if (isSelected) {
                    // Selecting a day on a one-time alarm first clears the negative marker. For
                    // example, days -2 with the day at index 3 becomes 0 + 8 = 8.
                    if (alarm.days < 0) {
                        alarm.days = 0
                    }

                    alarm.days += 2.0.pow(getDayIndex(day.fullName, activity)).toInt()
                } else {
                    // Deselecting subtracts the bit. This stays correct only while the day's bit
                    // was actually set, which the item's selected state is expected to guarantee.
                    alarm.days -= 2.0.pow(getDayIndex(day.fullName, activity)).toInt()
                }

                // totalSelected comes from the days adapter. When it reaches 0, repeat is turned
                // off and its checkbox is unchecked, which in turn runs the repeat listener and
                // converts days to -1 or -2.
                if (totalSelected == 0) {
                    itemView.findViewById<CheckBox>(R.id.checkBox_for_Repeat).isChecked = false
                    getRepository(activity).save(alarm.apply { repeat = false })
                } else {
                    getRepository(activity).save(alarm.apply { repeat = true })
                }

                notifyAlarmsChanged(activity)
            }


        }

        // A fresh days adapter and layout manager are attached on every bind, so the row's picker
        // always reflects the alarm just bound.
        daysAdapter = RepeatDaysAdapter(activity, dayList, daysAlarmListener)



        val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        itemView.findViewById<RecyclerView>(R.id.days_recycler_view).layoutManager = layoutManager

        itemView.findViewById<RecyclerView>(R.id.days_recycler_view).adapter = daysAdapter




    }


    /**
     * Replaces the backing data set with the given alarms.
     */
    fun replaceAlarms(newAlarms: ArrayList<Alarm>) {
        // The old list is emptied before the reference is swapped. If the caller passes the same
        // list object, it is emptied too.
        this.alarms.clear()
        this.alarms = newAlarms
        notifyDataSetChanged()
    }


    fun addAlarm(alarm: Alarm) {
        alarms.add(alarm)


        // The new alarm is appended, so it is announced at the last index.
        notifyItemInserted(alarms.size - 1)

    }

    /**
     * Switches which alarm is shown with its settings layout open; a single alarm is toggled.
     */

    private fun toggleAlarm(alarm: Alarm, position: Int) {


        // A lone alarm simply flips between open and closed and only that alarm is saved.
        if (alarms.size == 1 && position == 0) {
            if (alarm.type == 1) {
                alarm.type = 0
            } else {


                alarm.type = 1
            }

            getRepository(activity).save(alarm)


        } else {


            // With several alarms, tapping an already open row closes every row; tapping a closed
            // row closes all others and opens just this one, so at most one row is open
            // afterwards.
            if (alarms[position].type == 1) {
                for (alarm in alarms) {
                    alarm.type = 0


                }
                getRepository(activity).save(alarm)


            } else {


                for (alarm in alarms) {
                    alarm.type = 0


                }

                alarm.type = 1


            }
            // Every alarm's type may have changed, so each one is stored once.
            alarms.forEach { saveAlarm(it) }
        }
        // A full rebind is needed because other rows' panels may have opened or closed, and every
        // row must get listeners for its new state.
        notifyDataSetChanged()
    }

    private fun saveAlarm(alarm: Alarm) {
        getRepository(activity).save(alarm)
    }




    /**
     * Removes an alarm from the database and this adapter's backing data set.
     */
    private fun removeAlarm(alarm: Alarm, position: Int) {
        // The alarm is removed by object rather than by index, so a stale position does not affect
        // which alarm is removed.
        alarms.remove(alarm)
        getRepository(activity).delete(alarm)

        notifyItemRemoved(position)
        // Rows after the removed one shift up by one. Rebinding them refreshes the positions
        // captured by their listeners.
        notifyItemRangeChanged(position, alarms.size)
    }

    /**
     *  ViewHolder pattern caches the alarm views in memory so we don't have to call findViewById
     *  each time we bind an alarm. It also allows us to set callbacks on specific elements inside
     *  the view.
     */
    class AlarmViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val repeatCheckBox: CheckBox = v.findViewById(R.id.checkBox_for_Repeat)
        val vibrationCheckBox: CheckBox = v.findViewById(R.id.checkBox_for_Vibration)
        val enabledSwitch: Switch = v.findViewById(R.id.alarm_switch)
        val alarmHolder: RelativeLayout = v.findViewById(R.id.alarm_holder)
        /**
         * The settings panel that is shown while the alarm's type is 1.
         */
        val hiddenLayout: RelativeLayout = v.findViewById(R.id.RR_For_Invisible)
        val labelView: TextView = v.findViewById(R.id.alarm_label)
        val soundView: TextView = v.findViewById(R.id.edit_alarm_sound)
        val deleteView: TextView = v.findViewById(R.id.alarm_delete)
        val timeView: TextView = v.findViewById(R.id.alarm_time)
        val daysView: TextView = v.findViewById(R.id.alarm_days)
        val tagEdit: EditText = v.findViewById(R.id.alarm_tag)
        /**
         * Separator between days and label, shown only when the label is non-empty and the panel
         * is closed.
         */
        val dotView: TextView = v.findViewById(R.id.for_dot)
        val collapseButton: ImageButton = v.findViewById(R.id.alarm_expanded_false)
        val daysRecycler: RecyclerView = v.findViewById(R.id.days_recycler_view)

        val expandButton: ImageButton = v.findViewById(R.id.alarm_expand_true)


    }

    /**
     * Always matches the backing list, which the add, replace and remove methods keep in step with
     * their notify calls.
     */
    override fun getItemCount(): Int = alarms.size

    // Each position gets its own view type.
    override fun getItemViewType(position: Int): Int {
        // Because every position is its own view type, a holder is only recycled for the same
        // position index.
        return position
    }


}
