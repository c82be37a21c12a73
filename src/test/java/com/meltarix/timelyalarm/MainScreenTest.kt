/*
 * Each test goes through SplashActivity to MainActivity and checks state through views and
 * Robolectric shadows: started activities, dialogs, requested permissions and drawable resource
 * ids. assertPage checks the pager item, toolbar title, fab icon and the one checked bottom-nav
 * item together, since every page change must move all four. The main looper is idled after each
 * interaction so posted work runs. launchController keeps the ActivityController for tests that
 * pause, stop, resume or send new intents.
 */
package com.meltarix.timelyalarm

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.meltarix.timelyalarm.activities.CityActivity
import com.meltarix.timelyalarm.activities.MainActivity
import com.meltarix.timelyalarm.activities.SettingsActivity
import com.meltarix.timelyalarm.activities.SplashActivity
import com.meltarix.timelyalarm.activities.ThemesActivity
import com.meltarix.timelyalarm.timeutil.AlarmHelper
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** MainActivity as the launcher starts it: pages, navigation, fab, menu, theme, start-up calls. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    private val splashIntent get() = Intent(context, SplashActivity::class.java)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(): MainActivity = (StartApp.launchMain(splashIntent) as MainActivity).also { idle() }

    /** The same start as StartApp.launchMain, keeping the controller for later lifecycle steps. */
    private fun launchController(): ActivityController<MainActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        // The main activity is built from the intent the splash actually started, so its extras
        // and flags match a real launch.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().also { idle() }
    }

    private fun MainActivity.page() = findViewById<ViewPager>(R.id.pager).currentItem
    private fun MainActivity.title() = findViewById<TextView>(R.id.toolbar_title).text.toString()
    private fun MainActivity.fabIcon() = shadowOf(findViewById<FloatingActionButton>(R.id.fab).drawable).createdFromResId
    /**
     * Returns a list so that assertPage fails on no checked item as well as on more than one.
     */
    private fun MainActivity.checkedNav() = findViewById<BottomNavigationView>(R.id.bottom_nav).menu.let { m ->
        (0 until m.size()).filter { m.getItem(it).isChecked }
    }
    private fun MainActivity.tap(id: Int) { findViewById<View>(id).performClick(); idle() }

    /** A finger tap (down, up), which a disabled view ignores, unlike performClick. */
    private fun MainActivity.touch(id: Int) {
        val v = findViewById<View>(id)
        val t = SystemClock.uptimeMillis()
        // Both events share one time and hit the view's centre.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.width / 2f, v.height / 2f, 0))
        idle()
    }

    /** Lets a smooth page scroll finish: Robolectric does not draw, so the frames' computeScroll is called here. */
    private fun MainActivity.settle() = repeat(2) {
        // idleFor runs the pager's posted frames up to a second ahead, and computeScroll then
        // applies the scroller position; two rounds are done.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        findViewById<ViewPager>(R.id.pager).computeScroll()
    }

    private fun MainActivity.assertPage(page: Int, title: String, icon: Int, navIndex: Int) {
        settle()
        assertEquals(page, page())
        assertEquals(title, title())
        assertEquals(icon, fabIcon())
        assertEquals(listOf(navIndex), checkedNav())
    }

    private fun MainActivity.swipe(left: Boolean) {
        val pager = findViewById<View>(R.id.pager)
        // Drags across 80% of the pager width in ten 20 ms steps and lifts at 220 ms. left = true
        // moves the finger right to left, which goes to the next page.
        val (from, to) = if (left) pager.width * 0.9f to pager.width * 0.1f else pager.width * 0.1f to pager.width * 0.9f
        val y = pager.height / 2f
        val t = SystemClock.uptimeMillis()
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0))
        for (i in 1..10) pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0))
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, to, y, 0))
    }

    @Test
    fun navTapsAndSwipesChangePageTitleAndIcon() {
        val main = launch()
        main.assertPage(0, "Alarm", R.drawable.ic_plus, 0)
        main.swipe(left = true)
        main.assertPage(1, "Clock", R.drawable.ic_world, 1)
        // A real touch on extra_item leaves the page unchanged.
        main.touch(R.id.extra_item)
        main.assertPage(1, "Clock", R.drawable.ic_world, 1)
        // Nav item ids do not match page names: Settings opens Timer, Search opens Clock, Profile
        // opens Stopwatch and home opens Alarm. Nav index 2 is never the checked one.
        main.tap(R.id.Settings)
        main.assertPage(3, "Timer", R.drawable.ic_play_vector, 4)
        main.swipe(left = false)
        main.assertPage(2, "Stopwatch", R.drawable.ic_play_vector, 3)
        main.tap(R.id.Search)
        main.assertPage(1, "Clock", R.drawable.ic_world, 1)
        main.tap(R.id.home)
        main.assertPage(0, "Alarm", R.drawable.ic_plus, 0)
    }

    @Test
    fun fabRunsTheCurrentPagesAction() {
        val main = launch()
        main.tap(R.id.Search)
        // On the Clock page the fab opens CityActivity.
        main.tap(R.id.fab)
        assertEquals(CityActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.tap(R.id.Profile)
        // No idling while the stopwatch runs: each of its frames moves the looper clock on.
        main.findViewById<View>(R.id.fab).performClick()
        assertEquals(R.drawable.ic_pause_vector, main.fabIcon())
        // Once the stopwatch is paused, idling is safe again, and the icon returns to play.
        main.tap(R.id.fab)
        assertEquals(R.drawable.ic_play_vector, main.fabIcon())
    }

    @Test
    fun everyFourthAdSlotShowsNothingAndTheButtonsKeepWorking() {
        val main = launch()
        main.tap(R.id.Profile)
        // Cleared first, so nothing started by the following taps and clicks can be mistaken for
        // an earlier start.
        shadowOf(main).clearNextStartedActivities()
        repeat(4) { main.tap(R.id.menuButton) }
        // Four fab clicks without idling start and stop the stopwatch twice, leaving the icon on
        // play. A fifth click still starts it, and the final tap stops it again.
        repeat(4) { main.findViewById<View>(R.id.fab).performClick() }
        idle()
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(R.drawable.ic_play_vector, main.fabIcon())
        main.findViewById<View>(R.id.fab).performClick()
        assertEquals(R.drawable.ic_pause_vector, main.fabIcon())
        main.tap(R.id.fab)
    }

    @Test
    fun menuItemsOpenSettingsThemesAndWebPages() {
        val main = launch()
        main.tap(R.id.menuButton)
        shadowOf(main).clearNextStartedActivities()
        // A separate PopupMenu inflates the same menu resource only to obtain MenuItem objects,
        // which are passed straight to onMenuItemClick.
        val menu = PopupMenu(main, main.view).apply { inflate(R.menu.menu_main) }.menu
        fun open(id: Int): Intent {
            assertTrue(main.onMenuItemClick(menu.findItem(id)))
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(SettingsActivity::class.java.name, open(R.id.settings).component!!.className)
        assertEquals(ThemesActivity::class.java.name, open(R.id.themes).component!!.className)
        // The other two items open a VIEW intent with an http or https URI.
        for (id in listOf(R.id.ratting, R.id.policy)) {
            val web = open(id)
            assertEquals(Intent.ACTION_VIEW, web.action)
            assertTrue(web.data!!.scheme!!.startsWith("http"))
        }
    }

    @Test
    fun pageSavedOnStopOpensOnNextLaunchAndNewIntentSwitchesPage() {
        val controller = launchController()
        controller.get().tap(R.id.Profile)
        // Pausing and stopping saves the current page, so a fresh launch through the splash opens
        // on Stopwatch.
        controller.pause().stop()
        launch().assertPage(2, "Stopwatch", R.drawable.ic_play_vector, 3)

        val main = launchController()
        // open_tab 3 switches to Timer. A later new intent without that extra leaves the page
        // where it is.
        main.newIntent(Intent(context, MainActivity::class.java).putExtra("open_tab", 3)); idle()
        main.get().assertPage(3, "Timer", R.drawable.ic_play_vector, 4)
        main.newIntent(Intent(context, MainActivity::class.java)); idle()
        assertEquals(3, main.get().page())
    }

    @Test
    fun themeSetsBackgroundTintAndNavColoursOnCreateAndOnResume() {
        val config = AlarmHelper.getConfig(context)
        // Set before creation, so onCreate applies theme 2. Later changes take effect on resume,
        // which the pause and resume cycles trigger.
        config.setSelectedTheme(2)
        val controller = launchController()
        val main = controller.get()
        fun assertTheme(background: Int, tint: Int, nav: Int) {
            assertEquals(background, shadowOf(main.findViewById<View>(R.id.coordinator).background).createdFromResId)
            assertEquals(context.getColor(tint), main.findViewById<FloatingActionButton>(R.id.fab).backgroundTintList!!.defaultColor)
            assertEquals(context.getColorStateList(nav).defaultColor, main.findViewById<BottomNavigationView>(R.id.bottom_nav).itemTextColor!!.defaultColor)
        }
        assertTheme(R.drawable.black_panther_theme_background, R.color.color_purple, R.color.bnv_tab_item_black_panther)
        config.setSelectedTheme(3)
        controller.pause().resume(); idle()
        assertTheme(R.drawable.spider_man_theme_background, R.color.color_mehrron, R.color.bnv_tab_item_spider_man)
        config.setSelectedTheme(0)
        controller.pause().resume(); idle()
        // Theme 0 uses a plain colour background rather than a drawable resource.
        assertEquals(context.getColor(R.color.baseBlue), (main.findViewById<View>(R.id.coordinator).background as ColorDrawable).color)
    }

    @Test
    fun notificationPermissionIsRequestedOnlyWhileMissing() {
        val asked = shadowOf(launch()).lastRequestedPermission
        // Without POST_NOTIFICATIONS the first launch asks for exactly that permission; once it is
        // granted, a new launch asks for nothing.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertNull(shadowOf(launch()).lastRequestedPermission)
    }

    @Test
    fun numberPickerDialogShowsOnFirstLaunchOnly() {
        launch()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The dialog's whole content view is a NumberPicker, and confirming it closes the dialog.
        assertTrue(shadowOf(dialog).view is NumberPicker)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertFalse(dialog.isShowing)

        val second = launch()
        // The second launch shows no new dialog, so only the first one has been shown, and page
        // navigation still works.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        second.tap(R.id.Search)
        second.assertPage(1, "Clock", R.drawable.ic_world, 1)
    }
}
