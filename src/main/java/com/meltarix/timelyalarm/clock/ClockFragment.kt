/*
 * A fragment that shows the times for the user's chosen cities above a two-page ViewPager with dot
 * indicators. onCreateView inflates the layout. onViewCreated binds the pager, its adapter and the
 * dots, then colors them. Each onResume recolors, calls refreshClock and jumps to the configured
 * start page. refreshClock resyncs a seconds counter and starts a Handler tick that reposts
 * itself, while the tick and loadCityList both reach the same TimeZoneListAdapter on the city
 * RecyclerView. onDestroyView removes pending ticks so none runs against a destroyed view.
 */
package com.meltarix.timelyalarm.clock

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.meltarix.timelyalarm.ViewIds
import com.meltarix.timelyalarm.activities.CityActivity
import com.meltarix.timelyalarm.activities.BaseLauncherActivity
import com.meltarix.timelyalarm.adapters.TabPagerAdapter
import com.meltarix.timelyalarm.adapters.TimeZoneListAdapter
import com.meltarix.timelyalarm.callbacks.ActionListener
import com.meltarix.timelyalarm.model.AdManager
import com.meltarix.timelyalarm.model.MyTimeZone
import com.meltarix.timelyalarm.timeutil.AlarmHelper
import com.meltarix.timelyalarm.timezone.TimeUtils
import java.util.Calendar

class ClockFragment : Fragment(),
    ActionListener {

    private var calendar: Calendar = Calendar.getInstance()
    /**
     * Seconds counter seeded from TimeUtils.getCurrentTimeSeconds and incremented once per tick;
     * scheduleTick derives hours, minutes and seconds from it.
     */
    private var timestamp: Int = 0
    private val tickDelayMillis = 1000L

    private val adManager: AdManager? by lazy { context?.let { AdManager(it) } }
    private val handler =  Handler()
    private lateinit var clockLayout: ViewGroup
    private lateinit var viewPagerLayout:  LinearLayout
    private lateinit var viewPager: ViewPager
    private lateinit var pagerAdapter:  TabPagerAdapter
    private lateinit var tabDots: TabLayout
    private var selectedDotRes: Int = -1
    private var defaultDotRes: Int = -1

    /**
     * A theme of 0 picks the translucent dark-blue background and selected_dot; any other value,
     * or no config, picks translucent black and selected_dot_white. Both use default_dot for the
     * unselected page.
     */
    private fun applyDotColors() {
        val theme = this.activity?.let { AlarmHelper.getConfig(it) }?.theme
        if (theme == null || theme != 0) {
            viewPagerLayout.setBackgroundColor(Color.parseColor("#80000000"))
            selectedDotRes = com.meltarix.timelyalarm.R.drawable.selected_dot_white
            defaultDotRes = com.meltarix.timelyalarm.R.drawable.default_dot
        } else {
            viewPagerLayout.setBackgroundColor(Color.parseColor("#800F3B4B"))
            selectedDotRes = com.meltarix.timelyalarm.R.drawable.selected_dot
            defaultDotRes = com.meltarix.timelyalarm.R.drawable.default_dot
        }
    }

    private fun refreshClock() {

        calendar = Calendar.getInstance()
        timestamp = TimeUtils.getCurrentTimeSeconds()
        // Clearing pending posts first keeps repeated onResume calls from stacking several tick
        // chains that would each advance the counter.
        handler.removeCallbacksAndMessages(null)
        scheduleTick()
        updateTimeLabel()
        loadCityList()
        // Old listeners are removed so each resume leaves exactly one page listener on the pager.
        viewPager.clearOnPageChangeListeners()
        // setupWithViewPager rebuilds the tabs from the pager, so the dot icons are set right
        // after it, with page 0 shown as selected.
        tabDots.setupWithViewPager(viewPager, false)
        tabDots.getTabAt(0)?.icon = ContextCompat.getDrawable(requireActivity() , selectedDotRes)
        tabDots.getTabAt(1)?.icon = ContextCompat.getDrawable(requireActivity(), defaultDotRes)

        viewPager.addOnPageChangeListener(object : TabLayout.TabLayoutOnPageChangeListener(tabDots){

            // Only positions 0 and 1 are handled: the selected page gets selectedDotRes and the
            // other gets defaultDotRes.
            override fun onPageSelected(position: Int) {
                when(position){
                    0-> {
                        tabDots.getTabAt(position)?.icon =
                            ContextCompat.getDrawable(requireActivity(), selectedDotRes)
                        tabDots.getTabAt(1)?.icon =
                            ContextCompat.getDrawable(requireActivity(), defaultDotRes)

                    }
                    1-> {
                        tabDots.getTabAt(position)?.icon =
                            ContextCompat.getDrawable(requireActivity(), selectedDotRes)
                        tabDots.getTabAt(0)?.icon =
                            ContextCompat.getDrawable(requireActivity(), defaultDotRes)

                    }

                }

            }

        })

    }

    // Ticks once a second; refreshes the city list every full minute and the date label at midnight.
    private fun scheduleTick() {

        // Example: timestamp 86400 gives h 0, m 0, s 0, so the label and the city list both
        // refresh; 3661 gives h 1, m 1, s 1 and neither runs.
        var h = (timestamp / 3600) % 24
        var m = (timestamp / 60) % 60
        var s = timestamp % 60

        if (s == 0) {

            if (h==0 && m ==0) {
                updateTimeLabel()
            }
            (clockLayout.findViewById<RecyclerView>(ViewIds.cityList).adapter as? TimeZoneListAdapter)?.refresh()
        }

        // The counter advances by one per post instead of rereading the clock, so it is resynced
        // only when refreshClock runs.
        handler.postDelayed({
            timestamp++
            scheduleTick()
        }, tickDelayMillis)

    }


    /**
     * Passes the label from AlarmHelper.getTimeLabel to the list adapter through setSearchQuery;
     * if the list has no adapter yet, the label is dropped.
     */
    private fun updateTimeLabel() {
        calendar = Calendar.getInstance()
        val timeLabel = AlarmHelper.getTimeLabel(requireContext(), calendar)
        (clockLayout.findViewById<RecyclerView>(ViewIds.cityList).adapter as? TimeZoneListAdapter)?.setSearchQuery(timeLabel)

    }

    fun loadCityList() {

        // With no context or no config, the method returns and leaves the list untouched.
        val ids = context?.let { AlarmHelper.getConfig(it) }?.cityIds ?: return

        var selectedIds = ArrayList<Int>(ids.count())

        // Each stored id is converted with toInt so it can be matched against city.id.
        for (x in ids) selectedIds.add(x.toInt())

        val savedList = AlarmHelper.loadTimeZones(requireContext())
        AlarmHelper.sortTimeZones(savedList)
        // Filtering walks the sorted savedList, so the shown order follows sortTimeZones rather
        // than cityIds, and a repeated id still shows its city once.
        val filteredList = ArrayList<MyTimeZone>()

        for (city in savedList) {


            if( selectedIds.contains(city.id) ){
                filteredList.add(city)
            }

        }

        val adapter = clockLayout.findViewById<RecyclerView>(ViewIds.cityList).adapter

        // The first load creates the adapter with the host activity cast to BaseLauncherActivity;
        // later loads only swap its data.
        if (adapter == null)
            clockLayout.findViewById<RecyclerView>(ViewIds.cityList).adapter = TimeZoneListAdapter(activity as BaseLauncherActivity, filteredList)
        else {
            (adapter as TimeZoneListAdapter).setTimeZones(filteredList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)

    }

    override fun onResume() {
        super.onResume()
        applyDotColors()
        refreshClock()
        val startPage = this.activity?.let { AlarmHelper.getConfig(it) }?.startPage
        // startPage is read on every resume, so the pager returns to the configured page each time
        // the fragment comes back.
        viewPager.setCurrentItem(startPage!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager = view.findViewById(com.meltarix.timelyalarm.R.id.vp_for_clocks)
        viewPagerLayout = view.findViewById(com.meltarix.timelyalarm.R.id.LL_for_view_pager) as LinearLayout
        tabDots = view.findViewById(com.meltarix.timelyalarm.R.id.tabDots)
        // The pager adapter is built on the activity's supportFragmentManager, not this fragment's
        // child manager.
        pagerAdapter = TabPagerAdapter(this.activity?.supportFragmentManager, this.activity)
        val startPage = this.activity?.let { AlarmHelper.getConfig(it) }?.startPage
        viewPager.setCurrentItem(startPage!!)
        viewPager.adapter = pagerAdapter

        applyDotColors()


    }

    override fun onAction() {

        // An ad is shown only when the lazy AdManager could be built from a context; after
        // CityActivity closes, onResume reloads the list with any new picks.
        adManager?.showAd(requireActivity())

        val intent = Intent(activity, CityActivity::class.java)
        startActivity(intent)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Kept as a field because every later lookup of the city RecyclerView goes through
        // clockLayout, so it must be set before any tick or load.
        clockLayout = (inflater.inflate(com.meltarix.timelyalarm.R.layout.fragment_clock, container, false)) as ViewGroup

        return clockLayout


    }

}
