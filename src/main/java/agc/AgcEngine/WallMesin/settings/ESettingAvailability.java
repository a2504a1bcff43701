/*
 * Availability levels for settings items; roots start at ALL and children receive their parent's
 * level.
 */
package agc.AgcEngine.WallMesin.settings;

public enum ESettingAvailability {
	PARENT, ALL, PRO
}
