/*
 * Lets the user pick a time zone from a list grouped under first-letter headings, and saves the
 * pick into the app config. The constructor marks as selected each listed zone whose id is in the
 * saved set, and binding shows selected titles larger and bold. A tap adds the zone's id, writes
 * the whole id set back as strings and finishes the activity. The letter headings rely on two
 * lists that all rows share and fill as they are bound, so which row heads a letter depends on
 * bind order until setTimeZones clears them.
 */
package com.meltarix.timelyalarm.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarix.timelyalarm.R;
import com.meltarix.timelyalarm.ViewIds;
import com.meltarix.timelyalarm.activities.BaseLauncherActivity;
import com.meltarix.timelyalarm.model.MyTimeZone;
import com.meltarix.timelyalarm.timeutil.AlarmHelper;
import com.meltarix.timelyalarm.timezone.AppConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class TimeZoneSelectAdapter extends RecyclerView.Adapter<TimeZoneSelectAdapter.TimeZoneSelectViewHolder> {

    private final BaseLauncherActivity activity;
    private final AppConfig settings;
    private HashSet<Integer> selectedIds;
    /**
     * Read once here, so a later change to the text color needs a new adapter.
     */
    private final int colorTheme;
    /**
     * Positions of the rows that claimed a heading letter, kept in step with selectedLetters.
     */
    private ArrayList<Integer> letterPositions;
    private ArrayList<MyTimeZone> timeZones;
    /**
     * First characters already given a heading by some bound row.
     */
    private ArrayList<Character> selectedLetters;

    public TimeZoneSelectAdapter(BaseLauncherActivity activity, ArrayList<MyTimeZone> timeZones) {
        super();
        this.activity = activity;
        this.timeZones = timeZones;
        settings = AlarmHelper.getConfig(activity);
        colorTheme = settings.getTextColor();
        selectedIds = new HashSet<>();
        selectedLetters = new ArrayList<>();
        this.letterPositions = new ArrayList<>();
        Set<String> selectedTimeZones = settings.getSelectedTimeZones();
        for (MyTimeZone timeZone : timeZones) {
            Integer tzId = timeZone.getId();
            // Saved ids are strings, so each zone's int id is matched in its String.valueOf form.
            if (selectedTimeZones.contains(String.valueOf(tzId))) {
                getSelectedIds().add(tzId);
            }
        }
    }

    private final void applySelection(boolean selected, int position) {
        // getOrNull returns null for a position outside the list, such as -1 from a holder that is
        // no longer in it, and the method then does nothing.
        MyTimeZone myTimeZone = CollectionsKt.getOrNull(this.timeZones, position);
        Integer id = myTimeZone == null ? null : myTimeZone.getId();
        if (id == null) {
            return;
        }
        int id2 = id;
        if (selected) {
            getSelectedIds().add(id2);
        }
        // The full set is saved, not just the change, so the stored selection is replaced with
        // these ids as strings.
        Collection<String> destination = new ArrayList<>(getSelectedIds().size());
        for (Number number : getSelectedIds()) {
            destination.add(String.valueOf(number.intValue()));
        }
        HashSet<String> set = new HashSet<>(destination);
        this.settings.setSelectedTimeZones(set);
        notifyItemChanged(position);
        // Finishing the activity ends the screen after a single tap.
        this.activity.finish();
    }

    public final ArrayList<Character> getSelectedLetters() {
        return this.selectedLetters;
    }

    public final HashSet<Integer> getSelectedIds() {
        return this.selectedIds;
    }

    public final ArrayList<MyTimeZone> getTimeZones() {
        return this.timeZones;
    }

    public int getItemCount() {
        return this.timeZones.size();
    }

    @Override
    public void onBindViewHolder(TimeZoneSelectAdapter.TimeZoneSelectViewHolder holder, int position) {
        holder.bind(this.timeZones.get(position), this.colorTheme);
    }

    public TimeZoneSelectAdapter.TimeZoneSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.item_add_time_zone, parent, false);
        return new TimeZoneSelectViewHolder(inflate);
    }

    public final BaseLauncherActivity getActivity() {
        return this.activity;
    }

    public final ArrayList<Integer> getLetterPositions() {
        return this.letterPositions;
    }

    public final void setTimeZones(ArrayList<MyTimeZone> value) {
        if (value != null) {
            this.timeZones = value;
        }
        // Headings are claimed anew for the rows of the list now shown.
        selectedLetters.clear();
        letterPositions.clear();
        notifyDataSetChanged();
    }

    public final class TimeZoneSelectViewHolder extends RecyclerView.ViewHolder {

        public TimeZoneSelectViewHolder(View view) {
            super(view);
        }

        private final void toggleItem(MyTimeZone timeZone) {
            // The flag is the opposite of the current membership, so a zone not yet chosen gives
            // true.
            boolean selected = !getSelectedIds().contains(timeZone.getId());
            TimeZoneSelectAdapter.this.applySelection(selected, this.getAdapterPosition());
        }

        public final View bind(MyTimeZone timeZone, int colorSet) {
            boolean selected = getSelectedIds().contains(timeZone.getId());
            View itemView = this.itemView;
            TimeZoneSelectAdapter timeZoneSelectAdapter = TimeZoneSelectAdapter.this;
            int themeIndex = AlarmHelper.getConfig(timeZoneSelectAdapter.getActivity()).getThemeIndex();
            switch (themeIndex) {
                case 0:
                    RelativeLayout rowLayout = itemView.findViewById(ViewIds.timeZoneItemLayout);
                    if (rowLayout != null) {
                        rowLayout.setBackgroundColor(Color.parseColor("#800F3B4B"));
                    }
                    break;
                default:
                    RelativeLayout rowLayout2 = itemView.findViewById(ViewIds.timeZoneItemLayout);
                    if (rowLayout2 != null) {
                        rowLayout2.setBackgroundColor(Color.parseColor("#BF000000"));
                    }
            }
            // Selected titles show at 18 with a bold face and others at 16 with the default face.
            // Both branches set both values, so a recycled row never keeps the old style.
            if (selected) {
                ((TextView) itemView.findViewById(ViewIds.timeZoneTitle)).setTextSize(18.0f);
                ((TextView) itemView.findViewById(ViewIds.timeZoneTitle)).setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                ((TextView) itemView.findViewById(ViewIds.timeZoneTitle)).setTextSize(16.0f);
                ((TextView) itemView.findViewById(ViewIds.timeZoneTitle)).setTypeface(Typeface.DEFAULT);
            }
            ((TextView) itemView.findViewById(ViewIds.timeZoneTitle)).setText(timeZone.getTitle());
            ((TextView) itemView.findViewById(ViewIds.timeZoneTitle)).setTextColor(colorSet);

            // The click handler captures this bind's zone, while the position is read from the
            // holder at tap time.
            itemView.findViewById(ViewIds.timeZoneItemLayout).setOnClickListener(view -> onItemClick(this, timeZone, view));

            ArrayList<Character> arrayList = timeZoneSelectAdapter.getSelectedLetters();
            ArrayList<MyTimeZone> arrayList2 = timeZoneSelectAdapter.getTimeZones();

            // The heading is read from the row's layout position, not from the timeZone argument,
            // and a title must have at least one character or charAt(0) throws. Take titles Aden
            // at 0 and Athens at 1, bound in order: row 0 claims 'A' and shows it, and row 1 finds
            // 'A' taken and hides its heading.
            if (!arrayList.contains(arrayList2.get(this.getLayoutPosition()).getTitle().charAt(0))) {
                ((TextView) itemView.findViewById(ViewIds.timeZoneLetter)).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(ViewIds.timeZoneLetter)).setText(String.valueOf(timeZoneSelectAdapter.getTimeZones().get(this.getLayoutPosition()).getTitle().charAt(0)));
                timeZoneSelectAdapter.getSelectedLetters().add(Character.valueOf(timeZoneSelectAdapter.getTimeZones().get(this.getLayoutPosition()).getTitle().charAt(0)));
                timeZoneSelectAdapter.getLetterPositions().add(this.getLayoutPosition());
            } else {
                // A row that claimed its letter shows the heading again when rebound, and any
                // other row whose letter is taken hides it. So when row 0 binds again, it still
                // shows 'A'.
                if (timeZoneSelectAdapter.getLetterPositions().contains(this.getLayoutPosition())) {
                    ((TextView) itemView.findViewById(ViewIds.timeZoneLetter)).setVisibility(View.VISIBLE);
                    ((TextView) itemView.findViewById(ViewIds.timeZoneLetter)).setText(String.valueOf(timeZoneSelectAdapter.getTimeZones().get(this.getLayoutPosition()).getTitle().charAt(0)));
                } else {
                    ((TextView) itemView.findViewById(ViewIds.timeZoneLetter)).setVisibility(View.INVISIBLE);
                }
            }

            return itemView;
        }

        private final void onItemClick(TimeZoneSelectViewHolder holder, MyTimeZone timeZone, View view) {
            holder.toggleItem(timeZone);
        }
    }
}
