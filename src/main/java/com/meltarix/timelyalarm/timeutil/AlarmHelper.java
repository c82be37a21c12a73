/*
 * Static hub for alarm, timer, time-zone and time-text work. An alarm goes from its
 * AlarmRepository row through nextTime to an exact AlarmManager alarm, whose PendingIntent starts
 * AlarmService with the alarm id. Cancelling rebuilds the same PendingIntent by id so it matches.
 * Settings are a new Config per call, while the repository is one cached instance tied to the
 * application context. The timer part builds and cancels the insistent time-up notification under
 * a fixed id.
 */
package com.meltarix.timelyalarm.timeutil;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.meltarix.timelyalarm.R;
import com.meltarix.timelyalarm.activities.MainActivity;
import com.meltarix.timelyalarm.model.Alarm;
import com.meltarix.timelyalarm.model.AlarmRepository;
import com.meltarix.timelyalarm.model.MyTimeZone;
import com.meltarix.timelyalarm.services.AlarmService;
import com.meltarix.timelyalarm.settings.Config;
import com.meltarix.timelyalarm.timezone.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

public final class AlarmHelper {
    /** Id of the timer's time-up notification (App posts it). */
    private static final int TIMER_NOTIFICATION_ID = 9998;
    private static final String NOTIFICATION_PERMISSION = "android.permission.POST_NOTIFICATIONS";

    /**
     * Cached across calls; getAlarmRepository guards it with the class lock.
     */
    private static AlarmRepository repository;

    private AlarmHelper() {
    }

    // Settings: one object, under every name callers use
    public static Config getSettings(Context context) {
        // Builds a new Config on every call; the getConfig, config and getAppConfig aliases all
        // end here.
        return new Config(context);
    }

    public static Config getConfig(Context context) {
        return getSettings(context);
    }

    public static Config config(Context context) {
        return getSettings(context);
    }

    public static Config getAppConfig(Context context) {
        return getSettings(context);
    }

    // Alarms
    public static synchronized AlarmRepository getAlarmRepository(Context context) {
        // The application context keeps the cached repository from holding an activity, and it is
        // rebuilt only if that context changes. synchronized stops two threads from each building
        // one.
        Context app = context.getApplicationContext();
        if (repository == null || repository.getContext() != app) {
            repository = new AlarmRepository(app);
        }
        return repository;
    }

    public static AlarmRepository getRepository(Context context) {
        return getAlarmRepository(context);
    }

    public static Alarm createAlarm(Context context, int minutes, int days) {
        Config settings = getSettings(context);
        // id 0 and isEnabled false until the caller stores and enables it. The sound comes from
        // the current default in settings.
        return new Alarm(0, minutes, false, days, "", false, false,
                settings.getAlarmSoundName(), settings.getAlarmSoundUri(), 0, false);
    }

    /** Sets an exact alarm at the alarm's next time; an alarm with no day chosen is not set (and any earlier one is cancelled). */
    public static void scheduleAlarm(Context context, Alarm alarm, boolean showToast) {
        Calendar at = nextTime(alarm);
        // nextTime returns null only for a day mask with none of bits 0..6 set, such as 0.
        if (at == null) {
            cancelAlarm(context, alarm);
            return;
        }
        setAlarm(context, alarm.getId(), at.getTimeInMillis());
        if (showToast) {
            // Minutes times 60 gives the seconds formatTime expects, so time 450 becomes 27000 and
            // shows as 7:30 AM.
            String text = "Alarm set for " + formatDate(context, at) + " " + formatTime(context, alarm.getTime() * 60, false, false);
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void snoozeAlarm(Context context, Alarm alarm, int seconds) {
        // Uses the alarm's own PendingIntent, so a snooze replaces whatever was set for that id.
        // 600 seconds sets it 600000 ms from now.
        setAlarm(context, alarm.getId(), System.currentTimeMillis() + seconds * 1000L);
    }

    /**
     * AlarmManager matches by request code and intent component, not extras, so the id alone finds
     * the alarm set by setAlarm.
     */
    public static void cancelAlarm(Context context, int id) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent(context, id));
    }

    public static void cancelAlarm(Context context, Alarm alarm) {
        cancelAlarm(context, alarm.getId());
    }

    private static void setAlarm(Context context, int id, long millis) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts wall-clock time and wakes the device; AllowWhileIdle lets it fire
        // during Doze.
        manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, alarmIntent(context, id));
    }

    private static PendingIntent alarmIntent(Context context, int id) {
        Intent intent = new Intent(context, AlarmService.class).putExtra("alarm_id", id);
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        // From API 26 background apps cannot start plain services, so the alarm goes through
        // getForegroundService and AlarmService must then call startForeground. The id as request
        // code gives each alarm its own PendingIntent.
        return Build.VERSION.SDK_INT >= 26
                ? PendingIntent.getForegroundService(context, id, intent, flags)
                : PendingIntent.getService(context, id, intent, flags);
    }

    /**
     * A one-off alarm rings today at its minute (-1, while that is still ahead) or on the next day;
     * a day mask rings on the next chosen weekday (today if the minute is still ahead).
     */
    private static Calendar nextTime(Alarm alarm) {
        Calendar now = Calendar.getInstance();
        // The clone keeps today's date. Only hour and minute are replaced, and seconds are zeroed
        // so the alarm fires on the minute.
        Calendar at = (Calendar) now.clone();
        at.set(Calendar.HOUR_OF_DAY, alarm.getTime() / 60);
        at.set(Calendar.MINUTE, alarm.getTime() % 60);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        int days = alarm.getDays();
        if (days < 0) {
            // A -2 alarm always moves a day. A -1 alarm moves only when its minute has passed:
            // 8:00 (time 480) checked at 22:00 becomes tomorrow 8:00.
            if (days == -2 || !at.after(now)) {
                at.add(Calendar.DAY_OF_MONTH, 1);
            }
            return at;
        }
        // Eight steps cover today through the same weekday next week, so a weekday whose minute
        // already passed today is still found seven days on.
        for (int i = 0; i < 8; i++, at.add(Calendar.DAY_OF_MONTH, 1)) {
            // Calendar counts Sunday as 1; bit 0 is Monday.
            int weekday = (at.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            // at.after(now) matters only on the first pass, when the chosen weekday is today.
            if ((days & (1 << weekday)) != 0 && at.after(now)) {
                return at;
            }
        }
        return null;
    }

    /** Every stored alarm, and the settings, that use this sound fall back to the default alarm sound. */
    public static void removeAlarmSound(Context context, String uri) {
        // The match is exact string equality, and each changed alarm is written back with its own
        // update.
        String defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
        Config settings = getSettings(context);
        if (uri.equals(settings.getAlarmSoundUri())) {
            settings.setAlarmSoundName(AppConfig.DEFAULT_SOUND_NAME);
            settings.setAlarmSoundUri(defaultUri);
        }
        AlarmRepository alarms = getRepository(context);
        for (Alarm alarm : alarms.getAlarms()) {
            if (uri.equals(alarm.getSoundUri())) {
                alarm.setSoundName(AppConfig.DEFAULT_SOUND_NAME);
                alarm.setSoundUri(defaultUri);
                alarms.save(alarm);
            }
        }
    }

    // Timer
    /** The time-up notification: it opens the timer page and plays the default alarm sound until cancelled. */
    public static Notification buildNotification(Context context, String title, boolean ongoing) {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // From API 26 the channel's sound and alarm usage apply and the builder's setSound is
        // ignored. Once the channel exists, Android keeps its original sound, so creating it again
        // on each call changes nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("timer", "Timer", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        Intent open = new Intent(context, MainActivity.class).putExtra("open_tab", 3);
        // The request code is the notification id, and FLAG_UPDATE_CURRENT refreshes the extras of
        // any earlier copy.
        PendingIntent content = PendingIntent.getActivity(context, TIMER_NOTIFICATION_ID, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, "timer")
                .setSmallIcon(R.drawable.ic_play_vector)
                .setContentTitle(title)
                .setContentIntent(content)
                .setAutoCancel(true)
                .setOngoing(ongoing)
                .setSound(sound, AudioManager.STREAM_ALARM)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .build();
        // FLAG_INSISTENT repeats the sound until the notification is cancelled, tapped
        // (auto-cancel) or stopAlarm runs.
        notification.flags |= Notification.FLAG_INSISTENT;
        return notification;
    }

    public static String getNotificationTitle(Context context) {
        // formatElapsedTime reads seconds, so a timer length of 90 yields "01:30 timer is up".
        return DateUtils.formatElapsedTime(getSettings(context).getTimerLength()) + " timer is up";
    }

    /** Cancels the time-up notification, which stops its sound. */
    public static void stopAlarm(Context context) {
        // Matches only a notification posted under this id with no tag.
        NotificationManagerCompat.from(context).cancel(TIMER_NOTIFICATION_ID);
    }

    public static void resetAlarm(Context context) {
        stopAlarm(context);
    }

    // Time zones: the platform's region zones; the id is the zone name's hash, the same on every run
    public static ArrayList<MyTimeZone> getTimeZones(Context context) {
        ArrayList<MyTimeZone> zones = new ArrayList<>();
        for (String zone : TimeZone.getAvailableIDs()) {
            // Keeps Region/City ids and drops Etc/ and SystemV/ entries and slash-less ids such as
            // UTC.
            if (zone.contains("/") && !zone.startsWith("Etc/") && !zone.startsWith("SystemV/")) {
                // Takes the last path segment with underscores as spaces: America/New_York gives
                // New York, and America/Argentina/Buenos_Aires gives Buenos Aires.
                String city = zone.substring(zone.lastIndexOf('/') + 1).replace('_', ' ');
                zones.add(new MyTimeZone(zone.hashCode(), city, zone));
            }
        }
        // Order follows getAvailableIDs; sortTimeZones orders the list by title.
        return zones;
    }

    public static ArrayList<MyTimeZone> loadTimeZones(Context context) {
        return getTimeZones(context);
    }

    public static void sortTimeZones(ArrayList<MyTimeZone> zones) {
        // String.compareTo is case-sensitive and compares char codes, not locale collation.
        Collections.sort(zones, (a, b) -> a.getTitle().compareTo(b.getTitle()));
    }

    // Time text
    public static String getTimeLabel(Context context, Calendar calendar) {
        return formatDate(context, calendar);
    }

    /** For example "Tue, 15 Dec". */
    public static String formatDate(Context context, Calendar calendar) {
        // Only the instant is passed on, so the text uses the default time zone rather than the
        // Calendar's own. A new formatter is made on each call.
        return new SimpleDateFormat("EEE, d MMM", Locale.getDefault()).format(calendar.getTime());
    }

    public static SpannableString formatElapsed(Context context, int seconds, boolean showSeconds, boolean amPmSmaller) {
        return formatTime(context, seconds, showSeconds, amPmSmaller);
    }

    /** 12-hour "h:mm AM" (or "h:mm:ss AM") of the seconds of the day in the given seconds. */
    public static SpannableString formatTime(Context context, int seconds, boolean showSeconds, boolean amPmSmaller) {
        // Wraps to one day and converts to 12-hour time: 27000 gives 7:30 AM, 0 gives 12:00 AM and
        // 45000 gives 12:30 PM.
        int daySeconds = seconds % 86400;
        int hours = daySeconds / 3600;
        String time = String.format(Locale.getDefault(), "%d:%02d", hours % 12 == 0 ? 12 : hours % 12, daySeconds / 60 % 60);
        if (showSeconds) {
            time += String.format(Locale.getDefault(), ":%02d", daySeconds % 60);
        }
        SpannableString text = new SpannableString(time + (hours < 12 ? " AM" : " PM"));
        if (amPmSmaller) {
            // The 0.4 span covers the space and AM/PM, starting right after the digits.
            text.setSpan(new RelativeSizeSpan(0.4f), time.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    // Start: alarms and timer notifications need POST_NOTIFICATIONS on API 33+
    private static boolean needsNotificationPermission(Context context) {
        // Below API 33 notifications need no runtime permission, so this is always false there.
        return Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(context, NOTIFICATION_PERMISSION) != PackageManager.PERMISSION_GRANTED;
    }

    /** Empty while the notification permission is missing. */
    public static String getAlarmText(Context context) {
        return needsNotificationPermission(context) ? "" : "Notifications allowed";
    }

    public static void showPermissionPrompt(Activity activity) {
        if (needsNotificationPermission(activity)) {
            // The user's answer reaches the activity's onRequestPermissionsResult with request
            // code 1.
            ActivityCompat.requestPermissions(activity, new String[]{NOTIFICATION_PERMISSION}, 1);
        }
    }

    /**
     * Nothing in the app stores this string, so it is always empty and AlarmFragment always turns
     * off the enabled one-off alarms whose time has passed today.
     */
    public static String getStoredString(Context context) {
        return "";
    }
}
