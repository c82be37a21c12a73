// Stands in for the outside commons library's sound picker dialog.
package com.simplemobiletools.commons.dialogs

import android.app.Activity
import android.media.RingtoneManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.simplemobiletools.commons.models.AlarmSound

// Lists the device's sounds of the given type, plus the current one when the device list lacks
// it. OK calls onAlarmPicked with the checked sound, Cancel calls it with null, and Remove calls
// onAlarmSoundDeleted with the checked sound. audioStream, requestCode and loopAudio change
// nothing here.
class SelectAlarmSoundDialog(
    activity: Activity,
    currentUri: String,
    audioStream: Int,
    requestCode: Int,
    type: Int,
    loopAudio: Boolean,
    onAlarmPicked: (AlarmSound?) -> Unit,
    onAlarmSoundDeleted: (AlarmSound) -> Unit
) {
    init {
        val sounds = ArrayList<AlarmSound>()
        val manager = RingtoneManager(activity)
        manager.setType(type)
        val cursor = manager.cursor
        while (cursor.moveToNext()) {
            sounds.add(AlarmSound(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX), manager.getRingtoneUri(cursor.position).toString()))
        }
        if (sounds.none { it.uri == currentUri }) {
            val title = RingtoneManager.getRingtone(activity, Uri.parse(currentUri))?.getTitle(activity) ?: currentUri
            sounds.add(0, AlarmSound(title, currentUri))
        }
        var checked = sounds.indexOfFirst { it.uri == currentUri }
        // Checking an item only marks it, while the library's dialog plays the checked sound as a
        // preview.
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(sounds.map { it.title }.toTypedArray(), checked) { _, which -> checked = which }
            .setPositiveButton(android.R.string.ok) { _, _ -> onAlarmPicked(sounds[checked]) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onAlarmPicked(null) }
            .setNeutralButton("Remove") { _, _ -> onAlarmSoundDeleted(sounds[checked]) }
            .show()
    }
}
