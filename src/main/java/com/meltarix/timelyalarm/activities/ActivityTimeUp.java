/*
 * Shows the screen for a finished timer: it wakes the device and appears over the lock screen,
 * styles the OK button and background from the saved theme id, and shows the configured timer
 * length. Tapping OK stops the alarm sound and closes the screen.
 */
package com.meltarix.timelyalarm.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.meltarix.timelyalarm.R;
import com.meltarix.timelyalarm.ThemeResources;
import com.meltarix.timelyalarm.ViewIds;
import com.meltarix.timelyalarm.timeutil.AlarmHelper;

import com.simplemobiletools.commons.extensions.IntKt;

public final class ActivityTimeUp extends AppCompatActivity {
	private RelativeLayout timeFinishedHolder;
	private ImageButton timerOkay;

	/**
	 * The alarm is stopped before finish() so it does not keep sounding after this screen closes.
	 */
	private static final void onOkayClicked(ActivityTimeUp activity, View view) {
		AlarmHelper.stopAlarm(activity);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keep the screen on, turn it on and show over the lock screen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// The content view must be set before the findViewById calls below, which would otherwise
		// find nothing.
		setContentView(R.layout.timer_finished);
		this.timeFinishedHolder = findViewById(R.id.time_finished_holder);
		this.timerOkay = findViewById(R.id.timer_okay);
		// Theme id 0 uses a plain base colour and ids 1, 2 and 3 each use their own button icon
		// and drawable background; any other id keeps the layout's defaults.
		int savedTheme = AlarmHelper.getSettings(this).getThemeId();
		if (savedTheme != 0) {
			if (savedTheme != 1) {
				if (savedTheme != 2) {
					if (savedTheme == 3) {
						this.timerOkay.setImageResource(R.drawable.ic_okay_spider);
						this.timeFinishedHolder.setBackgroundResource(R.drawable.spider_man_theme_background);
					}
				} else {
					this.timerOkay.setImageResource(R.drawable.ic_okay_black);
					this.timeFinishedHolder.setBackgroundResource(R.drawable.black_panther_theme_background);
				}
			} else {
				this.timerOkay.setImageResource(R.drawable.ic_okay_iron);
				this.timeFinishedHolder.setBackgroundResource(R.drawable.iron_man_theme_background);
			}
		} else {
			this.timerOkay.setImageResource(R.drawable.ic_okay);
			this.timeFinishedHolder.setBackgroundColor(ContextCompat.getColor(this, R.color.baseBlue));
		}
		((RelativeLayout) findViewById(ViewIds.TIMER_ROOT)).setBackgroundResource(ThemeResources.getTimeFinishIcon(this));
		// The stored timer length is formatted by the commons library helper and shown with the
		// suffix " timer is up".
		String formattedTime = IntKt.getFormattedDuration(AlarmHelper.getSettings(this).getTimerLength(), false);
		((TextView) findViewById(ViewIds.TIMER_TEXT)).setText(formattedTime + " timer is up");
		this.timerOkay.setOnClickListener(clicked -> onOkayClicked(this, clicked));
	}
}
