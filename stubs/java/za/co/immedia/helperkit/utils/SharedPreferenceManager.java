// Stand-in for the maker's preference store: values in the app's default SharedPreferences, lists as JSON.
package za.co.immedia.helperkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferenceManager {

    private final SharedPreferences preferences;

    public SharedPreferenceManager(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    public void setFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    /** The stored list, or null when none is stored. */
    public <T> ArrayList<T> getList(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /** A null list removes the stored one. */
    public void setList(String key, List<?> list) {
        preferences.edit().putString(key, list == null ? null : new Gson().toJson(list)).apply();
    }

    public <T> ArrayList<T> getArrayList(String key, Class<T> type) {
        return getList(key, type);
    }

    public void setArrayList(String key, List<?> list) {
        setList(key, list);
    }
}
