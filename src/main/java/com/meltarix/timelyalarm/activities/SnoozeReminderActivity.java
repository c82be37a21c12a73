/*
 * Lets the user pick how long to snooze an alarm, given its id in the intent. The alarm is
 * cancelled before the duration dialog opens. Dismissing the dialog just closes the activity.
 * Choosing a duration saves it as the new default and reschedules the alarm.
 */
package com.meltarix.timelyalarm.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.meltarix.timelyalarm.model.Alarm;
import com.meltarix.timelyalarm.timeutil.AlarmHelper;
import com.simplemobiletools.commons.extensions.ActivityKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SnoozeReminderActivity extends AppCompatActivity {
	private final void dismiss() {
		finishSilently();
	}

	/**
	 * Passing zero to overridePendingTransition removes the exit animation.
	 */
	private final void finishSilently() {
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives -1; if no alarm matches the id, nothing is cancelled or shown.
		int alarmId = getIntent().getIntExtra("alarm_id", -1);
		Alarm alarm = AlarmHelper.getRepository(this).getAlarm(alarmId);
		if (alarm == null) {
			return;
		}
		AlarmHelper.cancelAlarm(this, alarmId);
		final class DismissCallback implements Function0<Unit> {
			@Override
			public Unit invoke() {
				dismissActivity();
				return Unit.INSTANCE;
			}

			public final void dismissActivity() {
				SnoozeReminderActivity.this.dismiss();
			}
		}
		final class SnoozeCallback implements Function1<Integer, Unit> {
			@Override
			public Unit invoke(Integer num) {
				invoke(num.intValue());
				return Unit.INSTANCE;
			}

			public final void invoke(int seconds) {
				// Integer division keeps only whole minutes, so 90 seconds saves 1 minute while
				// the alarm is still snoozed for the full 90 seconds.
				AlarmHelper.getSettings(SnoozeReminderActivity.this).setSnoozeMinutes(seconds / 60);
				AlarmHelper.snoozeAlarm(SnoozeReminderActivity.this, alarm, seconds);
				SnoozeReminderActivity.this.finishSilently();
			}
		}
		// The saved default is turned into seconds for the dialog; for example, 5 minutes starts
		// it at 300.
		ActivityKt.showPickSecondsDialog(this, AlarmHelper.getSettings(this).getSnoozeMinutes() * 60, true, false, false, new DismissCallback(), new SnoozeCallback());
	}
}
