package com.meltarix.timelyalarm.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.meltarix.timelyalarm.model.Alarm;
import com.meltarix.timelyalarm.timeutil.AlarmHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Snooze prompt for the alarm named by the "alarm_id" extra.
 */
public final class SnoozeReminderActivity extends AppCompatActivity {
	private final void dismiss() {
		finishSilently();
	}

	/**
	 * Closes with no exit animation.
	 */
	private final void finishSilently() {
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses -1 when the extra is missing. If no alarm matches, the method returns without
		// showing the prompt.
		int alarmId = getIntent().getIntExtra("alarm_id", -1);
		Alarm alarm = AlarmHelper.getRepository(this).getAlarm(alarmId);
		if (alarm == null) {
			return;
		}
		// The scheduled alarm is cancelled before the prompt shows, so dismissing leaves it
		// cancelled.
		AlarmHelper.cancelAlarm(this, alarmId);
		final class DismissCallback extends Lambda<Unit> implements Function0<Unit> {
			DismissCallback() {
				super(0);
			}

			@Override // kotlin.jvm.functions.Function0
			public Unit invoke() {
				dismissActivity();
				return Unit.INSTANCE;
			}

			public final void dismissActivity() {
				SnoozeReminderActivity.this.dismiss();
			}
		}
		final class SnoozeCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
			SnoozeCallback() {
				super(1);
			}

			@Override // kotlin.jvm.functions.Function1
			public Unit invoke(Integer num) {
				invoke(num.intValue());
				return Unit.INSTANCE;
			}

			/**
			 * The value goes to snoozeAlarm unchanged. Settings store it divided by 60 with
			 * integer division, e.g. 300 becomes 5.
			 */
			public final void invoke(int timeInMinutes) {
				AlarmHelper.getSettings(SnoozeReminderActivity.this).setTimerMinutes(timeInMinutes / 60);
				AlarmHelper.snoozeAlarm(SnoozeReminderActivity.this, alarm, timeInMinutes);
				SnoozeReminderActivity.this.finishSilently();
			}
		}
		// The snooze setting is multiplied by 60, e.g. 10 becomes 600.
		e.c.a.m.c_2.p(this, AlarmHelper.getSettings(this).getSnoozeMinutes() * 60, true, false, false, new DismissCallback(), new SnoozeCallback(), 12, (Object) null);
	}
}
