/*
 * Hosts the app's four main screens (alarm, clock, stopwatch, timer) in a swipeable pager with a
 * bottom navigation bar, a shared floating action button and a toolbar title. Tab changes arrive
 * three ways: the initial tab chosen in setupPager, taps on the navigation bar, and pager swipes.
 * Each path sets the FAB icon and title itself, reading timer and stopwatch state from
 * AlarmHelper's config. FAB taps are routed to whichever fragment is on screen. The stored config
 * also supplies the theme colors, the tab to reopen, and receives the current tab when the
 * activity stops.
 */
package com.meltarix.timelyalarm.activities

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.meltarix.timelyalarm.BuildConfig
import com.meltarix.timelyalarm.R
import com.meltarix.timelyalarm.ThemeResources
import com.meltarix.timelyalarm.adapters.FragmentListPagerAdapter
import com.meltarix.timelyalarm.callbacks.ActionListener
import com.meltarix.timelyalarm.callbacks.FabUpdateListener
import com.meltarix.timelyalarm.clock.AlarmFragment
import com.meltarix.timelyalarm.clock.ClockFragment
import com.meltarix.timelyalarm.clock.StopwatchFragment
import com.meltarix.timelyalarm.clock.TimerFragment
import com.meltarix.timelyalarm.model.AdManager
import com.meltarix.timelyalarm.model.TimerState
import com.meltarix.timelyalarm.services.StopwatchService
import com.meltarix.timelyalarm.timeutil.AlarmHelper
import app.res.common.dialogs.NumberPickerDialog
import app.res.common.tasks.Tasks

/**
 * Pager page indices (0..3) differ from bottom navigation menu indices (0..4), because menu item 2
 * is a disabled, non-checkable spacer; pages 2 and 3 map to menu items 3 and 4.
 */
class MainActivity : BaseLauncherActivity(), FabUpdateListener,
    PopupMenu.OnMenuItemClickListener {
    /**
     * Filled by setupPager in pager order, and the FAB click handler indexes it with the pager's
     * current item, so the order here must match the page order. Null until setupPager runs.
     */
    private  var fragments: ArrayList<Fragment>? = null
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * The app bar container; the toolbar title and the menu button are looked up inside it. It is
     * assigned in onCreate before setupPager, which writes the title, so reordering those calls
     * would make this lateinit throw.
     */
    lateinit var view: View

    /**
     * Builds the pager, applies the starting tab once, then installs the navigation and
     * page-change listeners that keep the FAB icon, toolbar title and checked menu item in step
     * with later tab changes.
     */
    private fun setupPager() {
        fragments = ArrayList(4)
        fragments?.add(AlarmFragment())
        fragments?.add(ClockFragment())
        fragments?.add(StopwatchFragment())
        fragments?.add(TimerFragment())
        val pagerAdapter = FragmentListPagerAdapter(supportFragmentManager, fragments as ArrayList<Fragment>)
        findViewById<RtlViewPager>(R.id.pager).adapter = pagerAdapter
        // An "open_tab" extra in the launching intent wins; otherwise the tab saved in onStop is
        // used, so the app reopens on the last tab shown.
        val openTab = intent.getIntExtra("open_tab", AlarmHelper.getConfig(this).getSavedTab())
        findViewById<RtlViewPager>(R.id.pager).currentItem = openTab
        // With only four pages, this limit keeps every fragment alive while the user switches
        // tabs.
        findViewById<RtlViewPager>(R.id.pager).offscreenPageLimit = 4
        // Initial sync only. Pages 0 and 1 use the same menu index as the page, pages 2 and 3 use
        // the next one; a value outside 0..3 skips this block and leaves the default icon and
        // title.
        when (openTab) {
            0 -> {
                findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_plus)

                if (AlarmHelper.getConfig(this).getTimerState() is TimerState.Running) {
                    findViewById<FloatingActionButton>(R.id.fab)
                        .setImageResource(R.drawable.ic_plus)
                }

                if (AlarmHelper.getConfig(this).isStopwatchRunning()) {
                    findViewById<FloatingActionButton>(R.id.fab)
                        .setImageResource(R.drawable.ic_plus)
                }
                findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = openTab
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(openTab).isChecked = true
                view.findViewById<TextView>(R.id.toolbar_title).text = "Alarm"
            }
            1 -> {
                findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_world)

                if (AlarmHelper.getConfig(this).getTimerState() is TimerState.Running) {
                    findViewById<FloatingActionButton>(R.id.fab)
                        .setImageResource(R.drawable.ic_world)
                }

                if (AlarmHelper.getConfig(this).isStopwatchRunning()) {
                    findViewById<FloatingActionButton>(R.id.fab)
                        .setImageResource(R.drawable.ic_world)
                }
                findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = openTab
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(openTab).isChecked = true
                view.findViewById<TextView>(R.id.toolbar_title).text = "Clock"
            }
            2 -> {
                findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_play_vector)

                if (AlarmHelper.getConfig(this).getTimerState() is TimerState.Running) {
                    findViewById<FloatingActionButton>(R.id.fab)
                        .setImageResource(R.drawable.ic_play_vector)
                }

                if (AlarmHelper.getConfig(this).isStopwatchRunning()) {
                    findViewById<FloatingActionButton>(R.id.fab)
                        .setImageResource(R.drawable.ic_pause_vector)
                }
                // Menu item 2 is a placeholder, so the pages after it are shifted by one
                findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = openTab + 1
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(openTab + 1).isChecked = true
                view.findViewById<TextView>(R.id.toolbar_title).text = "Stopwatch"
            }
            3 -> {
                findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_play_vector)

                if (AlarmHelper.getConfig(this).isStopwatchRunning()) {
                    findViewById<FloatingActionButton>(R.id.fab)
                        .setImageResource(R.drawable.ic_play_vector)
                }
                // Only Running and Reset change the icon here; any other timer state keeps the
                // play icon set above.
                val timerState = AlarmHelper.getConfig(this).getTimerState()

                when(timerState) {
                    is TimerState.Running -> {
                        findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_pause_vector)
                    }
                    is TimerState.Reset -> {
                        findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_play_vector)
                    }
                }


                findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = openTab + 1
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(openTab + 1).isChecked = true
                view.findViewById<TextView>(R.id.toolbar_title).text = "Timer"
            }
        }

        // Returning false at the end means the navigation bar does not mark the tapped item
        // itself; the checked item is set instead by onPageSelected when the pager actually
        // changes page.
        findViewById<BottomNavigationView>(R.id.bottom_nav).setOnNavigationItemSelectedListener { item ->
            findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(2).isCheckable = false
            when (item.itemId) {
                R.id.home -> {
                    findViewById<RtlViewPager>(R.id.pager).currentItem = 0
                    findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_plus)
                    view.findViewById<TextView>(R.id.toolbar_title).text = "Alarm"
                }
                R.id.Search -> {
                    findViewById<RtlViewPager>(R.id.pager).currentItem = 1
                    findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_world)
                    view.findViewById<TextView>(R.id.toolbar_title).text = "Clock"
                }
                // The spacer does not move the pager; it is disabled again so it cannot be picked.
                R.id.extra_item -> {
                    findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(2).isCheckable = false
                    findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(2).isEnabled = false

                }
                R.id.Profile -> {
                    findViewById<RtlViewPager>(R.id.pager).currentItem = 2
                    findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_play_vector)
                    view.findViewById<TextView>(R.id.toolbar_title).text = "Stopwatch"
                    // The stopwatch page shows pause while the stopwatch runs and play otherwise.
                    if (AlarmHelper.getConfig(this).isStopwatchRunning()) {
                        findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_pause_vector)
                    }
                }
                R.id.Settings -> {
                    findViewById<RtlViewPager>(R.id.pager).currentItem = 3
                    findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_play_vector)
                    view.findViewById<TextView>(R.id.toolbar_title).text = "Timer"
                    // Same rule for the timer page, based on the stored timer state.
                    if (AlarmHelper.getConfig(this).getTimerState() is TimerState.Running) {
                        findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_pause_vector)
                    }
                }
            }
            false
        }

        // Swipes update the chrome here, while taps are handled in the navigation listener above;
        // both paths set the same icons and titles per page.
        findViewById<RtlViewPager>(R.id.pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            // Called many times during a drag, with position being the page at the left edge, so
            // the FAB icon switches as soon as the drag starts rather than when it settles.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                when(position) {
                    0 -> {
                        findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_plus)
                    }
                    1 -> {
                        findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_world)
                    }
                    2 -> {
                        // For example, position 2 (stopwatch) checks menu item 3, skipping the
                        // spacer at index 2.
                        findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(position + 1).isChecked = true

                        findViewById<FloatingActionButton>(R.id.fab)
                            .setImageResource(R.drawable.ic_play_vector)

                        // Only Running is handled; afterwards the stopwatch check below can still
                        // replace the icon, so a running stopwatch shows pause on this page.
                        val timerState = AlarmHelper.getConfig(this@MainActivity).getTimerState()

                        when(timerState) {
                            is TimerState.Running -> {
                                findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_play_vector)
                            }
                        }

                        if(AlarmHelper.getConfig(this@MainActivity).isStopwatchRunning()) {
                            findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_pause_vector)
                        }
                    }
                    3 -> {
                        // Timer page: position 3 checks menu item 4.
                        findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(position + 1).isChecked = true
                        findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_play_vector)

                        if(AlarmHelper.getConfig(this@MainActivity).isStopwatchRunning()) {
                            findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_play_vector)
                        }

                        val timerState = AlarmHelper.getConfig(this@MainActivity).getTimerState()

                        // A running timer shows pause; every other state keeps play.
                        when(timerState) {
                            is TimerState.Running -> {
                                findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_pause_vector)
                            }
                        }
                    }
                }

            }

            // Fires once the pager settles on a new page, whether the change came from a swipe, a
            // navigation tap or onNewIntent. It sets the title as well as the icon and checked
            // item.
            override fun onPageSelected(position: Int) {
                // This uses the page index directly; for pages 2 and 3 the branches below then
                // check the shifted menu item.
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(position)
                    .isChecked = true


                when(position) {
                    0 -> {
                        findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_plus)
                        view.findViewById<TextView>(R.id.toolbar_title).text = "Alarm"
                    }
                    1 -> {
                        findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_world)
                        view.findViewById<TextView>(R.id.toolbar_title).text = "Clock"
                    }
                    2 -> {
                        findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(position + 1).isChecked = true
                        findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_play_vector)
                        view.findViewById<TextView>(R.id.toolbar_title).text = "Stopwatch"
                        if(AlarmHelper.getConfig(this@MainActivity).isStopwatchRunning()) {
                            findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_pause_vector)
                        }

                        // The timer check runs after the stopwatch check, so if both are running
                        // the timer's result is the one shown.
                        val timerState = AlarmHelper.getConfig(this@MainActivity).getTimerState()

                        when(timerState) {
                            is TimerState.Running -> {
                                findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_pause_vector)
                            }
                        }

                    }
                    3 -> {
                        findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_play_vector)
                        if(AlarmHelper.getConfig(this@MainActivity).isStopwatchRunning()) {
                            findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_play_vector)
                        }
                        val timerState = AlarmHelper.getConfig(this@MainActivity).getTimerState()

                        when(timerState) {
                            is TimerState.Running -> {
                                findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_pause_vector)
                            }
                        }

                        // Position 3 maps to menu item 4, the last one in the bar.
                        findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(position + 1).isChecked = true
                        view.findViewById<TextView>(R.id.toolbar_title).text = "Timer"
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Opens a preferences file private to this app under a fixed name, kept in the field for later
     * use.
     */
    private fun initSharedPreferences() {
        sharedPreferences = getSharedPreferences("STOP_WATCH_SHARED_PREFS", MODE_PRIVATE)
        sharedPreferences.edit()
    }

    /**
     * Lets the hosted fragments replace the FAB icon when their own state changes, for example
     * after starting or stopping.
     */
    override fun onFabIconChanged(iconRes: Int) {
        findViewById<FloatingActionButton>(R.id.fab).setImageResource(iconRes)
    }

    /**
     * Only a result with this request code and RESULT_OK, and with non-null data, is passed on to
     * handleIntent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9994 && resultCode == RESULT_OK) {
            data?.let { handleIntent(it) }
        }
    }

    /**
     * Order matters: the content view must exist before any findViewById, view before setupPager
     * (which sets the title), and setupPager before the FAB listener reads fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        supportActionBar?.hide()

        // The app bar container that holds the toolbar title and menu button.
        view = findViewById(R.id.app_bar_main)

        // Shared by the FAB and menu-button handlers below, each of which calls showAd before
        // doing its own work.
        val adsManager = AdManager(this)

        // Theme 0 uses a solid background color; themes 1 to 3 use drawable backgrounds. Any other
        // value leaves the layout's default background.
        when(AlarmHelper.getConfig(this).getSelectedTheme()) {
            0 -> {
                findViewById<CoordinatorLayout>(R.id.coordinator).setBackgroundColor(resources.getColor(R.color.baseBlue))
                findViewById<FloatingActionButton>(R.id.fab).backgroundTintList =
                    resources.getColorStateList(R.color.mustard)
            }
            1 -> {
                findViewById<CoordinatorLayout>(R.id.coordinator).setBackgroundResource(R.drawable.iron_man_theme_background)
                findViewById<FloatingActionButton>(R.id.fab).backgroundTintList =
                    resources.getColorStateList(R.color.color_red)
            }
            2 -> {
                findViewById<CoordinatorLayout>(R.id.coordinator).setBackgroundResource(R.drawable.black_panther_theme_background)
                findViewById<FloatingActionButton>(R.id.fab).backgroundTintList =
                    resources.getColorStateList(R.color.color_purple)
            }
            3 -> {
                findViewById<CoordinatorLayout>(R.id.coordinator).setBackgroundResource(R.drawable.spider_man_theme_background)
                findViewById<FloatingActionButton>(R.id.fab).backgroundTintList =
                    resources.getColorStateList(R.color.color_mehrron)
            }
        }

        // Makes the spacer in the middle of the navigation bar impossible to select or highlight.
        findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(2).isEnabled = false
        findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(2).isCheckable = false

        findViewById<FloatingActionButton>(R.id.fab).backgroundTintList =
            resources.getColorStateList(
                ThemeResources.getThemeColor(this))

        // Text and icon tints both come from the same theme color list.
        findViewById<BottomNavigationView>(R.id.bottom_nav).itemTextColor =
            resources.getColorStateList(
                ThemeResources.getBottomNavColor(this))

        findViewById<BottomNavigationView>(R.id.bottom_nav).itemIconTintList =
            resources.getColorStateList(
                ThemeResources.getBottomNavColor(this)
            )



        NumberPickerDialog.show(this, BuildConfig.APPLICATION_ID)
        setupPager()
        initSharedPreferences()
        // If the stored alarm text is empty, the permission prompt is started through Tasks.run
        // instead of being called directly.
        if (AlarmHelper.getAlarmText(this).isEmpty()) {
            Tasks.run { AlarmHelper.showPermissionPrompt(this) }
        }

        // Taps go to the fragment on the current page, so every fragment in the list must
        // implement ActionListener or the cast throws ClassCastException.
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            adsManager.showAd(this)
            val fragment = fragments?.get(findViewById<RtlViewPager>(R.id.pager).currentItem) as ActionListener
            fragment.onAction()
        }

        (view.findViewById<View>(R.id.toolbar) as Toolbar).findViewById<ImageButton>(R.id.menuButton).setOnClickListener {
            adsManager.showAd(this)
            // Anchored to the app bar and aligned to its end edge; item clicks come back to
            // onMenuItemClick.
            PopupMenu(this, view).apply {
                setOnMenuItemClickListener(this@MainActivity)
                gravity = Gravity.END
                inflate(R.menu.menu_main)
                show()
            }
        }
    }

    /**
     * Two entries open other activities and two open external pages with ACTION_VIEW. Ids not
     * listed fall through to the superclass's options-item handler.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // A null item throws here instead of falling through to the else branch.
        return when(item!!.itemId) {
            R.id.settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
                true
            }
            R.id.ratting -> {
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.acmeapps.timelyalarm")))
                true
            }
            R.id.policy -> {
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.acmeapps.example/privacy-policy.html")))
                true
            }
            R.id.themes -> {
                startActivity(Intent(this, ThemesActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Handles launches that reach an existing instance, jumping straight to the requested page
     * without animation; onPageSelected then updates the chrome.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.extras?.let {
            // The extra is read only when present, so an intent without it leaves the current page
            // unchanged rather than jumping to page 0.
            if(it.containsKey("open_tab")) {
                val openAlarmIndex = intent.getIntExtra("open_tab", 0)
                findViewById<RtlViewPager>(R.id.pager).setCurrentItem(openAlarmIndex, false)
            }
        }
    }

    /**
     * Rereads the selected theme on every resume, so the background, FAB tint and navigation
     * colors follow the stored config each time the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()

        when(AlarmHelper.getConfig(this).getSelectedTheme()) {
            0 -> {
                findViewById<CoordinatorLayout>(R.id.coordinator).setBackgroundColor(resources.getColor(R.color.baseBlue))
                findViewById<FloatingActionButton>(R.id.fab).backgroundTintList =
                    resources.getColorStateList(R.color.mustard)
            }
            1 -> {
                findViewById<CoordinatorLayout>(R.id.coordinator).setBackgroundResource(R.drawable.iron_man_theme_background)
                findViewById<FloatingActionButton>(R.id.fab).backgroundTintList =
                    resources.getColorStateList(R.color.color_red)
            }
            2 -> {
                findViewById<CoordinatorLayout>(R.id.coordinator).setBackgroundResource(R.drawable.black_panther_theme_background)
                findViewById<FloatingActionButton>(R.id.fab).backgroundTintList =
                    resources.getColorStateList(R.color.color_purple)
            }
            3 -> {
                findViewById<CoordinatorLayout>(R.id.coordinator).setBackgroundResource(R.drawable.spider_man_theme_background)
                findViewById<FloatingActionButton>(R.id.fab).backgroundTintList =
                    resources.getColorStateList(R.color.color_mehrron)
            }
        }

        findViewById<BottomNavigationView>(R.id.bottom_nav).itemTextColor =
            resources.getColorStateList(
                ThemeResources.getBottomNavColor(this))

        findViewById<BottomNavigationView>(R.id.bottom_nav).itemIconTintList =
            resources.getColorStateList(
                ThemeResources.getBottomNavColor(this)
            )
    }

    /**
     * The stopwatch service is stopped whenever this activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        stopService(Intent(this, StopwatchService::class.java))
    }

    /**
     * Saves the visible page so the next launch without an "open_tab" extra reopens on it.
     */
    override fun onStop() {
        super.onStop()
        AlarmHelper.getConfig(this).saveTab(findViewById<RtlViewPager>(R.id.pager).currentItem)
    }

    private fun handleIntent(intent: Intent) {}

    companion object
}
