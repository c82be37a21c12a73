package com.meltarix.timelyalarm.timeutil;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Helper to get the activity a fragment is attached to more conveniently.
 */
public final class FragmentUtilsKt {
    /**
     * Throws instead of returning null when the fragment has no activity attached.
     */
    public static final FragmentActivity requireActivity(Fragment fragment) {
        return fragment.requireActivity();
    }
}
