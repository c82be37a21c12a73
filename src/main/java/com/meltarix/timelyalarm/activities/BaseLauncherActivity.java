package com.meltarix.timelyalarm.activities;

import com.meltarix.timelyalarm.R;
import com.simplemobiletools.commons.activities.BaseSimpleActivity;

import java.util.ArrayList;

import kotlin.NotImplementedError;

/**
 * Launcher base. getAppLauncherName supplies the launcher name from the app_launcher_name string
 * resource.
 */
public class BaseLauncherActivity extends BaseSimpleActivity {
	@Override
	public ArrayList<Integer> getAppIconIDs() {
		throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
	}

	@Override
	public String getAppLauncherName() {
		return getString(R.string.app_launcher_name);
	}
}
