/*
 * Tests the Clock page, its city picker and the offset text shown for each added city, running the
 * app under Robolectric on a tall screen. Cities are searched for and added through CityActivity,
 * after which main is paused and resumed, and the chosen ids end up in config.selectedTimeZones.
 * Several tests move the JVM default time zone to fix the device's offset, and an after hook
 * restores it. Offset texts are also checked directly by binding TimeZoneListAdapter rows for
 * zones built in the test.
 */
package com.meltarix.timelyalarm

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.meltarix.timelyalarm.activities.CityActivity
import com.meltarix.timelyalarm.activities.SplashActivity
import com.meltarix.timelyalarm.adapters.TimeZoneListAdapter
import com.meltarix.timelyalarm.adapters.TimeZoneSelectAdapter
import com.meltarix.timelyalarm.model.MyTimeZone
import com.meltarix.timelyalarm.timeutil.AlarmHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class WorldClockTest {
    private val app = RuntimeEnvironment.getApplication()
    private val config get() = AlarmHelper.getConfig(app)
    /**
     * Captured when the test instance is built, before any test changes the default zone.
     */
    private val deviceZone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(deviceZone)

    /**
     * Advances the clock by 100 ms instead of only running queued work, so work posted with a
     * short delay also runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

    /** Starts the app and opens the Clock page from the bottom navigation. */
    private fun clockPage(): Activity = StartApp.launchMain(Intent(app, SplashActivity::class.java)).also {
        idle()
        it.findViewById<View>(R.id.Search).performClick()
        idle()
    }

    private fun cityActivity(main: Activity): CityActivity {
        // The fab on the Clock page starts CityActivity.
        main.findViewById<View>(R.id.fab).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(CityActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(CityActivity::class.java, next).setup().get().also { idle() }
    }

    /**
     * The picker's adapter exposes its filtered list directly. Other lists are read from laid-out
     * rows, so there only the rows on screen count.
     */
    private fun titles(rv: RecyclerView) = when (val a = rv.adapter) {
        is TimeZoneSelectAdapter -> a.timeZones.map { it.title }
        else -> (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.time_zone_title).text.toString() }
    }

    private fun search(city: Activity, text: String) {
        city.findViewById<EditText>(R.id.searchToolbar).setText(text)
        idle()
    }

    /** Searches for [name] and taps the first match, as the user adds a city. */
    private fun addCity(main: Activity, name: String) {
        val city = cityActivity(main)
        search(city, name)
        // Tapping the first row, the top match, must finish CityActivity.
        city.findViewById<RecyclerView>(R.id.rv_cities).getChildAt(0).performClick()
        assertTrue(city.isFinishing)
        // Back on the Clock page: the main activity is paused and resumed.
        StartApp.pauseAndResume(main)
        idle()
    }

    @Test
    fun clockPageOpensOnTheChosenStyleWithTwoDottedPages() {
        // Style 1 makes page 1, the digital clock, the page the Clock tab opens on.
        config.setClockStyle(1)
        val main = clockPage()
        assertEquals("Clock", main.findViewById<TextView>(R.id.toolbar_title).text.toString())
        val pager = main.findViewById<ViewPager>(R.id.vp_for_clocks)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        val dots = main.findViewById<TabLayout>(R.id.tabDots)
        assertEquals(2, dots.tabCount)
        assertEquals(1, dots.selectedTabPosition)
        val time = main.findViewById<TextView>(R.id.clock_time_digital).text.toString()
        // The digital clock uses 12-hour time, such as 9:05 PM.
        assertTrue(time, time.matches(Regex("\\d{1,2}:\\d\\d [AP]M")))
        val today = AlarmHelper.formatDate(app, Calendar.getInstance())
        // Both date labels show today as AlarmHelper formats it.
        for (id in listOf(R.id.clock_date_digital, R.id.tv_for_time)) assertEquals(today, main.findViewById<TextView>(id).text.toString())
    }

    @Test
    fun fabOpensAllZonesSortedByTitle() {
        val list = cityActivity(clockPage()).findViewById<RecyclerView>(R.id.rv_cities)
        val shown = titles(list)
        assertEquals(AlarmHelper.getTimeZones(app).size, shown.size)
        // The list equals its own sorted copy, so rows come in title order, and the first laid-out
        // row shows the first title.
        assertEquals(shown.sorted(), shown)
        assertEquals(shown[0], list.getChildAt(0).findViewById<TextView>(R.id.timeZoneTitle).text.toString())
    }

    @Test
    fun searchFiltersFromTwoLettersOrOnTheSearchKey() {
        val city = cityActivity(clockPage())
        val list = city.findViewById<RecyclerView>(R.id.rv_cities)
        val all = titles(list).size
        // A single letter does not filter until the search key is pressed, while longer text
        // filters as it is typed.
        search(city, "q")
        assertEquals(all, titles(list).size)
        city.findViewById<EditText>(R.id.searchToolbar).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        val q = titles(list)
        assertTrue(q.size in 1 until all && q.all { it.contains("q", ignoreCase = true) })
        search(city, "tokyo")
        // Tokyo is the only match.
        assertEquals(listOf("Tokyo"), titles(list))
        search(city, "")
        assertEquals(all, titles(list).size)
    }

    @Test
    fun searchWithNoMatchShowsEmptyState() {
        val city = cityActivity(clockPage())
        val empty = city.findViewById<View>(R.id.no_record)
        // With no match, the empty state is shown. A matching search hides it again.
        search(city, "xqz")
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(0, titles(city.findViewById(R.id.rv_cities)).size)
        search(city, "lon")
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun addedCitiesAreListedSortedWithTimeAndOffset() {
        // With the device in Tokyo, the Tokyo row's offset is empty, and London's must be whole
        // hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        val main = clockPage()
        addCity(main, "Tokyo")
        addCity(main, "London")
        // Ids are stored as the decimal string of the zone name's hashCode.
        assertEquals(setOf("Asia/Tokyo", "Europe/London").map { it.hashCode().toString() }.toSet(), config.selectedTimeZones)
        val rows = main.findViewById<RecyclerView>(R.id.cityList)
        // London is listed before Tokyo because rows are sorted by title.
        assertEquals(listOf("London", "Tokyo"), titles(rows))
        for ((i, zone) in listOf("Europe/London", "Asia/Tokyo").withIndex()) {
            val now = System.currentTimeMillis()
            // The row was bound a moment ago, possibly in the minute before.
            val times = listOf(now, now - 60000).map {
                // The expected time is UTC millis plus the zone's offset, in seconds, formatted
                // the way the row formats it.
                AlarmHelper.formatTime(app, ((it + TimeZone.getTimeZone(zone).getOffset(it)) / 1000).toInt(), false, true).toString()
            }
            val row = rows.getChildAt(i)
            val time = row.findViewById<TextView>(R.id.time_zone_time).text.toString()
            assertTrue(time, time in times)
            val offset = row.findViewById<TextView>(R.id.time_zone_compare).text.toString()
            // Only the hour count and the direction are checked for London. Tokyo matches the
            // device zone, so its text is empty.
            if (i == 0) assertTrue(offset, offset.matches(Regex("\\d+ hours (ahead|behind)"))) else assertEquals("", offset)
        }
    }

    @Test
    fun clockPageTicksOnceASecondAfterAReturn() {
        val main = clockPage()
        StartApp.pauseAndResume(main)
        // The counter is registered after the return, so it counts only the refreshes that come
        // later.
        val refreshes = StartApp.changes(main.findViewById<RecyclerView>(R.id.cityList).adapter!!)
        // Sixty ticks hold exactly one whole minute, whatever second the clock starts on.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60_500))
        // The city list is refreshed on each whole minute.
        assertEquals(1, refreshes[0])
    }

    @Test
    fun longPressShowsDeleteAndDeleteRemovesTheCity() {
        // Both zones are stored directly instead of being added through the picker.
        config.selectedTimeZones = setOf("Asia/Tokyo", "Europe/London").map { it.hashCode().toString() }.toSet()
        val rows = clockPage().findViewById<RecyclerView>(R.id.cityList)
        assertEquals(listOf("London", "Tokyo"), titles(rows))
        val delete = rows.getChildAt(0).findViewById<View>(R.id.delete_time_zone)
        // The delete button stays invisible until a long press.
        assertEquals(View.INVISIBLE, delete.visibility)
        rows.getChildAt(0).performLongClick()
        idle()
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById<View>(R.id.delete_time_zone).visibility)
        rows.getChildAt(0).findViewById<View>(R.id.delete_time_zone).performClick()
        idle()
        assertEquals(listOf("Tokyo"), titles(rows))
        // Deleting a row also removes its id from config.
        assertEquals(setOf("Asia/Tokyo".hashCode().toString()), config.selectedTimeZones)
    }

    @Test
    fun zoneIdsStayTheSameFromRunToRun() {
        // An id stored by an earlier run still names the same city.
        config.selectedTimeZones = setOf("-1660747039")
        assertEquals(listOf("Tokyo"), titles(clockPage().findViewById(R.id.cityList)))
        val zones = AlarmHelper.getTimeZones(app)
        // Ids are unique, and loadTimeZones gives the same ids in the same order as getTimeZones.
        assertEquals(zones.size, zones.map { it.id }.toSet().size)
        assertEquals(zones.map { it.id }, AlarmHelper.loadTimeZones(app).map { it.id })
    }

    /** The Clock page's offset text for [city], with the device's zone [deviceOffsetMinutes] from UTC. */
    private fun listedOffset(city: MyTimeZone, deviceOffsetMinutes: Int): String {
        // Fixes the device zone as an offset in minutes from UTC; for example, -330 is UTC-5:30.
        TimeZone.setDefault(SimpleTimeZone(deviceOffsetMinutes * 60000, "device"))
        config.selectedTimeZones = setOf(city.id.toString())
        val row = clockPage().findViewById<RecyclerView>(R.id.cityList).getChildAt(0)
        assertEquals(city.title, row.findViewById<TextView>(R.id.time_zone_title).text.toString())
        return row.findViewById<TextView>(R.id.time_zone_compare).text.toString()
    }

    @Test
    fun offsetTextIsTheRealDifferenceWhenTheCityIsOnAnotherDate() {
        val now = System.currentTimeMillis()
        fun offsetMinutes(city: MyTimeZone) = TimeZone.getTimeZone(city.zoneName).getOffset(now) / 60000
        // Minutes since the city's midnight right now. floorMod keeps the result in 0..1439 even
        // for negative sums.
        fun cityClock(city: MyTimeZone) = Math.floorMod(now / 60000 + offsetMinutes(city), 1440L)
        val zones = AlarmHelper.getTimeZones(app)
        // A city between 01:00 and 04:00 with the device 5 h 30 min behind it, on the date before.
        val early = zones.first { cityClock(it) in 60..240 }
        assertEquals("5 hours and 30 minutes ahead", listedOffset(early, offsetMinutes(early) - 330))
        // A city between 21:30 and 23:00 with the device 3 h 45 min ahead of it, on the date after.
        val late = zones.first { cityClock(it) in 1290..1380 }
        assertEquals("3 hours and 45 minutes behind", listedOffset(late, offsetMinutes(late) + 225))
    }

    /** Offset text of rows whose zones are [deltaMinutes] from a device clock set to about 06:10. */
    private fun offsetTexts(vararg deltaMinutes: Int): List<String> {
        // The current UTC minute of the day.
        val utcMinutes = (System.currentTimeMillis() / 60000 % 1440).toInt()
        // The offset that makes the device's local time 06:10, kept within -720..719. For example,
        // at UTC 10:00 (600), 370 - 600 + 720 = 490, and 490 - 720 = -230 minutes.
        val device = Math.floorMod(6 * 60 + 10 - utcMinutes + 720, 1440) - 720
        TimeZone.setDefault(SimpleTimeZone(device * 60000, "device"))
        val main = clockPage()
        val zones = deltaMinutes.map { d ->
            val m = device + d
            // Each zone is d minutes from the device and is written as a GMT±hh:mm name; for
            // example, a device offset of -230 with d = 480 gives GMT+04:10.
            MyTimeZone(d, "City $d", String.format("GMT%s%02d:%02d", if (m < 0) "-" else "+", Math.abs(m) / 60, Math.abs(m) % 60))
        }
        val adapter = TimeZoneListAdapter(main, ArrayList(zones))
        return zones.indices.map { i ->
            val holder = adapter.createViewHolder(FrameLayout(main), 0)
            adapter.bindViewHolder(holder, i)
            holder.compareView.text.toString()
        }
    }

    @Test
    fun offsetTextFollowsTheHourAndMinuteDifference() {
        // With the device near 06:10, every offset here stays on the same date, so each text is
        // the plain difference, and zero gives empty text.
        assertEquals(
            listOf("", "8 hours ahead", "3 hours behind", "2 hours and 30 minutes ahead",
                "2 hours and 5 minutes behind", "20 minutes ahead", "5 minutes behind"),
            offsetTexts(0, 8 * 60, -3 * 60, 2 * 60 + 30, -2 * 60 - 5, 20, -5))
    }
}
