/*
 * Gathers layout view ids as static int constants. Each field copies one R.id value, so removing
 * or renaming an id in the layouts breaks compilation of this class. Most constants share their
 * resource's name exactly, case included.
 */
package com.meltarix.timelyalarm;

/**
 * View ids that the screens look up by a readable name; each one is the R.id of the same name.
 */
public final class ViewIds {
    /**
     * Upper-case ids like this one are the resource names as declared, so R.id.KEYBOARD must exist
     * in that exact case.
     */
    public static final int KEYBOARD = R.id.KEYBOARD;
    public static final int ROOT_LAYOUT = R.id.ROOT_LAYOUT;
    public static final int TIMER_ROOT = R.id.TIMER_ROOT;
    public static final int TIMER_TEXT = R.id.TIMER_TEXT;
    public static final int accentLabelPrimary = R.id.accentLabelPrimary;
    public static final int accentLabelSecondary = R.id.accentLabelSecondary;
    public static final int accentLabelTertiary = R.id.accentLabelTertiary;
    public static final int alarmList = R.id.alarmList;
    public static final int alarmSoundName = R.id.alarmSoundName;
    public static final int alarmSoundText = R.id.alarmSoundText;
    public static final int cancelButton = R.id.cancelButton;
    public static final int cityList = R.id.cityList;
    public static final int clockStyleLayout = R.id.clockStyleLayout;
    public static final int clockStyleText = R.id.clockStyleText;
    public static final int dateSettingsText = R.id.dateSettingsText;
    public static final int defaultThemeLayout = R.id.defaultThemeLayout;
    /**
     * The constant's name differs from its resource. The layout id is delete_time_zone, so search
     * the XML for that name.
     */
    public static final int deleteTimeZoneButton = R.id.delete_time_zone;
    public static final int durationText = R.id.durationText;
    public static final int durationValue = R.id.durationValue;
    public static final int frequentButton = R.id.frequentButton;
    public static final int headerLayout = R.id.headerLayout;
    public static final int innerLayout = R.id.innerLayout;
    public static final int minutePicker = R.id.minutePicker;
    public static final int pickerLayout = R.id.pickerLayout;
    public static final int presetFifteenButton = R.id.presetFifteenButton;
    public static final int presetFiveButton = R.id.presetFiveButton;
    public static final int presetLayout = R.id.presetLayout;
    public static final int presetOneButton = R.id.presetOneButton;
    public static final int progressBar = R.id.progressBar;
    /**
     * Named differently from its resource, text_view_repeat_days, so edit that id in the layouts.
     */
    public static final int repeatDayText = R.id.text_view_repeat_days;
    public static final int resetButton = R.id.resetButton;
    public static final int restartButton = R.id.restartButton;
    public static final int secondPicker = R.id.secondPicker;
    public static final int settingsScroll = R.id.settingsScroll;
    public static final int settingsSwitch = R.id.settingsSwitch;
    public static final int themesRoot = R.id.themesRoot;
    public static final int timeText = R.id.timeText;
    public static final int timeValue = R.id.timeValue;
    public static final int timeZoneFrame = R.id.timeZoneFrame;
    public static final int timeZoneItemLayout = R.id.timeZoneItemLayout;
    public static final int timeZoneLetter = R.id.timeZoneLetter;
    public static final int timeZoneTitle = R.id.timeZoneTitle;
    public static final int timerLayout = R.id.timerLayout;
    public static final int timerText = R.id.timerText;
    /**
     * Maps to tv_for_time, not to an id called tvForTime.
     */
    public static final int tvForTime = R.id.tv_for_time;
    public static final int volumeSeekBar = R.id.volumeSeekBar;
}
