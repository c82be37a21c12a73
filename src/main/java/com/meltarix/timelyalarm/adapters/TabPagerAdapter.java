/*
 * Supplies a two-page pager, with an analog clock at page 0 and a digital clock at page 1,
 * creating a new fragment each time the pager asks for one.
 */
package com.meltarix.timelyalarm.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meltarix.timelyalarm.clock.AnalogClockFragment;
import com.meltarix.timelyalarm.clock.DigitalClockFragment;
import com.meltarix.timelyalarm.timeutil.AlarmHelper;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm, FragmentActivity activity) {
        super(fm);
        if (activity != null) {
            // The returned config is not kept, and the call is skipped when no activity is given.
            AlarmHelper.getConfig(activity);
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return AnalogClockFragment.newInstance();
            case 1:
                return DigitalClockFragment.newInstance();
            // Any position past 1 falls back to the analog clock, though getCount keeps the pager
            // to positions 0 and 1.
            default:
                return AnalogClockFragment.newInstance();

        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
