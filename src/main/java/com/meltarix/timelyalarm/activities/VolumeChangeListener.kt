/*
 * Applies each seek bar change straight to the alarm stream volume with FLAG_PLAY_SOUND, whether
 * or not the user made it. Touch start and stop do nothing.
 */
package com.meltarix.timelyalarm.activities

import android.media.AudioManager
import android.widget.SeekBar

class VolumeChangeListener(private val manager: AudioManager) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        manager.setStreamVolume(
            AudioManager.STREAM_ALARM,
            progress,
            AudioManager.FLAG_PLAY_SOUND
        )
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
