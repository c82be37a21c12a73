package com.meltarix.timelyalarm.activities;

import com.meltarix.timelyalarm.R;

import java.util.ArrayList;

import kotlin.NotImplementedError;

/**
 * Launcher base. P supplies the launcher name from the app_launcher_name string resource.
 */
public class BaseLauncherActivity extends com.simplemobiletools.commons.activities.b {
	@Override // com.simplemobiletools.commons.activities.b
	public ArrayList<Integer> O() {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override // com.simplemobiletools.commons.activities.b
	public String P() {
		String string = getString(R.string.app_launcher_name);
		return string;
	}
}
