package com.meltarix.timelyalarm.callbacks;

/**
 * Reports the position whose state changed, as the caller passes it.
 */
public interface IndexListener  {
    void onIndexChanged(int position);
}
