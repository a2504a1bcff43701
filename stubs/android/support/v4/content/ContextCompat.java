package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the Android Support Library's ContextCompat (not served by Maven Central): only
 * what SettingsActivity calls, handed on to the platform's own permission check.
 */
public class ContextCompat {

	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
