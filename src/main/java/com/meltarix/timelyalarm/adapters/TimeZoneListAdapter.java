/*
 * Lists the chosen cities, each with its current local time and how far it is ahead of or behind
 * the device, and lets a long press reveal a delete button on one row. Binding a row works out the
 * city's wall clock as shifted epoch seconds, formats it and compares it with the device's clock.
 * selectedPosition is the one shared piece of row state: -1 hides every delete button, and a long
 * press sets it and rebinds all rows. Deleting drops the zone from the list and its id from the
 * saved selection.
 */
package com.meltarix.timelyalarm.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarix.timelyalarm.R;
import com.meltarix.timelyalarm.ViewIds;
import com.meltarix.timelyalarm.adapter.TimeZoneViewHolder;
import com.meltarix.timelyalarm.model.AdManager;
import com.meltarix.timelyalarm.model.MyTimeZone;
import com.meltarix.timelyalarm.timeutil.AlarmHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

public final class TimeZoneListAdapter extends RecyclerView.Adapter<TimeZoneViewHolder> {

    private final AdManager adManager;
    private ArrayList<MyTimeZone> timeZones;
    private int selectedPosition;
    private Context context;

    public TimeZoneListAdapter(Context context, ArrayList<MyTimeZone> timeZones) {
        super();
        this.context = context;
        this.timeZones = timeZones;
        Calendar now = Calendar.getInstance();
        AlarmHelper.formatDate(context, now);
        // -1 matches no row, so no delete button shows at first.
        this.selectedPosition = -1;
        this.adManager = new AdManager(this.context);
    }

    /**
     * offsetSeconds is the city's wall clock as epoch seconds shifted by its offset, as built in
     * onBindViewHolder, not a bare offset.
     */
    private final String describeOffset(int offsetSeconds) {
        Calendar now = Calendar.getInstance();
        // The device's wall clock is read in the same shifted epoch seconds as the zone's, so the
        // difference holds a change of date as well. For example, device 21:10 against a city
        // 02:40 on the next day gives -330 minutes: hourDiff -5 and minuteDiff -30, which reads
        // "5 hours and 30 minutes ahead". A negative difference means the city is ahead.
        long nowMillis = now.getTimeInMillis();
        int localSeconds = (int) ((nowMillis + now.getTimeZone().getOffset(nowMillis)) / 1000);
        // Both clocks carry the current seconds, so rounding to whole minutes leaves just the
        // offset gap and drops the moment between the two readings.
        int diffMinutes = Math.round((localSeconds - offsetSeconds) / 60f);

        String retval = "";
        // Java's division and remainder both cut toward zero, so the two parts share a sign. 90
        // minutes gives 1 and 30, which reads "1 hours and 30 minutes behind". -45 gives 0 and
        // -45, which the zero-hour branch reads as "45 minutes ahead".
        int hourDiff = diffMinutes / 60;
        int minuteDiff = diffMinutes % 60;
        if (hourDiff < 0) {
            int absHours = Math.abs(hourDiff);
            int absMinutes = Math.abs(minuteDiff);
            if (absMinutes == 0) {
                retval = "" + absHours + " hours ahead";
            } else {
                retval = "" + absHours + " hours and " + absMinutes + " minutes ahead";
            }
        } else if (hourDiff > 0) {
            int absHours = Math.abs(hourDiff);
            int absMinutes = Math.abs(minuteDiff);
            if (absMinutes == 0) {
                retval = "" + absHours + " hours behind";
            } else {
                retval = "" + absHours + " hours and " + absMinutes + " minutes behind";
            }
        } else if (hourDiff == 0) {
            // As with the hours, a negative minuteDiff means the city is ahead. An identical
            // hour and minute leaves the result as an empty string.
            if (minuteDiff < 0) {
                retval = "" + (-minuteDiff) + " minutes ahead";
            } else if (minuteDiff != 0) {
                retval = "" + minuteDiff + " minutes behind";
            }
        }

        return retval;
    }

    private final void removeTimeZone(int position, MyTimeZone timeZone) {
        ArrayList<MyTimeZone> timeZonesToRemove = new ArrayList<>(position);
        ArrayList<String> ids = new ArrayList<>(position);
        timeZonesToRemove.add(timeZone);
        ids.add(String.valueOf(timeZone.getId()));

        // removeAll drops every entry equal to this zone, and notifyDataSetChanged rebinds all
        // rows so that later rows move up.
        this.timeZones.removeAll(timeZonesToRemove);
        notifyDataSetChanged();

        // Saved ids are strings, so the zone's id is compared in its String.valueOf form. Every
        // other saved id is copied into a new set, which is written back.
        Set<String> selectedTimeZones = AlarmHelper.getConfig(this.context).getSelectedTimeZones();
        Collection<String> destination = new ArrayList<>();

        for (String obj : selectedTimeZones) {
            if (!ids.contains(obj)) {
                destination.add(obj);
            }
        }

        HashSet<String> set = new HashSet<>(destination);
        AlarmHelper.getConfig(this.context).setSelectedTimeZones(set);
        // Reset so that no row keeps a delete button after the rows shift.
        this.selectedPosition = -1;
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public void onBindViewHolder(TimeZoneViewHolder holder, int position) {
        MyTimeZone timeZone = this.timeZones.get(position);

        if (this.selectedPosition == position) {
            holder.getDeleteButton().setVisibility(View.VISIBLE);
        } else {
            holder.getDeleteButton().setVisibility(View.INVISIBLE);
        }

        TimeZone curTZ = TimeZone.getTimeZone(timeZone.getZoneName());
        Calendar curCal = Calendar.getInstance(curTZ);
        // The zone's offset at this moment is its raw offset, plus its daylight saving amount when
        // daylight time is in effect now. A zone five and a half hours ahead with no daylight time
        // gives 19,800,000 ms.
        int baseMillis = curCal.getTimeZone().getRawOffset();

        if (curTZ.inDaylightTime(new Date())) {
            baseMillis += curTZ.getDSTSavings();
        }

        // Adding the offset to the current epoch milliseconds and dividing by 1000 gives the
        // city's wall clock as epoch seconds; the example offset adds 19,800 seconds.
        int cityMillis = (int) ((curCal.getTimeInMillis() + baseMillis) / 1000);
        SpannableString timeString = AlarmHelper.formatTime(this.context, cityMillis, false, true);
        String compareValue = describeOffset(cityMillis);

        int themeIndex = AlarmHelper.getConfig(this.context).getThemeIndex();
        // Theme 0 has its own frame background color, and every other theme shares a
        // half-transparent black.
        switch (themeIndex) {
            case 0:
                FrameLayout frameLayout = holder.itemView.findViewById(ViewIds.timeZoneFrame);
                if (frameLayout != null) {
                    frameLayout.setBackgroundColor(Color.parseColor("#800F3B4B"));
                }
                break;
            default:
                FrameLayout frameLayout2 = holder.itemView.findViewById(ViewIds.timeZoneFrame);
                if (frameLayout2 != null) {
                    frameLayout2.setBackgroundColor(Color.parseColor("#80000000"));
                }
        }

        holder.getTitleView().setText(timeZone.getTitle());
        holder.getCompareView().setText(compareValue);
        holder.getTimeView().setText(timeString);

        // Both handlers keep the position and zone from this bind, and both are replaced on each
        // rebind.
        holder.itemView.findViewById(ViewIds.deleteTimeZoneButton).setOnClickListener(view ->
                onRemoveClick(this, position, timeZone, view));

        holder.itemView.findViewById(ViewIds.timeZoneFrame).setOnLongClickListener(view ->
                onLongPress(this, position, holder, view));
    }

    public TimeZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_zone, parent, false);
        return new TimeZoneViewHolder(view);
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Replacing the list also hides any delete button, since the old position may now point at a
     * different zone.
     */
    public final void setTimeZones(ArrayList<MyTimeZone> newItems) {
        this.timeZones = newItems;
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.timeZones.size();
    }

    public final AdManager getAdManager() {
        return this.adManager;
    }

    public final void setSearchQuery(String query) {
    }

    /**
     * The ad is shown before the removal. The adapter's context must be an Activity here, or the
     * cast throws ClassCastException.
     */
    private static final void onRemoveClick(TimeZoneListAdapter adapter, int position, MyTimeZone timeZone, View view) {
        adapter.getAdManager().showAd((Activity) adapter.getContext());
        adapter.removeTimeZone(position, timeZone);
    }

    private static final boolean onLongPress(TimeZoneListAdapter adapter, int position, TimeZoneViewHolder holder, View view) {
        // Only the pressed row shows its button. Every row is bound again, so a previously chosen
        // row hides its button.
        adapter.setSelectedPosition(position);
        holder.getDeleteButton().setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // Returning true marks the long click as handled.
        return true;
    }
}
