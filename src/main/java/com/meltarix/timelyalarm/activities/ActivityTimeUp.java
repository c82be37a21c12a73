package com.meltarix.timelyalarm.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.meltarix.timelyalarm.R;
import com.meltarix.timelyalarm.ThemeResources;
import com.meltarix.timelyalarm.ViewIds;
import com.meltarix.timelyalarm.timeutil.AlarmHelper;

import e.c.a.m.o;

/**
 * Screen shown when the timer ends. It styles the finish view by the saved theme and stops the
 * alarm when OK is pressed.
 */
public final class ActivityTimeUp extends AppCompatActivity {
	private RelativeLayout timeFinishedHolder;
	private ImageButton timerOkay;

	/**
	 * Stops the alarm before closing, so it does not keep going after this screen is gone.
	 */
	private static final void onOkayClicked(ActivityTimeUp activity, View view) {
		AlarmHelper.stopAlarm(activity);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keep the screen on, turn it on and show over the lock screen
		getWindow().addFlags(6815872);
		setContentView(R.layout.timer_finished);
		View findViewById = findViewById(R.id.time_finished_holder);
		this.timeFinishedHolder = (RelativeLayout) findViewById;
		View findViewById2 = findViewById(R.id.timer_okay);
		this.timerOkay = (ImageButton) findViewById2;
		int savedTheme = AlarmHelper.getSettings(this).getThemeId();
		// Theme ids 0 to 3 each set a matching OK icon and background. Theme 0 uses a flat color,
		// not a drawable. Any other id keeps the layout's own look.
		if (savedTheme != 0) {
			if (savedTheme != 1) {
				if (savedTheme != 2) {
					if (savedTheme == 3) {
						ImageButton imageButton = this.timerOkay;
						imageButton.setImageResource(R.drawable.ic_okay_spider);
						RelativeLayout relativeLayout = this.timeFinishedHolder;
						relativeLayout.setBackgroundResource(R.drawable.spider_man_theme_background);
					}
				} else {
					ImageButton imageButton2 = this.timerOkay;
					imageButton2.setImageResource(R.drawable.ic_okay_black);
					RelativeLayout relativeLayout2 = this.timeFinishedHolder;
					relativeLayout2.setBackgroundResource(R.drawable.black_panther_theme_background);
				}
			} else {
				ImageButton imageButton3 = this.timerOkay;
				imageButton3.setImageResource(R.drawable.ic_okay_iron);
				RelativeLayout relativeLayout3 = this.timeFinishedHolder;
				relativeLayout3.setBackgroundResource(R.drawable.iron_man_theme_background);
			}
		} else {
			ImageButton imageButton4 = this.timerOkay;
			imageButton4.setImageResource(R.drawable.ic_okay);
			RelativeLayout relativeLayout4 = this.timeFinishedHolder;
			relativeLayout4.setBackgroundColor(ContextCompat.getColor(this, R.color.baseBlue));
		}
		((RelativeLayout) findViewById(ViewIds.TIMER_ROOT)).setBackgroundResource(ThemeResources.Companion.getTimeFinishIcon(this));
		// The text comes from the timer length stored in settings, with " timer is up" added after
		// it.
		String formattedTime = o.e(AlarmHelper.getSettings(this).getTimerLength(), false, 1, null);
		((TextView) findViewById(ViewIds.TIMER_TEXT)).setText(formattedTime + " timer is up");
		ImageButton imageButton5 = this.timerOkay;
		imageButton5.setOnClickListener(clicked -> onOkayClicked(this, clicked));
	}
}
