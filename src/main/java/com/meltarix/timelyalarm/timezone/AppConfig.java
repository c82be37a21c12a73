/*
 * Stores every app setting in the private SharedPreferences file "Prefs". Getters read one key and
 * fall back to a fixed default when it is absent, and setters write through a helper that opens a
 * new editor on each call. Theme, clock style, large-clock flag, cities, snooze and timer length
 * are each reached through one base accessor, so a new alias should call that accessor rather than
 * repeat the key. Timer state is stored as JSON through TimerGson. The stopwatch is spread over
 * four keys that callers must keep in step, because each write commits on its own.
 */
package com.meltarix.timelyalarm.timezone;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;

import com.meltarix.timelyalarm.gson.TimerGson;
import com.meltarix.timelyalarm.model.TimerState;

import java.util.Collections;
import java.util.Set;

/**
 * Every setting of the app, kept in one SharedPreferences file. Each meaning has one key; the
 * other names callers use for it read and write that same key.
 */
public class AppConfig {
    /**
     * The name getAlarmSoundName reports until one is saved. It is only a label; the sound URI has
     * its own default, the system alarm ringtone.
     */
    public static final String DEFAULT_SOUND_NAME = "Default alarm";

    private final SharedPreferences prefs;

    public AppConfig(Context context) {
        // Every instance built from any Context of this app reaches the same "Prefs" file, so a
        // write made through one instance is seen by all the others.
        prefs = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    /**
     * apply() changes the in-memory values at once and writes to disk later, so a get right after
     * a put already sees the new value. Two puts are two separate edits, never one atomic change.
     */
    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    // Theme index 0..3
    public int getSelectedTheme() {
        return prefs.getInt("theme", 0);
    }

    public void setSelectedTheme(int theme) {
        putInt("theme", theme);
    }

    public int getTheme() {
        return getSelectedTheme();
    }

    public void setTheme(int theme) {
        setSelectedTheme(theme);
    }

    public int getThemeIndex() {
        return getSelectedTheme();
    }

    public int getColorTheme() {
        return getSelectedTheme();
    }

    public int getProgressTheme() {
        return getSelectedTheme();
    }

    public int getThemeId() {
        return getSelectedTheme();
    }

    // Title colour of the time-zone rows; nothing changes it.
    public int getTextColor() {
        return Color.WHITE;
    }

    public int getSavedTab() {
        return prefs.getInt("tab", 0);
    }

    public void saveTab(int tab) {
        putInt("tab", tab);
    }

    // Clock style: 0 Analog, 1 Digital; it is also the clock pager's start page.
    public int getStartPage() {
        return prefs.getInt("clock_style", 0);
    }

    public void setClockStyle(int style) {
        putInt("clock_style", style);
    }

    public String getClockStyleName() {
        // Any stored value other than 1, even one out of range, reads as Analog.
        return getStartPage() == 1 ? "Digital" : "Analog";
    }

    public void setClockStyleName(String name) {
        // Only the exact string "Digital" stores 1; null or any other name stores 0.
        setClockStyle("Digital".equals(name) ? 1 : 0);
    }

    // The settings switch is the only place that sets the large-clock flag.
    public boolean isSwitchEnabled() {
        return prefs.getBoolean("large_clock", false);
    }

    public void setSwitchEnabled(boolean enabled) {
        putBoolean("large_clock", enabled);
    }

    public boolean isLargeClock() {
        return isSwitchEnabled();
    }

    // Chosen cities: MyTimeZone ids as strings
    public Set<String> getSelectedTimeZones() {
        // The default is an immutable empty set, and a set returned by SharedPreferences must not
        // be changed in place. To edit the selection, copy the set, change the copy and pass that
        // to setSelectedTimeZones.
        return prefs.getStringSet("cities", Collections.<String>emptySet());
    }

    public void setSelectedTimeZones(Set<String> ids) {
        prefs.edit().putStringSet("cities", ids).apply();
    }

    public Set<String> getCityIds() {
        return getSelectedTimeZones();
    }

    // Alarm sound
    public String getAlarmSoundName() {
        return prefs.getString("sound_name", DEFAULT_SOUND_NAME);
    }

    public void setAlarmSoundName(String name) {
        putString("sound_name", name);
    }

    public String getAlarmSoundUri() {
        // With no stored URI, the system default alarm ringtone is looked up on every call, so the
        // value follows that system setting until a URI is saved.
        return prefs.getString("sound_uri", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString());
    }

    public void setAlarmSoundUri(String uri) {
        putString("sound_uri", uri);
    }

    public void setSoundOverride(String uri) {
        putString("sound_override", uri);
    }

    public int getDurationSeconds() {
        // Default is 300 seconds. AlarmsTest sets 60 and expects the ringing AlarmService to stop
        // itself between 59 and 61 seconds, so this is the ring length.
        return prefs.getInt("duration", 300);
    }

    public void setDurationSeconds(int seconds) {
        putInt("duration", seconds);
    }

    // Snooze minutes
    public int getTimeMinutes() {
        // Default is 10. With that value the snooze picker opens with row 3 checked, and picking
        // row 2 stores 5.
        return prefs.getInt("snooze", 10);
    }

    public void setTimeMinutes(int minutes) {
        putInt("snooze", minutes);
    }

    public int getSnoozeMinutes() {
        return getTimeMinutes();
    }

    public void setSnoozeMinutes(int minutes) {
        setTimeMinutes(minutes);
    }

    public boolean getAlarmWarningAccepted() {
        return prefs.getBoolean("warning_accepted", false);
    }

    public void setAlarmWarningAccepted(boolean accepted) {
        putBoolean("warning_accepted", accepted);
    }

    public boolean isAlarmRunning() {
        return prefs.getBoolean("alarm_running", false);
    }

    public void setAlarmRunning(boolean running) {
        putBoolean("alarm_running", running);
    }

    public boolean getNotificationsEnabled() {
        return prefs.getBoolean("notifications", true);
    }

    public void setNotificationsEnabled(boolean enabled) {
        putBoolean("notifications", enabled);
    }

    public boolean getVibrationEnabled() {
        return prefs.getBoolean("vibration", true);
    }

    public void setVibrationEnabled(boolean enabled) {
        putBoolean("vibration", enabled);
    }

    public boolean getSoundEnabled() {
        return prefs.getBoolean("sound", true);
    }

    public void setSoundEnabled(boolean enabled) {
        putBoolean("sound", enabled);
    }

    public boolean getAutoStart() {
        return prefs.getBoolean("auto_start", true);
    }

    public void setAutoStart(boolean autoStart) {
        putBoolean("auto_start", autoStart);
    }

    public boolean isKeepScreenOn() {
        return prefs.getBoolean("keep_screen_on", true);
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        putBoolean("keep_screen_on", keepScreenOn);
    }

    public int getLaunchMode() {
        return prefs.getInt("launch_mode", 1);
    }

    public void setLaunchMode(int mode) {
        putInt("launch_mode", mode);
    }

    // Timer: length in seconds, its minute part, stored state
    public int getSeconds() {
        return prefs.getInt("timer_seconds", 0);
    }

    public void setSeconds(int seconds) {
        putInt("timer_seconds", seconds);
    }

    public int getTimerLength() {
        return getSeconds();
    }

    // The minute part of the stored length: the minute wheel sets it, keeping the seconds.
    public int getMinutes() {
        // Integer division: a stored 125 seconds gives 2.
        return getSeconds() / 60;
    }

    public void setMinutes(int minutes) {
        // With 125 stored, setMinutes(4) stores 4 * 60 + 125 % 60 = 245, which is 4:05.
        setSeconds(minutes * 60 + getSeconds() % 60);
    }

    public TimerState getTimerState() {
        String json = prefs.getString("timer_state", null);
        // A missing string means nothing has been saved yet, so Idle is returned without parsing.
        // Otherwise the JSON is read back by the same TimerGson configuration that updateState
        // wrote it with, so the two must stay in step.
        return json == null ? TimerState.Idle.INSTANCE : TimerGson.getGson().fromJson(json, TimerState.class);
    }

    public void updateState(TimerState state) {
        // TimerState.class is passed as the declared type so the JSON is written the same way
        // getTimerState reads it back.
        putString("timer_state", TimerGson.getGson().toJson(state, TimerState.class));
    }

    // Stopwatch
    public boolean isRunning() {
        return prefs.getBoolean("stopwatch_running", false);
    }

    public void setRunning(boolean running) {
        putBoolean("stopwatch_running", running);
    }

    public boolean isStopwatchRunning() {
        return isRunning();
    }

    public boolean isPaused() {
        return prefs.getBoolean("stopwatch_paused", false);
    }

    public void setPaused(boolean paused) {
        putBoolean("stopwatch_paused", paused);
    }

    /**
     * 0 means no start has been recorded. Start and elapsed are stored apart from the running and
     * paused flags, so a stopwatch change writes each key in turn.
     */
    public long getStartTime() {
        return prefs.getLong("stopwatch_start", 0L);
    }

    public void setStartTime(long startTime) {
        putLong("stopwatch_start", startTime);
    }

    public long getElapsedMillis() {
        return prefs.getLong("stopwatch_elapsed", 0L);
    }

    public void setElapsedMillis(long elapsedMillis) {
        putLong("stopwatch_elapsed", elapsedMillis);
    }
}
