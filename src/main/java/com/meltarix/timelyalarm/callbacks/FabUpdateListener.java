/*
 * Implementers receive a drawable resource id, not a Drawable, and must load it themselves.
 */
package com.meltarix.timelyalarm.callbacks;

/**
 * Reports the drawable resource the floating action button should now show.
 */
public interface FabUpdateListener {
    void onFabIconChanged(int iconRes);
}
