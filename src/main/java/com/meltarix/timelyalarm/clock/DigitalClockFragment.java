package com.meltarix.timelyalarm.clock;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meltarix.timelyalarm.R;
import com.meltarix.timelyalarm.timeutil.AlarmHelper;
import com.meltarix.timelyalarm.timezone.AppConfig;
import com.meltarix.timelyalarm.timezone.TimeUtils;

import java.util.Calendar;

/**
 * Fragment that shows a digital clock
 *
 * Features:
 * - Shows the time in digital form
 * - Sets the text colour from the configured theme
 * - Updates the time every second
 * - Shows the current date
 */
public final class DigitalClockFragment extends Fragment {
    private Calendar calendar = Calendar.getInstance();
    public TextView clockDateDigital;
    public TextView clockTimeDigital;
    /**
     * Time in seconds as counted by this fragment. It is seeded by resetTime and afterwards
     * changed only by tick, one step per posted callback.
     */
    private int elapsedSeconds;
    /**
     * Created with the looper of the constructing thread, so every tick runs on that thread.
     */
    private final Handler handler = new Handler();
    private final long updateIntervalMs = 1000;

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
            // This needs clockTimeDigital to be set by onCreateView first; otherwise it throws
            // NullPointerException.
            getClockTimeDigital().setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            getClockTimeDigital().setTextColor(Color.parseColor("#E8B759"));
        }
    }

    /**
     * Resets the time and updates the clock
     * - Sets the calendar to the current time
     * - Takes the current time in seconds
     * - Updates the clock display
     */
    private final void resetTime() {
        // Re-seeding on each onResume call throws away the count kept before, so the display
        // resynchronizes with getCurrentTimeSeconds.
        this.calendar = Calendar.getInstance();
        this.elapsedSeconds = TimeUtils.getCurrentTimeSeconds();
        updateClock();
    }

    /**
     * Updates the clock display
     * - Works out hours, minutes and seconds
     * - Updates the text shown
     * - Shrinks the text unless the large clock is on
     * - Updates the date if it is midnight
     * - Schedules the next update
     */
    private final void updateClock() {
        int seconds = this.elapsedSeconds;
        int hours = (seconds / 3600) % 24;
        int minutes = (seconds / 60) % 60;
        int secondsOfMinute = seconds % 60;
        getClockTimeDigital().setText(AlarmHelper.formatElapsed(requireContext(), this.elapsedSeconds, false, true));
        // The config is read again on every tick, so the size setting takes effect on the next
        // tick. This code only shrinks the text and never enlarges it.
        if (!AlarmHelper.getConfig(requireContext()).isLargeClock()) {
            // getDimension returns pixels, while setTextSize(float) expects sp. Dividing by
            // density turns, for example, 48 px at density 2.0 into 24.
            getClockTimeDigital().setTextSize(getResources().getDimension(R.dimen.clock_text_size_smaller) / getResources().getDisplayMetrics().density);
        }
        // This is true when the counter is a multiple of 86,400, for example 0 or 86,400. The date
        // label is refreshed only on those ticks after onCreateView.
        if (secondsOfMinute == 0 && hours == 0 && minutes == 0) {
            updateDate();
        }
        final DigitalClockFragment digitalClockFragment = this;
        // Every call posts one more delayed tick, and each tick calls updateClock again, so the
        // chain repeats itself. Pending ticks are cleared only by removeCallbacksAndMessages in
        // onPause, so each call to updateClock from outside tick adds another chain.
        this.handler.postDelayed(new Runnable() {
            public final void run() {
                tick(digitalClockFragment);
            }
        }, this.updateIntervalMs);
    }

    private static final void tick(DigitalClockFragment fragment) {
        fragment.elapsedSeconds++;
        fragment.updateClock();
    }

    /**
     * Updates the date shown
     * - Sets the calendar to the current date
     * - Formats the date
     * - Updates the text shown
     */
    private final void updateDate() {
        this.calendar = Calendar.getInstance();
        getClockDateDigital().setText(AlarmHelper.formatDate(requireContext(), this.calendar));
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every pending callback and message, which stops the tick chain.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resetTime also calls updateClock, which starts a new tick chain.
        resetTime();
        updateTextColor();
    }

    public final TextView getClockDateDigital() {
        return this.clockDateDigital;
    }

    public final TextView getClockTimeDigital() {
        return this.clockTimeDigital;
    }

    public final void setClockDateDigital(TextView textView) {
        this.clockDateDigital = textView;
    }

    public final void setClockTimeDigital(TextView textView) {
        this.clockTimeDigital = textView;
    }

    /**
     * Creates and sets up the digital clock view
     * - Initialises the views it needs
     * - Sets the initial text colour from the theme
     * - Sets the date text
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_digital, container, false);
        setClockDateDigital(view.findViewById(R.id.clock_date_digital));
        setClockTimeDigital(view.findViewById(R.id.clock_time_digital));
        updateTextColor();
        // The date label is set here once and afterwards changes only on the ticks where the
        // counter is a multiple of 86,400.
        this.calendar = Calendar.getInstance();
        getClockDateDigital().setText(AlarmHelper.formatDate(requireContext(), this.calendar));
        return view;
    }

    public static DigitalClockFragment newInstance() {
        return new DigitalClockFragment();
    }
}
