/*
 * Checks how SplashActivity turns each kind of launch intent into the intent that opens
 * MainActivity, and which ViewPager page MainActivity then shows. route() builds only the splash
 * screen and returns its recorded next start, while page() runs the whole chain through
 * StartApp.launchMain. An open_tab extra picks the page when present, the SHOW_ALARMS action
 * forces page 0, and otherwise the tab saved in config is used.
 */
package com.meltarix.timelyalarm

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.meltarix.timelyalarm.activities.MainActivity
import com.meltarix.timelyalarm.activities.SplashActivity
import com.meltarix.timelyalarm.timeutil.AlarmHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** SplashActivity's routing into MainActivity for the three kinds of launch. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The splash screen must finish itself and start MainActivity. The recorded intent is returned
     * so that its extras can be checked.
     */
    private fun route(launch: Intent): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.also { assertEquals(MainActivity::class.java.name, it.component!!.className) }
    }

    private fun page(launch: Intent) = StartApp.launchMain(launch).findViewById<ViewPager>(R.id.pager).currentItem

    @Test
    fun launcherWithoutExtraOpensTheSavedPage() {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertFalse(route(launch).hasExtra("open_tab"))
        // Tab 3 is saved after routing, so the page can only come from MainActivity reading the
        // saved tab itself.
        AlarmHelper.getConfig(context).saveTab(3)
        assertEquals(3, page(launch))
    }

    @Test
    fun openTabExtraIsPassedOn() {
        val launch = Intent(context, SplashActivity::class.java).putExtra("open_tab", 2)
        assertEquals(2, route(launch).getIntExtra("open_tab", -1))
        assertEquals(2, page(launch))
    }

    @Test
    fun showAlarmsActionOpensTheAlarmPage() {
        // A saved tab of 1 shows that the action takes priority over the saved tab.
        AlarmHelper.getConfig(context).saveTab(1)
        val launch = Intent("android.intent.action.SHOW_ALARMS").setClass(context, SplashActivity::class.java)
        assertEquals(0, route(launch).getIntExtra("open_tab", -1))
        assertEquals(0, page(launch))
    }
}
