/*
 * Holds the four child views of one time-zone row, looked up once when the holder is built, so
 * binding code reuses them instead of searching the view tree again for each bind.
 */
package com.meltarix.timelyalarm.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarix.timelyalarm.R;

public final class TimeZoneViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private TextView timeView;
    private TextView compareView;
    private ImageButton deleteButton;

    /**
     * The row layout must contain all four ids; findViewById returns null for any id that is
     * missing, and the getters would then hand that null to callers.
     */
    public TimeZoneViewHolder(@NonNull View view) {
        super(view);

        titleView = view.findViewById(R.id.time_zone_title);
        timeView = view.findViewById(R.id.time_zone_time);
        compareView = view.findViewById(R.id.time_zone_compare);
        deleteButton = view.findViewById(R.id.delete_time_zone);


    }

    public final ImageButton getDeleteButton() {
        return deleteButton;
    }

    public final TextView getCompareView() {
        return compareView;
    }

    public final TextView getTimeView() {
        return timeView;
    }

    public final TextView getTitleView() {
        return titleView;
    }
}
