/*
 * Shows a searchable list of time zones. All zones are loaded through AlarmHelper, sorted, and
 * shown through TimeZoneSelectAdapter in a RecyclerView. Typing in the search field narrows the
 * list: each filter pass rebuilds filteredCities from allCities, gives it to the adapter, and
 * shows the no-record view when nothing matches. The soft keyboard is hidden on create, pause and
 * destroy, and any failure there is only logged. The background is chosen from the stored theme
 * index.
 */
package com.meltarix.timelyalarm.activities

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.timelyalarm.R
import com.meltarix.timelyalarm.adapters.TimeZoneSelectAdapter
import com.meltarix.timelyalarm.model.AdManager
import com.meltarix.timelyalarm.model.MyTimeZone
import com.meltarix.timelyalarm.timeutil.AlarmHelper

class CityActivity : BaseLauncherActivity() {
    /**
     * Full sorted list, left unchanged after onCreate and used as the source for every filter
     * pass.
     */
    private lateinit var allCities: ArrayList<MyTimeZone>
    /**
     * Cleared and refilled in place on every filter pass, then handed to the adapter through
     * setTimeZones.
     */
    private lateinit var filteredCities: ArrayList<MyTimeZone>
    private var cityAdapter: TimeZoneSelectAdapter? = null
    private var noRecordView: TextView? = null


    /**
     * A null or empty query restores every city; any other query keeps titles containing it,
     * ignoring case, so "lon" keeps both "London" and "Barcelona". Both branches then show the
     * no-record view only when the result is empty.
     */
    private fun filterCities(query: String?) {
        if (query == null || query == "") {
            filteredCities.clear()
            filteredCities.addAll(allCities)
            cityAdapter?.setTimeZones(filteredCities)
            if (filteredCities.size == 0)
                noRecordView?.visibility = View.VISIBLE
            else
                noRecordView?.visibility = View.GONE
        } else {
            filteredCities.clear()
            for (city in allCities) {
                if (city.title.contains(query, ignoreCase = true))
                    filteredCities.add(city)
            }
            cityAdapter?.setTimeZones(filteredCities)
            if (filteredCities.size == 0)
                noRecordView?.visibility = View.VISIBLE
            else
                noRecordView?.visibility = View.GONE

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city)

        supportActionBar?.hide()
        val adManager = AdManager(this)
        // The keyboard is hidden when the screen opens; if that throws, the error is only logged
        // and setup continues.
        try {
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                window.decorView.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN
            )
        } catch (e: Exception) {
            Log.d("TAG", "onDestroy: ")
        }
        // Index 0 uses a plain color and 1 to 3 use drawables; any other index leaves the layout's
        // own background.
        when (AlarmHelper.getSettings(this).themeIndex) {
            0 -> findViewById<ConstraintLayout>(R.id.cityActRootFrame).setBackgroundColor(
                resources.getColor(
                    R.color.baseBlue
                )
            )
            1 -> findViewById<ConstraintLayout>(R.id.cityActRootFrame).setBackgroundResource(
                R.drawable.iron_man_theme_background
            )
            2 -> findViewById<ConstraintLayout>(R.id.cityActRootFrame).setBackgroundResource(
                R.drawable.black_panther_theme_background
            )
            3 -> findViewById<ConstraintLayout>(R.id.cityActRootFrame).setBackgroundResource(
                R.drawable.spider_man_theme_background
            )
        }
        // Loading and sorting come before the adapter is built, so the first display is the full
        // list in sorted order without any filter pass.
        allCities = AlarmHelper.getTimeZones(this)
        AlarmHelper.sortTimeZones(allCities)
        filteredCities = arrayListOf()
        // The adapter starts with allCities itself; it only switches to filteredCities once
        // filterCities runs.
        cityAdapter = TimeZoneSelectAdapter(this, allCities)
        findViewById<RecyclerView>(R.id.rv_cities).adapter = cityAdapter
        noRecordView = findViewById(R.id.no_record)

        // A tap on the search field shows an ad, then focuses the field and forces the keyboard
        // open.
        findViewById<EditText>(R.id.searchToolbar).setOnClickListener {
            adManager.showAd(this)
            findViewById<EditText>(R.id.searchToolbar).requestFocus()
            findViewById<EditText>(R.id.searchToolbar).isFocusable = true
            val imm = (getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }

        findViewById<EditText>(R.id.searchToolbar).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Clearing the field restores all cities, and filtering starts at two characters:
                // typing "p" leaves the list as it was, while "pa" filters it.
                if (charSequence.isEmpty()) filterCities("")
                if (charSequence.length >= 2)
                    filterCities(charSequence.toString())
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // On the search or enter action the keyboard is hidden, and a query of one or two
        // characters is applied here, which covers a single character that onTextChanged skips.
        findViewById<EditText>(R.id.searchToolbar).setOnEditorActionListener(OnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                findViewById<EditText>(R.id.searchToolbar).clearFocus()
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.searchToolbar).windowToken, 0)
                if (findViewById<EditText>(R.id.searchToolbar).text.toString().isNotEmpty() && findViewById<EditText>(R.id.searchToolbar).text.toString().length <= 2)
                    filterCities(findViewById<EditText>(R.id.searchToolbar).text.toString())
                // Returning true consumes the action; any other action returns false and keeps its
                // default handling.
                return@OnEditorActionListener true
            }
            false
        })
    }

    override fun onDestroy() {
        // Hides the keyboard as the screen is destroyed; failures are only logged.
        super.onDestroy()
        try {
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                window.decorView.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN
            )
        } catch (e: Exception) {
            Log.d("TAG", "onDestroy: ")
        }
    }

    override fun onPause() {
        // Hides the keyboard whenever the screen leaves the foreground, so it does not stay open
        // over the next screen; failures are only logged.
        super.onPause()
        try {
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                window.decorView.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN
            )
        } catch (e: Exception) {
            Log.d("TAG", "onDestroy: ")
        }
    }
}
