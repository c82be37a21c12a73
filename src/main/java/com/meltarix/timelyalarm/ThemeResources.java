/*
 * Maps the theme index stored in the app config to the resource id of a color or drawable for that
 * theme. Each method reads the index through AlarmHelper.getConfig and checks the same indices 0
 * to 3 that KeyboardView.applyThemeStyle uses. Any other index yields 0, which is not a valid
 * Android resource id, so callers must handle that result.
 */
package com.meltarix.timelyalarm;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.meltarix.timelyalarm.settings.Config;
import com.meltarix.timelyalarm.timeutil.AlarmHelper;

/**
 * Select resources according to the user theme selected
 * customize UI for resources for the specific theme.
 */

public final class ThemeResources {

  /**
   * Returns a color resource id, not a resolved color value, so callers still resolve it against
   * their resources.
   */
  public static int getThemeColor(Context context) {
    int theme = AlarmHelper.getConfig(context).getSelectedTheme();
    int resId;
    switch (theme) {
      case 0:
        resId = R.color.mustard;
        break;
      case 1:
        resId = R.color.color_red;
        break;
      case 2:
        resId = R.color.color_purple;
        break;
      case 3:
        resId = R.color.color_mehrron;
        break;
      default:
        resId = 0;
        break;
    }
    return resId;
  }

  /**
   * Unlike the other methods, this one accepts a null activity or config. The boxed theme carries
   * that absence through as null, and the method then returns 0 instead of failing.
   */
  public static int getInnerImage(FragmentActivity context) {
    Config config = (context == null) ? null : AlarmHelper.getConfig(context);
    Integer theme = (config == null) ? null : config.getSelectedTheme();
    int resId;
    if (theme != null && theme.intValue() == 0) {
      resId = R.drawable.inner_image_base_blue;
    } else if (theme != null && theme.intValue() == 1) {
      resId = R.drawable.inner_image_iron_man;
    } else if (theme != null && theme.intValue() == 2) {
      resId = R.drawable.inner_image_black_panther;
    } else {
      resId = (theme != null && theme.intValue() == 3) ? R.drawable.inner_image_spider_man : 0;
    }
    return resId;
  }

  /**
   * Same index-to-resource pattern as getThemeColor, but it returns a drawable id.
   */
  public static int getTimeFinishIcon(Context activity) {
    int theme = AlarmHelper.getConfig(activity).getSelectedTheme();
    int resId;
    switch (theme) {
      case 0:
        resId = R.drawable.ic_base_blue_time_finish;
        break;
      case 1:
        resId = R.drawable.ic_iron_man_time_finish;
        break;
      case 2:
        resId = R.drawable.ic_black_panther_time_finish;
        break;
      case 3:
        resId = R.drawable.ic_spider_man_time_finish;
        break;
      default:
        resId = 0;
        break;
    }
    return resId;
  }

  /**
   * Returns an R.color id in the same way as getThemeColor; resolving it is left to the caller.
   */
  public static int getBottomNavColor(Context context) {
    int theme = AlarmHelper.getConfig(context).getSelectedTheme();
    int resId;
    switch (theme) {
      case 0:
        resId = R.color.bnv_tab_item_base_blue;
        break;
      case 1:
        resId = R.color.bnv_tab_item_iron_man;
        break;
      case 2:
        resId = R.color.bnv_tab_item_black_panther;
        break;
      case 3:
        resId = R.color.bnv_tab_item_spider_man;
        break;
      default:
        resId = 0;
        break;
    }
    return resId;
  }

  /**
   * Returns the theme's background drawable id, or 0 for an unknown index.
   */
  public static int getThemeBackground(Context context) {
    int theme = AlarmHelper.getConfig(context).getSelectedTheme();
    int resId;
    switch (theme) {
      case 0:
        resId = R.drawable.blue_background;
        break;
      case 1:
        resId = R.drawable.iron_man_theme_background;
        break;
      case 2:
        resId = R.drawable.black_panther_theme_background;
        break;
      case 3:
        resId = R.drawable.spider_man_theme_background;
        break;
      default:
        resId = 0;
        break;
    }
    return resId;
  }

}
