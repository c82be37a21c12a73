/*
 * Runs a countdown timer screen whose length and state live in the config returned by
 * AlarmHelper.getAppConfig, with changes carried over the default EventBus. The user sets a length
 * with two number wheels, one of three preset buttons, or the AddingNewTime screen, and each path
 * stores the length in seconds in that config. onAction reads the stored timerState and posts a
 * Start or Pause event, while the reset and cancel buttons post Idle. The subscriber methods
 * redraw the text, the progress ring, the layouts and the floating button icon as Running, Paused,
 * Idle or Reset states arrive. The fragment is registered on the bus from onCreate until
 * onDestroy.
 */
package com.meltarix.timelyalarm.clock

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.meltarix.timelyalarm.R
import com.meltarix.timelyalarm.ViewIds
import com.meltarix.timelyalarm.activities.AddingNewTime
import com.meltarix.timelyalarm.callbacks.ActionListener
import com.meltarix.timelyalarm.callbacks.FabUpdateListener
import com.meltarix.timelyalarm.model.AdManager
import com.meltarix.timelyalarm.model.TimerState
import com.meltarix.timelyalarm.timeutil.AlarmHelper
import com.meltarix.timelyalarm.timeutil.hostActivity
import com.meltarix.timelyalarm.timeutil.secondsToMillis
import com.shawnlin.numberpicker.NumberPicker
import com.simplemobiletools.commons.extensions.getFormattedDuration
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimerFragment : Fragment(), ActionListener {

    lateinit var rootView: ViewGroup

    private var countDownTimer: CountDownTimer? = null

    // Set when the duration came from AddingNewTime instead of the pickers
    private var timeSetByUser = false
    /**
     * Built on first use; it stays null if the fragment has no context at that moment, and then
     * every showAd call below is skipped.
     */
    val adManager by lazy { context?.let { AdManager(it) } }

    // ===== UI Helpers =====

    private fun showRunningLayout() {
        // Replaces the picker and preset rows with the countdown ring and its reset and cancel
        // buttons; showSetupLayout sets the same five views the other way round.
        requireView().findViewById<RelativeLayout>(ViewIds.timerLayout).visibility = VISIBLE
        requireView().findViewById<Button>(ViewIds.resetButton).visibility = VISIBLE
        requireView().findViewById<Button>(ViewIds.cancelButton).visibility = VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.pickerLayout).visibility = INVISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.presetLayout).visibility = INVISIBLE
    }

    private fun resetAddButton() {
        // Hides the preset row and returns the frequent button to its first-tap state. The tag
        // string must match the literal the click handler compares against.
        requireView().findViewById<ImageButton>(ViewIds.presetFifteenButton).visibility = INVISIBLE
        requireView().findViewById<ImageButton>(ViewIds.presetOneButton).visibility = INVISIBLE
        requireView().findViewById<ImageButton>(ViewIds.presetFiveButton).visibility = INVISIBLE
        requireView().findViewById<ImageButton>(ViewIds.frequentButton).tag = "R.drawable.frequent"
        requireView().findViewById<ImageButton>(ViewIds.frequentButton).setImageResource(R.drawable.ic_frequent_use)
    }

    private fun applyPresetMinutes(minutes: Int) {
        // Example: 5 minutes gives 300 seconds. A zero or negative count falls back to 10 seconds,
        // the same floor used in onAction and onActivityResult.
        val presetSeconds = minutes * 60
        activity?.let { AlarmHelper.getAppConfig(it) }?.seconds =
            if (presetSeconds <= 0) 10 else presetSeconds
        requireView().findViewById<TextView>(ViewIds.timerText).text =
            activity?.let { AlarmHelper.getAppConfig(it) }?.seconds?.getFormattedDuration()
    }

    private fun applyProgressTheme() {
        // Selects the ring drawable by the stored index 0 to 3. Any other value, or a null config,
        // leaves the current drawable unchanged.
        val theme = activity?.let { AlarmHelper.getAppConfig(it) }?.progressTheme
        when (theme) {
            0 -> requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressDrawable =
                resources.getDrawable(R.drawable.circular_progress_bar_base_blue)
            1 -> requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressDrawable =
                resources.getDrawable(R.drawable.circular_progress_bar_iron)
            2 -> requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressDrawable =
                resources.getDrawable(R.drawable.circular_progress_bar_black)
            3 -> requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressDrawable =
                resources.getDrawable(R.drawable.circular_progress_bar_spider)
        }
    }

    private fun resetTimerDisplay() {
        // Returns the screen to its not-started look: the alarm is cleared, the text shows the
        // stored length rather than zero, the ring empties and the button shows play.
        EventBus.getDefault().post(TimerState.Idle.INSTANCE)
        activity?.let { AlarmHelper.resetAlarm(it) }
        rootView.findViewById<TextView>(ViewIds.timerText).text =
            activity?.let { AlarmHelper.getAppConfig(it) }?.seconds?.getFormattedDuration()
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).progress = 0
        (activity as FabUpdateListener).onFabIconChanged(R.drawable.ic_play_vector)
    }

    private fun showSetupLayout() {
        requireView().findViewById<LinearLayout>(ViewIds.pickerLayout).visibility = VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.presetLayout).visibility = VISIBLE
        requireView().findViewById<RelativeLayout>(ViewIds.timerLayout).visibility = INVISIBLE
        requireView().findViewById<Button>(ViewIds.resetButton).visibility = INVISIBLE
        requireView().findViewById<Button>(ViewIds.cancelButton).visibility = INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Only Running and Reset change the layout here. Idle and Paused keep whatever visibility
        // the views already have.
        val state = activity?.let { AlarmHelper.getAppConfig(it) }?.timerState
        if (state is TimerState.Running) {
            showRunningLayout()
            applyProgressTheme()
        } else if (state is TimerState.Reset) {
            showSetupLayout()
        }
        // The wheels show the minutes within the hour and the leftover seconds. A stored 3725
        // seconds gives 2 on the minute wheel and 5 on the second wheel.
        requireView().findViewById<NumberPicker>(ViewIds.minutePicker).value =
            AlarmHelper.getAppConfig(requireContext()).seconds / 60 % 60
        requireView().findViewById<NumberPicker>(ViewIds.secondPicker).value =
            AlarmHelper.getAppConfig(requireContext()).seconds % 60
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured once, so every listener set up below writes to the config fetched when the view
        // was created.
        val appConfig = AlarmHelper.getAppConfig(hostActivity())
        requireView().findViewById<TextView>(ViewIds.timerText).setTextColor(
            ContextCompat.getColor(requireActivity(), R.color.black)
        )

        // Number picker sync
        requireView().findViewById<NumberPicker>(ViewIds.minutePicker).value =
            AlarmHelper.getAppConfig(requireContext()).seconds / 60 % 60
        requireView().findViewById<NumberPicker>(ViewIds.secondPicker).value =
            AlarmHelper.getAppConfig(requireContext()).seconds % 60

        // Writes happen only once the wheel comes to rest, so values passed during a fling are
        // ignored. Moving this wheel also clears timeSetByUser, so the next start reads the wheels
        // again.
        requireView().findViewById<NumberPicker>(ViewIds.minutePicker).setOnScrollListener { picker, scrollState ->
            if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                appConfig.minutes = picker.value
                timeSetByUser = false
            }
        }

        // Example: with 2 stored minutes and this wheel at 15, the stored length becomes 135
        // seconds.
        requireView().findViewById<NumberPicker>(ViewIds.secondPicker).setOnScrollListener { picker, scrollState ->
            if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                // The stored length stays whole: the minute wheel's part plus this wheel.
                appConfig.seconds = appConfig.minutes * 60 + picker.value
            }
        }

        // Shows an ad, then clears the running timer back to the stored length without leaving the
        // running layout.
        requireView().findViewById<Button>(ViewIds.resetButton).setOnClickListener {
            adManager?.showAd(requireActivity())
            resetTimerDisplay()
        }

        // First tap reveals the presets, second tap opens AddingNewTime
        requireView().findViewById<ImageButton>(ViewIds.frequentButton).setOnClickListener {
            adManager?.showAd(requireActivity())
            val tag = requireView().findViewById<ImageButton>(ViewIds.frequentButton).tag
            // Tags are compared as plain strings. Any other tag makes a tap do nothing except show
            // the ad.
            if (tag == "R.drawable.frequent") {
                requireView().findViewById<ImageButton>(ViewIds.presetOneButton).visibility = VISIBLE
                requireView().findViewById<ImageButton>(ViewIds.presetFiveButton).visibility = VISIBLE
                requireView().findViewById<ImageButton>(ViewIds.presetFifteenButton).visibility = VISIBLE
                requireView().findViewById<ImageButton>(ViewIds.frequentButton).setImageResource(R.drawable.ic_add)
                requireView().findViewById<ImageButton>(ViewIds.frequentButton).tag = "R.drawable.add"
            } else if (tag == "R.drawable.add") {
                // Request code 11 is the one onActivityResult checks. The preset row collapses at
                // once, before any result comes back.
                startActivityForResult(Intent(activity, AddingNewTime::class.java), 11)
                resetAddButton()
            }
        }

        requireView().findViewById<ImageButton>(ViewIds.presetOneButton).setOnClickListener {
            adManager?.showAd(requireActivity())
            // Seconds is zeroed first so the second wheel shows 0. applyPresetMinutes then
            // overwrites it with the full 60 seconds.
            appConfig.seconds = 0
            appConfig.minutes = 1
            requireView().findViewById<NumberPicker>(ViewIds.minutePicker).value = appConfig.minutes
            requireView().findViewById<NumberPicker>(ViewIds.secondPicker).value = appConfig.seconds % 60
            resetAddButton()
            showRunningLayout()
            applyPresetMinutes(1)
        }

        requireView().findViewById<ImageButton>(ViewIds.presetFiveButton).setOnClickListener {
            adManager?.showAd(requireActivity())
            // Same steps as the one-minute preset; applyPresetMinutes stores 300 seconds.
            appConfig.seconds = 0
            appConfig.minutes = 5
            requireView().findViewById<NumberPicker>(ViewIds.minutePicker).value = appConfig.minutes
            requireView().findViewById<NumberPicker>(ViewIds.secondPicker).value = appConfig.seconds % 60
            showRunningLayout()
            resetAddButton()
            applyPresetMinutes(5)
        }

        requireView().findViewById<ImageButton>(ViewIds.presetFifteenButton).setOnClickListener {
            adManager?.showAd(requireActivity())
            // Same steps again; applyPresetMinutes stores 900 seconds.
            appConfig.seconds = 0
            appConfig.minutes = 15
            requireView().findViewById<NumberPicker>(ViewIds.minutePicker).value = appConfig.minutes
            requireView().findViewById<NumberPicker>(ViewIds.secondPicker).value = appConfig.seconds % 60
            showRunningLayout()
            resetAddButton()
            applyPresetMinutes(15)
        }

        // Returns to the wheels and presets and posts Idle through resetTimerDisplay.
        requireView().findViewById<Button?>(ViewIds.cancelButton)?.setOnClickListener {
            adManager?.showAd(requireActivity())
            showSetupLayout()
            resetTimerDisplay()
        }
    }

    /**
     * Acts as the play/pause toggle: the stored timerState decides which event is posted. The
     * pause icon is set when starting or resuming; the play icon after pausing comes from the
     * Paused subscriber.
     */
    override fun onAction() {
        adManager?.showAd(requireActivity())
        val state = activity?.let { AlarmHelper.getAppConfig(it) }?.timerState

        if (state is TimerState.Idle) {
            (activity as FabUpdateListener).onFabIconChanged(R.drawable.ic_pause_vector)
            // Unless the length came from AddingNewTime, the wheels are read now. Minute 1 and
            // second 30 give 90 seconds, which is stored and posted as Start in milliseconds; 0
            // and 0 become 10 seconds.
            if (!timeSetByUser) {
                applyProgressTheme()
                val totalSeconds =
                    requireView().findViewById<NumberPicker>(ViewIds.minutePicker).value * 60 +
                            requireView().findViewById<NumberPicker>(ViewIds.secondPicker).value
                activity?.let { AlarmHelper.getAppConfig(it) }?.seconds =
                    if (totalSeconds <= 0) 10 else totalSeconds
                EventBus.getDefault().post(activity?.let { AlarmHelper.getAppConfig(it) }?.seconds?.secondsToMillis()?.let {
                    TimerState.Start(
                        it
                    )
                })
                showRunningLayout()
            } else {
                // A length from AddingNewTime is already stored, so it is posted unchanged.
                applyProgressTheme()
                showRunningLayout()
                EventBus.getDefault().post(activity?.let { AlarmHelper.getAppConfig(it) }?.seconds?.secondsToMillis()?.let {
                    TimerState.Start(
                        it
                    )
                })
            }
        } else if (state is TimerState.Paused) {
            applyProgressTheme()
            // Resuming passes the paused tick, so the countdown continues from where it stopped
            // instead of restarting at the full length.
            EventBus.getDefault().post(TimerState.Start(state.tick))
            (activity as FabUpdateListener).onFabIconChanged(R.drawable.ic_pause_vector)
        } else if (state is TimerState.Running) {
            // Pausing sends the current tick, which later comes back in a Paused state.
            EventBus.getDefault().post(TimerState.Pause(state.tick))
            applyProgressTheme()
        } else if (state is TimerState.Reset) {
            applyProgressTheme()
            // After a reset, the timer starts again from the full stored length.
            EventBus.getDefault().post(activity?.let { AlarmHelper.getAppConfig(it) }?.seconds?.secondsToMillis()?.let {
                TimerState.Start(
                    it
                )
            })
            (activity as FabUpdateListener).onFabIconChanged(R.drawable.ic_pause_vector)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the AddingNewTime request, and only when it finished with result code 12.
        if (requestCode == 11 && resultCode == 12) {
            val min = data?.getIntExtra("EXTRA_MINUTE", 0)
            val sec = data?.getIntExtra("EXTRA_second", 0)
            if (min != 0 || sec != 0) {
                showRunningLayout()
                // Example: 2 minutes and 30 seconds store 150 seconds. timeSetByUser then makes
                // the next start from Idle use this value instead of the wheels.
                val totalSeconds = min!! * 60 + sec!!
                activity?.let { AlarmHelper.getAppConfig(it) }?.seconds =
                    if (totalSeconds <= 0) 10 else totalSeconds
                requireView().findViewById<TextView>(ViewIds.timerText).text =
                    activity?.let { AlarmHelper.getAppConfig(it) }?.seconds?.getFormattedDuration()
                timeSetByUser = true
            } else {
                Toast.makeText(activity, "Enter valid Minutes and Seconds!", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Idle) {
        // Shows the stored full length when the timer goes idle.
        rootView.findViewById<TextView>(ViewIds.timerText).text =
            AlarmHelper.getAppConfig(hostActivity()).seconds.getFormattedDuration()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the subscriber methods receive events
        // for the whole fragment lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Kept in a field because the subscriber methods look up views through it.
        rootView = inflater.inflate(R.layout.fragment_timer, container, false) as ViewGroup
        return rootView
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Running) {
        // The tick is in milliseconds and is rounded to whole seconds for display, so 29600 shows
        // as 30.
        rootView.findViewById<TextView>(ViewIds.timerText).text =
            (state.tick / 1000f).roundToInt().getFormattedDuration()
        // Progress is the tick as a percentage of the stored length. For example, 30000 ms of a
        // 60-second length gives 50.
        val progress =
            state.tick / 1000f / AlarmHelper.getAppConfig(activity!!).seconds * 100
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).setProgress(progress.toInt(), true)
        // Called on every tick so the countdown stays visible even after the view has been
        // rebuilt.
        showRunningLayout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Paused) {
        (activity as FabUpdateListener).onFabIconChanged(R.drawable.ic_play_vector)
        // Same percentage as the Running subscriber, but set without animation.
        val progress = state.tick / 1000f / AlarmHelper.getAppConfig(activity!!).seconds * 100
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).progress = progress.toInt()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Reset) {
        // Shows zero, returns to setup and switches the button back to play.
        rootView.findViewById<TextView>(ViewIds.timerText).text = 0.getFormattedDuration()
        showSetupLayout()
        (activity as FabUpdateListener).onFabIconChanged(R.drawable.ic_play_vector)
        countDownTimer?.cancel()
    }
}
