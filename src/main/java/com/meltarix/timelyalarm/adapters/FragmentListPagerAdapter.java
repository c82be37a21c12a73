package com.meltarix.timelyalarm.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n;
import androidx.fragment.app.s;

import java.util.List;

import kotlin.p.c.k;

/**
 * Pages are the given fragments in list order. The same list object is stored rather than copied,
 * so later changes to it show up here.
 */
public final class FragmentListPagerAdapter extends s {
    private final List<Fragment> fragments;

    public FragmentListPagerAdapter(n fm, List<? extends Fragment> fragments) {
        super(fm);
        k.e(fm, "fm");
        k.e(fragments, "fragments");
        this.fragments = (List<Fragment>) fragments;
    }

    @Override
    public int c() {
        return this.fragments.size();
    }

    @Override
    public Fragment q(int position) {
        return this.fragments.get(position);
    }
}
