/*
 * Shows repeat days as tappable circles and keeps each day's selected flag, the row's look and a
 * running count of selected days in step. A tap flips the day's flag in the shared list, changes
 * the count by one, and reports the new state, position, day and count to the listener. It then
 * asks the list to bind that row again. The look of a selected day depends on the theme index,
 * which is read from the app config on each bind and each tap.
 */
package com.meltarix.timelyalarm.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarix.timelyalarm.R;
import com.meltarix.timelyalarm.ViewIds;
import com.meltarix.timelyalarm.model.RepeatDayListener;
import com.meltarix.timelyalarm.model.RepeatDay;
import com.meltarix.timelyalarm.timeutil.AlarmHelper;

import java.util.ArrayList;

public final class RepeatDaysAdapter extends RecyclerView.Adapter<RepeatDaysAdapter.DayViewHolder> {

    /**
     * Each adapter keeps its own count. It starts at the number of days that arrive already
     * selected, and it moves only by one per tap.
     */
    private int selectedCount = 0;

    private final Context context;
    private final ArrayList<RepeatDay> days;
    private final RepeatDayListener daysClickListener;

    public RepeatDaysAdapter(Context context, ArrayList<RepeatDay> days, RepeatDayListener daysClickListener) {
        super();
        this.context = context;
        this.days = days;
        this.daysClickListener = daysClickListener;
        for (RepeatDay day : days) if (day.isSelected()) selectedCount++;
    }

    /**
     * Runs for a tap on a row. The count moves with the flip, so with two days selected, selecting
     * a third reports a count of 3 to the listener.
     */
    private final void toggleDay(int position, TextView dayText, DayViewHolder holder) {
        if (days.get(position).isSelected()) {
            // Deselect day
            holder.itemView.findViewById(ViewIds.repeatDayText).setBackground(createDayBackground(false));
            int themeIndex = AlarmHelper.getConfig(this.context).getThemeIndex();
            if (themeIndex == 0) {
                dayText.setTextColor(Color.parseColor("#E8B759"));
            }else{
                dayText.setTextColor(Color.parseColor("#FFFFFF"));
            }
            days.get(position).setSelected(false);
            selectedCount--;
        } else {
            // Select day
            holder.itemView.findViewById(ViewIds.repeatDayText).setBackground(createDayBackground(true));
            dayText.setTextColor(Color.parseColor("#A1A4B2"));
            days.get(position).setSelected(true);
            selectedCount++;
        }
        daysClickListener.onDaySelected(days.get(position).isSelected(), position, days.get(position), selectedCount);
        // notifyItemChanged makes the list bind this row again, and onBindViewHolder then sets the
        // background and text color from the new flag, replacing the colors set just above.
        notifyItemChanged(position);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private final Drawable createDayBackground(boolean selected) {
        // A selected day takes a filled circle matched to theme indexes 0 to 3, and any other
        // index keeps the default, so theme 7 gives circle_background_filled. An unselected day
        // always gets the stroke circle, whatever the theme.
        int drawableId = R.drawable.circle_background_filled;
        if (selected) {
            int themeIndex = AlarmHelper.getConfig(this.context).getThemeIndex();
            switch (themeIndex) {
                case 0:
                    drawableId = R.drawable.circle_background_filled;
                    break;
                case 1:
                    drawableId = R.drawable.ic_circle_background_filled_iron;
                    break;
                case 2:
                    drawableId = R.drawable.ic_circle_background_filled_black;
                    break;
                case 3:
                    drawableId = R.drawable.ic_circle_background_filled_spider;
                    break;
            }
        } else {
            drawableId = R.drawable.circle_background_stroke;
        }

        return context.getResources().getDrawable(drawableId);
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repeat_days, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        // Text, background, color and click handler all come from the day objects, so a recycled
        // holder is redrawn from the list on each bind.
        holder.getDayText().setText(days.get(position).getDay());
        if (days.get(position).isSelected()) {
            holder.itemView.findViewById(ViewIds.repeatDayText).setBackground(createDayBackground(true));
            int themeIndex = AlarmHelper.getConfig(this.context).getThemeIndex();
            if (themeIndex == 0) {
                holder.getDayText().setTextColor(Color.parseColor("#E8B759"));
            }else{
                holder.getDayText().setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            holder.itemView.findViewById(ViewIds.repeatDayText).setBackground(createDayBackground(false));
            holder.getDayText().setTextColor(Color.parseColor("#A1A4B2"));
        }
        // The click handler keeps the position this row had when it was bound, and it is replaced
        // on every bind.
        holder.itemView.findViewById(ViewIds.repeatDayText).setOnClickListener(view -> handleDayClick(this, position, holder, view));
    }

    private static final void handleDayClick(RepeatDaysAdapter adapter, int position, DayViewHolder holder, View view) {
        adapter.toggleDay(position, holder.getDayText(), holder);
    }

    public static final class DayViewHolder extends RecyclerView.ViewHolder {
        private final TextView dayText;

        public DayViewHolder(View view) {
            super(view);
            // The day text view is looked up once when the holder is created, and every bind
            // reuses it.
            dayText = view.findViewById(R.id.text_view_repeat_days);
        }

        public final TextView getDayText() {
            return dayText;
        }
    }
}
