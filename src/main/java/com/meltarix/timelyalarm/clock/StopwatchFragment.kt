/*
 * Runs a stopwatch screen whose running and paused flags, start time and accumulated time are kept
 * in the config from AlarmHelper.getAppConfig, so the count outlives the view. onAction toggles
 * between running and paused. onResume calls restoreState to add the time spent since startTime
 * and redraw, and onDestroyView calls saveState before cancelling the tick. While running,
 * tickRunnable redraws from tickCount every tickIntervalMillis, scheduled against the fixed base
 * lastTickTime. The restart button clears both these fields and the stored config.
 */
package com.meltarix.timelyalarm.clock

import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.meltarix.timelyalarm.R
import com.meltarix.timelyalarm.ViewIds
import com.meltarix.timelyalarm.callbacks.ActionListener
import com.meltarix.timelyalarm.callbacks.FabUpdateListener
import com.meltarix.timelyalarm.model.AdManager
import com.meltarix.timelyalarm.ThemeResources
import com.meltarix.timelyalarm.timeutil.AlarmHelper
import com.meltarix.timelyalarm.timeutil.TimeFormatKt.formatDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class StopwatchFragment : Fragment(), ActionListener {

    /**
     * Both flags false means the stopwatch is reset; onAction always writes them to the config as
     * opposites.
     */
    private var isRunning = false
    private var isPaused = false
    private var elapsedMillis = 0L
    private var startTime = 0L
    /**
     * Counts tickRunnable runs since lastTickTime and sets the offset of the next scheduled tick,
     * so it is zeroed whenever a new base is taken.
     */
    private var secondsElapsed = 0
    /**
     * The displayed time is tickCount * tickIntervalMillis; for example, 250 ticks show 2500 ms.
     */
    private var tickCount = 0
    private val tickIntervalMillis = 10L
    /**
     * A SystemClock.uptimeMillis value that ticks are scheduled from; only scheduleTick(setTime =
     * true) sets it.
     */
    private var lastTickTime = 0L


    /**
     * Uses the looper of the thread that builds the fragment; every tick post and cancel goes
     * through this one handler.
     */
    private val handler = Handler()
    private lateinit var rootView: ViewGroup

    /**
     * Built on first access and then cached, including a null result if the fragment had no
     * context at that moment, in which case every showAd call is skipped.
     */
    val adManager: AdManager? by lazy { context?.let { AdManager(it) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        elapsedMillis = TimeUnit.MILLISECONDS.toSeconds(activity?.let {
            AlarmHelper.getAppConfig(it).elapsedMillis
        }!!)

        val restartButton = view.findViewById<ImageButton>(ViewIds.restartButton)
        restartButton?.setOnClickListener {
            adManager?.showAd(requireActivity())
            resetStopwatch()
        }
    }

    override fun onAction() {

        adManager?.showAd(requireActivity())

        isRunning = !isRunning

        if (isRunning) {
            (activity as FabUpdateListener).onFabIconChanged(R.drawable.ic_pause_vector)

            val restartButton = view?.findViewById<View>(ViewIds.restartButton) as ImageButton
            restartButton.visibility = View.VISIBLE
        } else {
            (activity as FabUpdateListener).onFabIconChanged(R.drawable.ic_play_vector)
        }

        // The coroutine is queued on the main thread, so the config changes after scheduleTick
        // below has run. On start it stores the start time. On pause it adds the run span: started
        // at 10000 and paused at 13000 adds 3000 ms to the stored elapsedMillis.
        GlobalScope.launch(Dispatchers.Main) {

            val config = activity?.let { AlarmHelper.getAppConfig(it) }

            config?.apply {
                if (this@StopwatchFragment.isRunning) {
                    startTime = SystemClock.uptimeMillis()
                } else {
                    secondsElapsed = 0
                    this.elapsedMillis += SystemClock.uptimeMillis() - startTime
                }

                this.isRunning = this@StopwatchFragment.isRunning
                this.isPaused = !this@StopwatchFragment.isRunning
            }
        }

        // Posts a tick only after a start; after a pause nothing is posted, and the pending
        // runnable sees isRunning false and stops reposting.
        scheduleTick(setTime = true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_stopwatch, container, false) as ViewGroup

        val innerLayout = rootView.findViewById<RelativeLayout>(ViewIds.innerLayout)
        innerLayout?.setBackgroundResource(
            ThemeResources.getInnerImage(activity)
        )

        val time = rootView.findViewById<TextView>(ViewIds.timeText)
        time?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))

        return rootView
    }

    override fun onResume() {
        super.onResume()

        val innerLayout = view?.findViewById<RelativeLayout>(ViewIds.innerLayout)
        innerLayout?.setBackgroundResource(
            ThemeResources.getInnerImage(
                    activity
            )
        )

        restoreState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        saveState()
        // Runs after saveState, whose scheduleTick may have posted a tick, so that tick is
        // cancelled too.
        handler.removeCallbacks(tickRunnable)
    }

    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            // Each run reposts at lastTickTime + n * tickIntervalMillis instead of now + interval,
            // so a late run does not push later ones back; with lastTickTime 5000, the third run
            // posts for 5030.
            if (isRunning) {
                showElapsedTime()
                tickCount++
                secondsElapsed++
                var next = lastTickTime + secondsElapsed * tickIntervalMillis
                handler.postAtTime(this, next)
            }
        }
    }

    private fun restoreState() {

        startTime = activity?.let { AlarmHelper.getAppConfig(it).startTime }!!
        isPaused = activity?.let { AlarmHelper.getAppConfig(it).isPaused }!!
        isRunning = activity?.let { AlarmHelper.getAppConfig(it).isRunning }!!

        if (isRunning) {
            activity?.let { AlarmHelper.getAppConfig(it) }?.
                    also{
                        elapsedMillis  = it.elapsedMillis
                        // A tick is tickIntervalMillis; the tick schedule counts from its new
                        // start, which scheduleTick sets to now.
                        tickCount = (elapsedMillis / tickIntervalMillis).toInt()
                        secondsElapsed = 0
                        // For example, 2000 ms stored, a start at 10000 and a resume at 13000 give
                        // 5000; writing this back and moving startTime to now stops a later save
                        // or pause from counting the same span twice.
                        elapsedMillis += SystemClock.uptimeMillis() - startTime
                        it.elapsedMillis = elapsedMillis
                        it.startTime = SystemClock.uptimeMillis()
                    }

        } else if (isPaused) {
            // While paused the clock adds nothing, so the stored value is used as it is.
            elapsedMillis = activity?.let { AlarmHelper.getAppConfig(it).elapsedMillis }!!
            tickCount = (elapsedMillis / tickIntervalMillis).toInt()
            secondsElapsed = 0

        }

        // updateViews recomputes tickCount from the updated elapsedMillis and restarts ticking if
        // running.
        updateViews()
    }

    private fun saveState() {
        if (isRunning || isPaused) {
            if (isRunning) {
                // The same folding as in restoreState: stored elapsed time plus the uptime since
                // the stored start, after which the stored start moves to now.
                elapsedMillis = activity?.let { AlarmHelper.getAppConfig(it) }!!.elapsedMillis + SystemClock.uptimeMillis() -
                        activity?.let { AlarmHelper.getAppConfig(it) }!!.startTime

                activity?.let { AlarmHelper.getAppConfig(it) }?.
                also{
                    it.elapsedMillis = elapsedMillis
                    it.startTime = SystemClock.uptimeMillis()
                }


            } else if (isPaused) {
                elapsedMillis = activity?.let { AlarmHelper.getAppConfig(it).elapsedMillis }!!
                tickCount = (elapsedMillis / tickIntervalMillis).toInt()
                secondsElapsed = 0
            }
        }
        scheduleTick(setTime = true)
    }

    private fun updateViews() {
        if (isRunning || isPaused) {
            val restartButton = view?.findViewById<View>(ViewIds.restartButton) as ImageButton
            restartButton.visibility = View.VISIBLE
        }
        // The time text is updated according to the stopwatch state
        if (isRunning) {
            var elapsed : Long = elapsedMillis
            rootView.findViewById<TextView>(ViewIds.timeText).text = formatDuration(elapsed)
            tickCount = (elapsedMillis / tickIntervalMillis).toInt()
            // Removing the runnable here, before scheduleTick below, keeps only one tickRunnable
            // queued when onResume calls this again.
            handler.removeCallbacks(tickRunnable)
        } else if (isPaused) {
            val timeTextView = rootView.findViewById<TextView>(ViewIds.timeText)
            // This reads the paused time straight from the config rather than from the field.
            var elapsed = AlarmHelper.getAppConfig(requireActivity()).elapsedMillis
            timeTextView.text = formatDuration(elapsed)
            tickCount = (elapsedMillis / tickIntervalMillis).toInt()
            handler.removeCallbacks(tickRunnable)
        }

        if (isRunning) {
            scheduleTick(setTime = true)
        }
    }

    private fun resetStopwatch() {

        isRunning = false
        isPaused = false
        elapsedMillis = 0L
        startTime = 0L

        activity?.let { AlarmHelper.getAppConfig(it) }?.
                also{
                    it.isRunning = isRunning
                    it.isPaused = isPaused
                    it.elapsedMillis = elapsedMillis
                    it.startTime = startTime
                }

        val restartButton = view?.findViewById<View>(ViewIds.restartButton) as ImageButton
        restartButton.visibility = View.INVISIBLE
        updateFabIcon()

        // A null token drops every runnable and message on this handler, including any pending
        // tickRunnable.
        handler.removeCallbacksAndMessages(null)
        rootView.findViewById<TextView>(ViewIds.timeText).text = formatDuration(0L)
        secondsElapsed = 0
        tickCount = 0
    }

    private fun showElapsedTime() {
        // The time is derived from the tick count, not read from the clock.
        val elapsed = tickCount * tickIntervalMillis
        rootView.findViewById<TextView>(ViewIds.timeText).text = formatDuration(elapsed)
    }

    private fun updateFabIcon() {
        if (isRunning) {
            (activity as FabUpdateListener).onFabIconChanged(R.drawable.ic_pause_vector)
        } else {
            (activity as FabUpdateListener).onFabIconChanged(R.drawable.ic_play_vector)
        }
    }

    private fun scheduleTick(setTime: Boolean) {
        if (isRunning) {
            // post queues the run behind the current main-thread work, so lastTickTime is set
            // below before the first run reads it.
            handler.post(tickRunnable)
            if (setTime) {
                lastTickTime = SystemClock.uptimeMillis()
            }
        }
    }

}
