/*
 * Lists theme choices in a RecyclerView and applies one when a row's image button is tapped. The
 * adapter fetches the AppConfig once at construction and hands it, with the host ThemesActivity,
 * to every ViewHolder it creates. onBindViewHolder copies a FeatureItem's name, title, subtitle
 * and image resource into the row. A tap in the holder shows an ad, writes a theme number chosen
 * by the row's position to the config, and finishes the activity.
 */
package com.meltarix.timelyalarm.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.timelyalarm.R
import com.meltarix.timelyalarm.activities.ThemesActivity
import com.meltarix.timelyalarm.model.AdManager
import com.meltarix.timelyalarm.model.FeatureItem
import com.meltarix.timelyalarm.timeutil.AlarmHelper
import com.meltarix.timelyalarm.timezone.AppConfig

class ThemesAdapter(private val themes: Array<FeatureItem?>,activity: ThemesActivity) : RecyclerView.Adapter<ThemesAdapter.ViewHolder?>() {
    private val mActivity: ThemesActivity

    /**
     * Read once in init and shared by every holder, so a theme write from any row goes to this one
     * instance.
     */
    private val config : AppConfig;
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.row_themes, parent, false)
        return ViewHolder(root, config, mActivity)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each entry must be non-null, and featureId is passed to setImageResource, so it must
        // hold a drawable resource id.
        holder.textOne.text = themes[position]!!.featureName
        holder.button.setImageResource(themes[position]!!.featureId)
        holder.titleText.text = themes[position]!!.title
        holder.textTwo.text = themes[position]!!.subtitle
    }

    override fun getItemCount(): Int {
        return themes.size
    }

    class ViewHolder(view: View, config: AppConfig, themesActivity: ThemesActivity) : RecyclerView.ViewHolder(view) {

        val button: ImageButton
        val textOne: TextView
        val textTwo: TextView
        val titleText: TextView
        /**
         * Each holder builds its own AdManager from the host activity.
         */
        val adManager = AdManager(themesActivity)
        /**
         * The position is read at tap time from adapterPosition. Rows 0, 1 and 2 set theme 1, 2
         * and 3, so a tap on the second row stores 2. Any other row does nothing and leaves the
         * activity open.
         */
        private fun applyTheme( mActivity : ThemesActivity, config : AppConfig, view : View)
        {
            val mPosition = adapterPosition

            if (mPosition == 0) {
                adManager.showAd(mActivity)
                config.theme=1

                (view.context as Activity).finish()

            } else if (mPosition == 1) {
                adManager.showAd(mActivity)
                config.theme=2

                (view.context as Activity).finish()
            } else if (mPosition == 2) {
                adManager.showAd(mActivity)
                config.theme=3

                (view.context as Activity).finish()
            }
        }

        init {
            button = view.findViewById(R.id.rc_fea_Ib)
            textOne = view.findViewById(R.id.rc_fea_tv_one)
            textTwo = view.findViewById(R.id.rc_fea_tv_two)
            titleText = view.findViewById(R.id.rc_fea_tv_title)
            button.setOnClickListener{applyTheme( themesActivity , config, view)} }
    }

    init {
        mActivity = activity
        config= AlarmHelper.getAppConfig(activity);
    }
}
