/*
 * Launches the app under Robolectric and prints the resulting screen, and also holds helpers that
 * the other tests share. launchMain follows SplashActivity's recorded start into the next
 * activity. pauseAndResume runs an activity through pause and resume, changes counts adapter
 * refreshes, and visibleTexts collects the text a user could read on screen. The start test takes
 * its optional action and tab from JVM system properties.
 */
package com.meltarix.timelyalarm

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Starts the app the way a launcher does, under Robolectric as its host: the manifest's launcher
 * intent opens SplashActivity, whose start is followed into MainActivity; then prints what the
 * screen shows. `-Dopen_tab=N` adds the open_tab extra, `-Daction=A` sets the intent's action.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // When the properties are unset, the manifest's launcher intent is used as it is. A
        // non-numeric open_tab value throws NumberFormatException.
        System.getProperty("action")?.let { launch.action = it }
        System.getProperty("open_tab")?.let { launch.putExtra("open_tab", it.toInt()) }
        val main = launchMain(launch)
        ShadowLooper.idleMainLooper()
        println("Screen: " + main.javaClass.simpleName)
        println("Toolbar title: " + main.findViewById<TextView>(R.id.toolbar_title).text)
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        // findItem returns null when nothing is checked, and the safe call then prints null.
        println("Checked navigation item: " + nav.menu.findItem(nav.selectedItemId)?.title)
        println("Visible texts: " + visibleTexts(main.window.decorView).joinToString(" | "))
    }

    companion object {
        /** Runs SplashActivity for [launch] and starts the MainActivity intent that it sends. */
        fun launchMain(launch: Intent): Activity {
            // The launch intent must name a component. An intent without one fails on the !! here.
            val splashClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
            val splash = Robolectric.buildActivity(splashClass, launch).setup().get()
            // Robolectric only records the next start, so its intent is built and set up here as a
            // second activity.
            val next = shadowOf(splash).nextStartedActivity
            return Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        }

        /** Pauses and resumes [activity] with its fragments, as a return from another screen does. */
        fun pauseAndResume(activity: Activity) {
            // performPause and performResume are not public, so they are reached through
            // ReflectionHelpers. The parameter types passed must match the platform's signatures,
            // or the call fails at run time.
            ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, activity, "performPause")
            ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, activity, "performResume",
                ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
        }

        /** Counts the whole-list changes that [adapter] reports from now on. */
        fun changes(adapter: RecyclerView.Adapter<*>) = IntArray(1).also { count ->
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() { count[0]++ }
            })
        }

        /**
         * A view that is not visible hides its whole subtree. Groups are walked in child order,
         * and only TextViews with non-blank text contribute, which includes Buttons and EditTexts
         * since they extend TextView.
         */
        fun visibleTexts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
            else -> emptyList()
        }
    }
}
