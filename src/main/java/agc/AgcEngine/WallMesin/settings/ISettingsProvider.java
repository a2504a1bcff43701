/*
 * Typed key-value storage for settings values: each put writes a value under a key, and each
 * getter takes a fallback default; SettingsReader creates an SPSettingsProvider from the
 * configuration's spName.
 */
package agc.AgcEngine.WallMesin.settings;

public interface ISettingsProvider {
	void put(String key, String value);

	void put(String key, boolean value);

	void put(String key, String[] value);

	void put(String key, float value);

	void put(String key, int value);

	boolean getBoolean(String key, boolean defaultValue);

	String get(String key, String defaultValue);

	int getInt(String key, int defaultValue);

	String[] getStrings(String key, String[] defaultValue);

	float getFloat(String key, float defaultValue);
}
