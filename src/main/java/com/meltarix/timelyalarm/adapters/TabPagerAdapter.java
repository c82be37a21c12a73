package com.meltarix.timelyalarm.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.e_2;
import androidx.fragment.app.n;
import androidx.fragment.app.s;

import com.meltarix.timelyalarm.clock.AnalogClockFragment;
import com.meltarix.timelyalarm.clock.DigitalClockFragment;
import com.meltarix.timelyalarm.timeutil.AlarmHelper;

import kotlin.p.c.k;

/**
 * There are always two pages: the analog clock at position 0 and the digital clock at position 1.
 */
public final class TabPagerAdapter extends s {

    public TabPagerAdapter(n fm, e_2 activity) {
        super(fm);
        k.c(fm);
        if (activity != null) {
            AlarmHelper.getConfig(activity);
        }
    }

    @Override
    public Fragment q(int position) {
        switch (position) {
            case 0:
                return AnalogClockFragment.Companion.newInstance();
            case 1:
                return DigitalClockFragment.Companion.newInstance();
            // Any other position falls back to the analog clock instead of failing.
            default:
                return AnalogClockFragment.Companion.newInstance();

        }
    }

    @Override
    public int c() {
        return 2;
    }
}
