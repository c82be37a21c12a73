/*
 * Shows the theme picker. The root background follows the selected theme index, and a horizontal
 * list shows three FeatureItem cards through ThemesAdapter with margin spacing. Tapping the
 * default-theme row requests an ad, stores theme 0 and closes the screen. The background is chosen
 * only once, in onCreate.
 */
package com.meltarix.timelyalarm.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.meltarix.timelyalarm.R
import com.meltarix.timelyalarm.SpacingItemDecoration
import com.meltarix.timelyalarm.ViewIds
import com.meltarix.timelyalarm.adapters.ThemesAdapter
import com.meltarix.timelyalarm.model.AdManager
import com.meltarix.timelyalarm.model.FeatureItem
import com.meltarix.timelyalarm.timeutil.AlarmHelper

class ThemesActivity : AppCompatActivity() {

    /**
     * Nullable, so every access goes through a safe call.
     */
    private var recyclerView: RecyclerView? = null
    lateinit var view: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_themes)

        val adManager = AdManager(this)

        // Indices 1 to 3 use drawable backgrounds and 0 uses a solid color. Any other index keeps
        // the layout's background.
        when (AlarmHelper.config(this).getSelectedTheme()) {
            3 -> {
                findViewById<ConstraintLayout>(ViewIds.themesRoot)
                    .setBackgroundResource(R.drawable.spider_man_theme_background)
            }
            2 -> {
                findViewById<ConstraintLayout>(ViewIds.themesRoot)
                    .setBackgroundResource(R.drawable.black_panther_theme_background)
            }
            1 -> {
                findViewById<ConstraintLayout>(ViewIds.themesRoot)
                    .setBackgroundResource(R.drawable.iron_man_theme_background)
            }
            0 -> {
                findViewById<ConstraintLayout>(ViewIds.themesRoot)
                    .setBackgroundColor(resources.getColor(R.color.baseBlue))
            }
        }

        view = findViewById(R.id.app_bar_main)
        val titleView = view.findViewById<TextView>(R.id.toolbar_title)
        view.findViewById<ImageButton>(R.id.menuButton).visibility = View.INVISIBLE
        titleView.text = "Themes"

        recyclerView = findViewById(R.id.recyclerViewForThemes)
        
        // The three cards, in list order, are handed to ThemesAdapter together with this activity.
        val featureItems = arrayOf<FeatureItem?>(
            FeatureItem("Iron-", "man", R.drawable.cover_iron_man, "Tony Stark"),
            FeatureItem("Black", "panther", R.drawable.cover_black_panther, "T'Challa"),
            FeatureItem("Spider-", "Man", R.drawable.cover_spider_man, "Peter Parker")
        )

        // The manager is created vertical and then switched to horizontal. The cast holds because
        // the manager was assigned on the line before.
        recyclerView?.layoutManager = LinearLayoutManager(this)
        (recyclerView?.layoutManager as LinearLayoutManager).setOrientation(LinearLayoutManager.HORIZONTAL)

        val themesAdapter = ThemesAdapter(featureItems, this)
        // Tells the list that its own size does not change with its content.
        recyclerView?.setHasFixedSize(true)
        recyclerView?.adapter = themesAdapter
        recyclerView?.addItemDecoration(
            SpacingItemDecoration(
            resources.getDimensionPixelSize(R.dimen.margin)))

        val activity = this
        findViewById<RelativeLayout>(ViewIds.defaultThemeLayout).setOnClickListener { view ->
            onDefaultThemeClicked(adManager, activity, view)
        }
    }

    /**
     * Requests the ad first, then stores theme index 0 and finishes this screen.
     */
    private fun onDefaultThemeClicked(adManager: AdManager, activity: ThemesActivity, view: View) {
        adManager.showAd(activity)
        
        AlarmHelper.config(activity).setSelectedTheme(0)
        
        activity.finish()
    }
}
