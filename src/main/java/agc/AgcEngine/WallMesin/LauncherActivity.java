/*
 * Shows two buttons: one opens the system live wallpaper chooser, the other starts the settings
 * activity a subclass names. Ads go through the manager from createAdsManager, by default one that
 * shows nothing. Each lifecycle step passes to the manager only while displayAds is true, which it
 * is outside the pro version.
 */
package agc.AgcEngine.WallMesin;

import agc.AgcEngine.Ayo.ads.ActivityAdsManagerEmpty;
import agc.AgcEngine.Ayo.ads.IActivityAdsManager;
import agc.AgcEngine.Ayo.util.AppUtils;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

/**
 * Start screen of a live wallpaper: opens the system's live wallpaper picker or the settings
 * screen, with the ads lifecycle run as SettingsActivity runs it.
 */
public abstract class LauncherActivity extends Activity implements View.OnClickListener {

	protected IActivityAdsManager adsManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lwp_launcher);
		findViewById(R.id.launcher_setWallpaper).setOnClickListener(this);
		findViewById(R.id.launcher_settings).setOnClickListener(this);

		// Created before the displayAds check; the lifecycle methods below rely on it being set
		// whenever displayAds is true.
		adsManager = createAdsManager();
		if (displayAds()) {
			adsManager.onCreate(this, isFirstRun());
		}
	}

	public abstract Class<?> getSettingsActivityClass();

	protected IActivityAdsManager createAdsManager() {
		return new ActivityAdsManagerEmpty();
	}

	protected boolean displayAds() {
		return !AppUtils.isProVersion(this);
	}

	/**
	 * Returns true on the first call for this concrete class and false afterwards.
	 */
	protected boolean isFirstRun() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The key holds the class name, so each subclass keeps its own flag; a stored true means
		// it has run before.
		boolean result = prefs.getBoolean("firstRun_" + getClass().getName(), false);
		if (!result) {
			// commit writes synchronously, so a second call right after already reads true.
			prefs.edit().putBoolean("firstRun_" + getClass().getName(), true).commit();
		}
		return !result;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.launcher_settings) {
			startActivity(new Intent(this, getSettingsActivityClass()));
		} else if (view.getId() == R.id.launcher_setWallpaper) {
			try {
				startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.LwpSetLiveWallpaperActivityNotFoundErrorMsg, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (displayAds()) {
			adsManager.onResume(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (displayAds()) {
			adsManager.onPause(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (displayAds()) {
			adsManager.onDestroy(this);
		}
	}
}
