package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the Android Support Library's ActivityCompat (not served by Maven Central): only
 * what SettingsActivity calls, handed on to the platform's own permission request.
 */
public class ActivityCompat {

	/**
	 * Unlike the support library, which on older platforms answers from a permission check
	 * instead, this always uses the platform request.
	 */
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
