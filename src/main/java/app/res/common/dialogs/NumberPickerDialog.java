package app.res.common.dialogs;

import android.app.Activity;

/**
 * Called once from MainActivity.onCreate with the application id. The app has no value for it to
 * pick, so it shows nothing and the main screen stays usable at every launch.
 */
public final class NumberPickerDialog {
    private NumberPickerDialog() {
    }

    public static void show(Activity activity, String appId) {
    }
}
