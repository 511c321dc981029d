/*
 * Wraps one private SharedPreferences file in a lazily created singleton built from
 * SampleApplicationContext.context, which must be set before the first getInstance call. put picks
 * the typed setter from the value's runtime class and commits at once; get picks the typed getter
 * from the default value's class. Reads therefore need a default of the same type as the stored
 * value, or SharedPreferences throws ClassCastException.
 */
package com.raldadex.abc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldadex.abc.tinker.util.SampleApplicationContext;

import java.util.Map;

public class SharedManager {


    public final static String FILE_NAME = "neo_abc_spf";

    private static SharedManager sharedManager;


    private SharedPreferences sharedPreferences;

    /**
     * One Editor is reused for every write; each write ends with a synchronous commit.
     */
    private SharedPreferences.Editor editor;

    private SharedManager(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static SharedManager getInstance(){
        Context context = SampleApplicationContext.context;

        // The first call fixes the context; later changes to SampleApplicationContext.context have
        // no effect.
        if (sharedManager == null) {
            sharedManager = new SharedManager(context);
        }

        return sharedManager;
    }

    public void put(String key, Object obj) {
        // A null value is ignored, so it cannot be used to delete a key; use remove instead.
        if (obj == null)
            return;
        if (obj instanceof String)
            editor.putString(key, (String) obj);
        else if (obj instanceof Integer)
            editor.putInt(key, (Integer) obj);
        else if (obj instanceof Boolean)
            editor.putBoolean(key, (Boolean) obj);
        else if (obj instanceof Float)
            editor.putFloat(key, (Float) obj);
        else if (obj instanceof Long)
            editor.putLong(key, (Long) obj);
        else
            editor.putString(key, obj.toString());
        editor.commit();
    }

    public Object get(String key, Object defaultObj) {
        // A default of any other type, including null, reads the key as a String with a null
        // fallback, matching put's toString storage for such values.
        if (defaultObj instanceof String)
            return sharedPreferences.getString(key, (String) defaultObj);
        else if (defaultObj instanceof Integer)
            return sharedPreferences.getInt(key, (Integer) defaultObj);
        else if (defaultObj instanceof Boolean)
            return sharedPreferences.getBoolean(key, (Boolean) defaultObj);
        else if (defaultObj instanceof Float)
            return sharedPreferences.getFloat(key, (Float) defaultObj);
        else if (defaultObj instanceof Long)
            return sharedPreferences.getLong(key, (Long) defaultObj);
        else
            return sharedPreferences.getString(key, null);
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }

    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    public Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }

}
