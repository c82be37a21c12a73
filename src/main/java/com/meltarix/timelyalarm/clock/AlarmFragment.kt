/*
 * Shows the stored alarms in a list, lets the user add one through a themed time picker, and turns
 * alarms on or off. On each resume, loadAlarms reads the repository, disables passed alarms in one
 * case, and feeds the list to a single reused AlarmListAdapter. It also subscribes to
 * HideAlarmReceiver events to trigger reloads. onAction shows an ad, picks a dialog style from the
 * configured theme, and opens the picker, whose listener inserts, lists and schedules the new
 * alarm. onToggled writes the enabled flag to the repository first, then updates the in-memory
 * alarm and schedules or cancels it.
 */
package com.meltarix.timelyalarm.clock

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.meltarix.timelyalarm.R
import com.meltarix.timelyalarm.ViewIds
import com.meltarix.timelyalarm.activities.BaseLauncherActivity
import com.meltarix.timelyalarm.adapters.AlarmListAdapter
import com.meltarix.timelyalarm.callbacks.ActionListener
import com.meltarix.timelyalarm.callbacks.ToggleListener
import com.meltarix.timelyalarm.model.AdManager
import com.meltarix.timelyalarm.model.Alarm
import com.meltarix.timelyalarm.receivers.HideAlarmReceiver
import com.meltarix.timelyalarm.timeutil.AlarmHelper
import com.meltarix.timelyalarm.timezone.TimeUtils
import com.simplemobiletools.commons.extensions.toast
import com.simplemobiletools.commons.helpers.ensureBackgroundThread
import com.simplemobiletools.commons.views.MyRecyclerView
import io.reactivex.disposables.CompositeDisposable

class AlarmFragment : Fragment() ,ToggleListener,ActionListener{

    lateinit var rootView : ViewGroup
    /**
     * Replaced on each load; onToggled looks alarms up here by id.
     */
    private var alarms: java.util.ArrayList<Alarm> = ArrayList()

    private lateinit var currAdapter: AlarmListAdapter
    private val adManager by lazy { context?.let { AdManager(it) } }
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        rootView=inflater.inflate(R.layout.fragment_alarm, container, false) as ViewGroup
        return rootView
    }


    private val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute: Int ->
        val alarm = AlarmHelper.createAlarm(context!!, 480, 0)
        // The minutes from createAlarm are replaced here; hour 7 and minute 30 give 7 * 60 + 30 =
        // 450.
        alarm.minutes = hour * 60 + minute
        alarm.isEnabled = true
        // A status of zero or below becomes -1 when the picked minutes are above
        // TimeUtils.getCurrentMinutes(), else -2. If that call returns 480, a pick of 450 gives
        // -2.
        if (alarm.status<=0){
            alarm.status= if (alarm.minutes> TimeUtils.getCurrentMinutes())-1 else -2
        }
        // Only an alarm with id 0 is inserted, and the id the repository returns becomes the
        // alarm's id before the list or scheduler see it.
        if (alarm.id==0){
            val id = activity?.let { AlarmHelper.getAlarmRepository(it).insertAlarm(alarm) }
            alarm.id= id!!

            // A returned id of -1 is shown as an error toast, and the alarm is neither listed nor
            // scheduled.
            if (id==-1){activity?.toast(R.string.unknown_error_occurred); return@OnTimeSetListener}
        }


        // Reached only when the insert did not return -1; the alarm is listed before it is
        // scheduled.
        currAdapter.addAlarm(alarm)

        AlarmHelper.scheduleAlarm(requireContext(),alarm,true)
    }

    /**
     * Enabled alarms are scheduled and disabled ones cancelled, so the scheduler follows
     * isEnabled.
     */
    private fun persistAlarm(alarm: Alarm) {
        if (alarm.isEnabled){
            context?.let { AlarmHelper.scheduleAlarm(it, alarm, true) }
        }else{
            context?.let { AlarmHelper.cancelAlarm(it, alarm) }
        }
    }


    private var pickerStyle = 0

    /**
     * Must run before showTimePicker, which reads pickerStyle when it builds the dialog. Themes 1
     * and 3, any other value and a missing config all share one style.
     */
    private fun applyPickerStyle() {
        // Check the selected theme
        when (activity?.let { AlarmHelper.getAppConfig(it) }?.theme) {
            0-> {
                pickerStyle = R.style.MyTimePickerDialogStyle_base_blue
            }
            1 -> {
                pickerStyle = R.style.MyTimePickerDialogStyle_spider
            }
            2 -> {
                pickerStyle = R.style.MyTimePickerDialogStyle_black
            }
            3-> {
                pickerStyle = R.style.MyTimePickerDialogStyle_spider
            }
            else ->
                pickerStyle = R.style.MyTimePickerDialogStyle_spider
        }
    }

    private fun loadAlarms() {
        val repo = context?.let { AlarmHelper.getAlarmRepository(it) }
        // Returns without touching the list when there is no context or the repository yields no
        // alarms.
        val current =repo?.alarms?:return

        alarms = current
        // pastAlerts is false only when getStoredString returns an empty string, so the disabling
        // loop runs only in that case.
        val pastAlerts= context?.let { AlarmHelper.getStoredString(it) }?.isEmpty() != true



        if (!pastAlerts){
            // disable enabled alarms with status -1 whose time has already passed
            alarms.forEach { alarm: Alarm ->

                if (alarm.status==-1&&alarm.isEnabled&&alarm.minutes<=TimeUtils.getCurrentMinutes()){
                    // The in-memory flag changes at once so the list shows it. The repository
                    // write runs on a background thread and is skipped if the fragment has lost
                    // its context.
                    alarm.isEnabled=false
                    ensureBackgroundThread {
                        context?.let {
                            AlarmHelper.getAlarmRepository(it)?.setAlarmEnabled(alarm.id, false)
                        }
                    }
                }
            }

        }


        // The adapter is built on the first load only; later loads just swap its data.
        if (!::currAdapter.isInitialized){
            currAdapter= AlarmListAdapter((activity as BaseLauncherActivity),alarms,this)
        }else{
            currAdapter.replaceAlarms(alarms)
        }
        requireView().findViewById<MyRecyclerView>(ViewIds.alarmList).adapter=currAdapter

        // Reloads the list when HideAlarmReceiver emits true while the fragment is attached. The
        // subscription of an earlier load is dropped first, so one event reloads the list once.
        disposables.clear()
        disposables.add(HideAlarmReceiver.events().subscribe { changed ->
            if (changed&&activity!=null) {
                alarms= AlarmHelper.getAlarmRepository(requireActivity().applicationContext).alarms
                currAdapter.replaceAlarms(alarms)
            }
        })

    }
    private fun refreshAlarms(){
        loadAlarms()
    }



    /**
     * The picker opens at the current hour and minute, and the false argument asks for a 12-hour
     * layout.
     */
    private fun showTimePicker() {
        // Get Current Time
        val c = java.util.Calendar.getInstance()
        val mHour = c.get(java.util.Calendar.HOUR_OF_DAY)
        val mMinute = c.get(java.util.Calendar.MINUTE)

        // Launch Time Picker Dialog
        val timePickerDialog = TimePickerDialog(activity,pickerStyle/* Theme */,timeSetListener, mHour, mMinute, false)

        timePickerDialog.setButton( DialogInterface.BUTTON_NEGATIVE,"Cancel",
            DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialog.dismiss()

                    }
                }

            })


        // The custom OK button hands the click back to TimePickerDialog.onClick, which reports the
        // picked time to timeSetListener.
        timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> { Log.d("hbssss", "showAlertDialog: clicked")
                    timePickerDialog.onClick(dialog, which)

                }
            }
        }

        // Button colours are set after show() because AlertDialog creates its buttons only when it
        // is shown; before that, getButton returns null.
        timePickerDialog.show()

        when(activity?.let { AlarmHelper.getAppConfig(it) }?.theme) {
            0 -> {

                timePickerDialog.getButton(TimePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#E8B759"))
                timePickerDialog.getButton(TimePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"))
            }
            1 -> {
                timePickerDialog.getButton(TimePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"))
                timePickerDialog.getButton(TimePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"))}

            2 -> {
                timePickerDialog.getButton(TimePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"))
                timePickerDialog.getButton(TimePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"))}
            else->{
                timePickerDialog.getButton(TimePickerDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"))
                timePickerDialog.getButton(TimePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFFFF"))}
        }
    }

    override fun onResume() {
        super.onResume()
        refreshAlarms()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing drops the HideAlarmReceiver subscription, so no reload runs against a destroyed
        // fragment.
        disposables.clear()
    }
    override fun onAction() {
        adManager?.showAd(requireActivity())
        applyPickerStyle()
        showTimePicker()
    }

    override fun onToggled(id: Int, value: Boolean) {


        // The repository write comes first. On failure a toast is shown, and neither the list nor
        // the schedule changes.
        val updated = AlarmHelper.getAlarmRepository(requireContext()).setAlarmEnabled(id,value)
        if (!updated){
            requireActivity().toast(R.string.unknown_error_occurred)
            return
        }
        // An id missing from the loaded list keeps the repository change but skips scheduling.
        val  alarm= alarms.firstOrNull{it.id ==id}?:return
        alarm.isEnabled=value

        persistAlarm(alarm)



    }


}
