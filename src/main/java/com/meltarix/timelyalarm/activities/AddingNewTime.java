/*
 * Hosts the on-screen keyboard for entering a timer duration and returns the chosen minutes and
 * seconds to the caller as an activity result. onCreate stores the app bar view, themes the root
 * layout from the saved theme id and registers the keyboard listener. Confirming goes through
 * deliverTime and setResultTime, which put the values in the result intent and finish. Cancelling
 * finishes with no result set. The app bar menu button shows an ad and then a popup menu whose
 * items open web pages, settings or themes.
 */
package com.meltarix.timelyalarm.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.meltarix.timelyalarm.KeyboardTextListener;
import com.meltarix.timelyalarm.KeyboardView;
import com.meltarix.timelyalarm.R;
import com.meltarix.timelyalarm.ViewIds;
import com.meltarix.timelyalarm.model.AdManager;
import com.meltarix.timelyalarm.timeutil.AlarmHelper;

public final class AddingNewTime extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
	/**
	 * Holds the app bar view; getView returns null until onCreate sets it.
	 */
	public View view;

	/**
	 * Static entry point used by the keyboard listener's onConfirm to hand the entered time to the
	 * activity.
	 */
	public static final void deliverTime(AddingNewTime addingNewTime, int resultMinute, int resultSecond) {
		addingNewTime.setResultTime(resultMinute, resultSecond);
	}

	private final void setResultTime(int resultMinute, int resultSecond) {
		Intent intent = new Intent();
		intent.putExtra("EXTRA_MINUTE", resultMinute);
		// Callers must read these exact keys, including the mixed-case seconds key, together with
		// result code 12.
		intent.putExtra("EXTRA_second", resultSecond);
		setResult(12, intent);
		finish();
	}

	/**
	 * Confirm sends the time back as the result; cancel only finishes, so the caller gets the
	 * platform's default cancelled result.
	 */
	private final void setupKeyboardListener() {
		((KeyboardView) findViewById(ViewIds.KEYBOARD)).setTextChangeListener(new KeyboardTextListener() {
			@Override
			public void onCancel() {
				AddingNewTime.this.finish();
			}

			@Override
			public void onConfirm(int resultMinute, int resultSecond) {
				AddingNewTime.deliverTime(AddingNewTime.this, resultMinute, resultSecond);
			}
		});
	}

	/**
	 * The ad is requested before the menu opens, and the menu is anchored to the stored app bar
	 * view rather than to the tapped button.
	 */
	private static final void showPopupMenu(AdManager adManager, AddingNewTime addingNewTime, View view) {
		adManager.showAd(addingNewTime);
		PopupMenu popupMenu = new PopupMenu(addingNewTime, addingNewTime.getView());
		popupMenu.setOnMenuItemClickListener(addingNewTime);
		popupMenu.setGravity(Gravity.END);
		popupMenu.inflate(R.menu.menu_main);
		popupMenu.show();
	}

	public final View getView() {
		return this.view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adding_new_time);
		AdManager adManager = new AdManager(this);
		// Set before anything calls getView; the title and menu button lookups just below rely on
		// it.
		setView(findViewById(R.id.app_bar_main));
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		((TextView) getView().findViewById(R.id.toolbar_title)).setText("Timer");
		((ImageButton) getView().findViewById(R.id.menuButton)).setOnClickListener(clicked -> showPopupMenu(adManager, this, clicked));
		// Same theme mapping as the other themed screens: 0 uses a plain colour, 1 to 3 use
		// drawables, and any other id leaves the layout default.
		int savedTheme = AlarmHelper.getSettings(this).getThemeId();
		if (savedTheme != 0) {
			if (savedTheme != 1) {
				if (savedTheme != 2) {
					if (savedTheme == 3) {
						((LinearLayout) findViewById(ViewIds.ROOT_LAYOUT)).setBackgroundResource(R.drawable.spider_man_theme_background);
					}
				} else {
					((LinearLayout) findViewById(ViewIds.ROOT_LAYOUT)).setBackgroundResource(R.drawable.black_panther_theme_background);
				}
			} else {
				((LinearLayout) findViewById(ViewIds.ROOT_LAYOUT)).setBackgroundResource(R.drawable.iron_man_theme_background);
			}
		} else {
			((LinearLayout) findViewById(ViewIds.ROOT_LAYOUT)).setBackgroundColor(getResources().getColor(R.color.baseBlue));
		}
		setupKeyboardListener();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.policy:
				// Both links open in whatever app handles a view intent for a web address.
				Uri uri = Uri.parse("https://www.timer-app.example/privacy-policy.html");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				return true;
			case R.id.ratting:
				Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=com.meltarix.timelyalarm");
				startActivity(new Intent(Intent.ACTION_VIEW, uri2));
				return true;
			case R.id.settings:
				startActivity(new Intent(this, SettingsActivity.class));
				return true;
			case R.id.themes:
				startActivity(new Intent(this, ThemesActivity.class));
				return true;
			default:
				// Ids not listed here go to the default options-item handling, whose return value
				// is passed through.
				return super.onOptionsItemSelected(item);
		}
	}

	public final void setView(View view) {
		this.view = view;
	}
}
