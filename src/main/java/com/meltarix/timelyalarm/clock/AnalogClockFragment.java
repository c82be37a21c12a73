package com.meltarix.timelyalarm.clock;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meltarix.timelyalarm.R;
import com.meltarix.timelyalarm.ViewIds;
import com.meltarix.timelyalarm.timeutil.AlarmHelper;
import com.meltarix.timelyalarm.timezone.AppConfig;
import com.tomerrosenfeld.customanalogclockview.CustomAnalogClock;

import java.util.Calendar;

/**
 * Fragment that shows an analog clock
 *
 * Features:
 * - Uses CustomAnalogClock to draw the analog clock
 * - Sets the text colour from the configured theme
 * - Shows the current date, formatted, in a TextView
 */
public final class AnalogClockFragment extends Fragment {
    /**
     * Holds the time taken when the view is created. Nothing here refreshes the date label
     * afterwards.
     */
    private Calendar calendar = Calendar.getInstance();
    public TextView tvForTime;

    /**
     * Sets the text colour from the app theme
     * - colorTheme == 0: golden yellow text
     * - any other value, or no config: white text
     */
    private final void updateTextColor() {
        AppConfig appConfig;
        Integer colorTheme;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            appConfig = null;
        } else {
            appConfig = AlarmHelper.getConfig(activity);
        }
        if (appConfig != null) {
            colorTheme = appConfig.getColorTheme();
        } else {
            colorTheme = null;
        }
        if (colorTheme == null || colorTheme.intValue() != 0) {
            View rootView = getView();
            // Returns without coloring when getView is null, which includes calls made from inside
            // onCreateView. The text view is found through ViewIds.tvForTime, not the tvForTime
            // field.
            TextView textView = rootView == null ? null : (TextView) rootView.findViewById(ViewIds.tvForTime);
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                return;
            }
            return;
        }
        View rootView2 = getView();
        TextView textView2 = rootView2 != null ? (TextView) rootView2.findViewById(ViewIds.tvForTime) : null;
        if (textView2 != null) {
            textView2.setTextColor(Color.parseColor("#E8B759"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The text color is applied here as well as in onCreateView, using the theme read at the
        // time of this call.
        updateTextColor();
    }

    public final TextView getTvForTime() {
        return this.tvForTime;
    }

    public final void setTvForTime(TextView textView) {
        this.tvForTime = textView;
    }

    /**
     * Creates and sets up the analog clock view
     * - Initialises the clock with the images it needs
     * - Sets the initial text colour from the theme
     * - Turns on automatic clock updates
     * - Shows the current date, formatted
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analog, container, false);
        setTvForTime(view.findViewById(R.id.tv_for_time));
        updateTextColor();
        CustomAnalogClock clock = view.findViewById(R.id.analog_clock);
        clock.init(getActivity(), R.drawable.hours_clock, R.drawable.ic_minute_needle, R.drawable.ic_second_needle, 0, false, false);
        // Auto-update is left to the clock widget, and this fragment posts no timer of its own.
        clock.setAutoUpdate(true);
        clock.setScale(1.0f);
        // Re-read so that the label shows the date at view creation, not at fragment construction.
        this.calendar = Calendar.getInstance();
        getTvForTime().setText(AlarmHelper.formatDate(requireContext(), this.calendar));
        return view;
    }

    public static AnalogClockFragment newInstance() {
        return new AnalogClockFragment();
    }
}
