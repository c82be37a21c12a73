/*
 * Routes a launch to MainActivity and then finishes itself. A show-alarms intent opens tab 0. An
 * "open_tab" extra is copied through. Otherwise MainActivity starts with no tab extra.
 */
package com.meltarix.timelyalarm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;

import com.simplemobiletools.commons.activities.BaseSplashActivity;

public final class SplashActivity extends BaseSplashActivity {
	@Override
	public void initActivity() {
		Intent intent = getIntent();
		boolean hasOpenTab = true;
		// The null check covers a launch with no intent, so a missing action falls through to the
		// extras checks.
		if (AlarmClock.ACTION_SHOW_ALARMS.equals(intent == null ? null : intent.getAction())) {
			Intent intent2 = new Intent(this, MainActivity.class);
			intent2.putExtra("open_tab", 0);
			startActivity(intent2);
		} else {
			Bundle extras = getIntent().getExtras();
			if (extras != null && extras.containsKey("open_tab")) {
				Intent intent3 = new Intent(this, MainActivity.class);
				// getIntExtra returns the default of 2 only when the stored value cannot be read
				// as an int.
				intent3.putExtra("open_tab", getIntent().getIntExtra("open_tab", 2));
				startActivity(intent3);
			} else {
				Bundle extras2 = getIntent().getExtras();
				if (extras2 != null && extras2.containsKey("open_tab")) {
					Intent intent4 = new Intent(this, MainActivity.class);
					intent4.putExtra("open_tab", getIntent().getIntExtra("open_tab", 0));
					startActivity(intent4);
				} else {
					Bundle extras3 = getIntent().getExtras();
					if (extras3 == null || !extras3.containsKey("open_tab")) {
						hasOpenTab = false;
					}
					if (hasOpenTab) {
						Intent intent5 = new Intent(this, MainActivity.class);
						intent5.putExtra("open_tab", getIntent().getIntExtra("open_tab", 3));
						startActivity(intent5);
					} else {
						// With no "open_tab" extra, MainActivity chooses its own starting tab.
						Intent intent6 = new Intent(this, MainActivity.class);
						startActivity(intent6);
					}
				}
			}
		}
		// Finishing on every path takes the splash screen off the back stack.
		finish();
	}
}
