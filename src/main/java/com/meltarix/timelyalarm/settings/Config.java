/*
 * The settings type AlarmHelper returns; every member comes from AppConfig.
 */
package com.meltarix.timelyalarm.settings;

import android.content.Context;

import com.meltarix.timelyalarm.timezone.AppConfig;

public class Config extends AppConfig {
    public Config(Context context) {
        super(context);
    }
}
