/*
 * Reads and writes booleans, strings and ints in one private preferences store named "config".
 * Each method opens the store lazily on first use and caches it in a static field, so only the
 * first call's context opens it and later context arguments are ignored. Writes use commit, which
 * saves to disk synchronously before returning.
 */
package com.raldadex.abc.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

  /**
   * Shared by every method and caller for the life of the process, and null until the first call.
   */
  private static SharedPreferences sharedPreferences;

  public static void putBoolean(Context context, String key,
                                Boolean value) {
    if (sharedPreferences == null)
      sharedPreferences = context.getSharedPreferences("config",
          Context.MODE_PRIVATE);
    // commit blocks until the value is written and returns a success flag, which is discarded
    // here. Each put builds its own editor, so two puts are two separate disk writes.
    sharedPreferences.edit().putBoolean(key, value).commit();
  }

  public static boolean getBoolean(Context context, String key,
                                   Boolean defValue) {
    if (sharedPreferences == null)
      sharedPreferences = context.getSharedPreferences("config",
          Context.MODE_PRIVATE);
    // defValue is returned only when the key is absent. A key stored under another type makes
    // getBoolean throw ClassCastException.
    return sharedPreferences.getBoolean(key, defValue);
  }

  public static void putString(Context context, String key, String value) {
    if (sharedPreferences == null)
      sharedPreferences = context.getSharedPreferences("config",
          Context.MODE_PRIVATE);
    sharedPreferences.edit().putString(key, value).commit();
  }

  public static String getString(Context context, String key,
                                 String defValue) {
    if (sharedPreferences == null)
      sharedPreferences = context.getSharedPreferences("config",
          Context.MODE_PRIVATE);
    return sharedPreferences.getString(key, defValue);
  }

  public static void putInt(Context context, String key, int value) {
    if (sharedPreferences == null)
      sharedPreferences = context.getSharedPreferences("config",
          Context.MODE_PRIVATE);
    sharedPreferences.edit().putInt(key, value).commit();
  }

  public static int getInt(Context context, String key, int defValue) {
    if (sharedPreferences == null)
      sharedPreferences = context.getSharedPreferences("config",
          Context.MODE_PRIVATE);
    return sharedPreferences.getInt(key, defValue);
  }

  public static void remove(Context context, String key) {
    if (sharedPreferences == null)
      sharedPreferences = context.getSharedPreferences("config",
          Context.MODE_PRIVATE);
    // Removing a key that is not present still commits, leaving the store unchanged.
    sharedPreferences.edit().remove(key).commit();
  }
}
