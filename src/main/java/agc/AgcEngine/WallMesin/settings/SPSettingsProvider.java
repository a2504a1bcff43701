/*
 * Keeps each setting in one named private preferences file; every put commits at once and blocks
 * until written. Arrays go in as JSON text and come back through getStrings, which returns the
 * default when the key is missing or its text is not a JSON array.
 */
package agc.AgcEngine.WallMesin.settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Settings store over the SharedPreferences of the given name; a String[] is kept as a JSON array
 * so it reads back in the same order.
 */
public class SPSettingsProvider implements ISettingsProvider {

	private SharedPreferences sp;

	public SPSettingsProvider(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Override
	public void put(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	@Override
	public void put(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	@Override
	public void put(String key, String[] value) {
		JSONArray array = new JSONArray();
		for (String s : value) {
			array.put(s);
		}
		// Saved through the String put, so get on the same key returns the raw JSON text.
		put(key, array.toString());
	}

	@Override
	public void put(String key, float value) {
		sp.edit().putFloat(key, value).commit();
	}

	@Override
	public void put(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return sp.getBoolean(key, defaultValue);
	}

	@Override
	public String get(String key, String defaultValue) {
		return sp.getString(key, defaultValue);
	}

	@Override
	public int getInt(String key, int defaultValue) {
		return sp.getInt(key, defaultValue);
	}

	@Override
	public String[] getStrings(String key, String[] defaultValue) {
		String json = sp.getString(key, null);
		if (json == null) {
			return defaultValue;
		}
		try {
			JSONArray array = new JSONArray(json);
			// For example, the stored text ["a","b"] gives a two-element array in that order.
			String[] result = new String[array.length()];
			for (int i = 0; i < result.length; i++) {
				result[i] = array.getString(i);
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return defaultValue;
		}
	}

	@Override
	public float getFloat(String key, float defaultValue) {
		return sp.getFloat(key, defaultValue);
	}
}
