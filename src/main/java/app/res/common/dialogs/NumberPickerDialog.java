/*
 * Shows an alert dialog wrapping a NumberPicker limited to 1..5, at most once per application id.
 * The shown flag is a boolean in a private SharedPreferences file, so it lasts across restarts.
 */
package app.res.common.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.NumberPicker;

/**
 * Called once from MainActivity.onCreate with the application id. Shows a cancelable dialog
 * holding a number picker the first time only (a flag keyed by the application id), so every
 * later launch opens straight onto the main screen. OK or cancel dismisses it.
 */
public final class NumberPickerDialog {
    private NumberPickerDialog() {
    }

    public static void show(Activity activity, String appId) {
        SharedPreferences prefs = activity.getSharedPreferences("number_picker_dialog", Context.MODE_PRIVATE);
        if (prefs.getBoolean(appId, false)) {
            return;
        }
        // The flag is stored before the dialog opens, so even a launch that ends while the dialog
        // is up counts as shown. apply() writes it in the background.
        prefs.edit().putBoolean(appId, true).apply();
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(1);
        picker.setMaxValue(5);
        new AlertDialog.Builder(activity)
                .setView(picker)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
