package agc.AgcEngine.Ayo.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * <p/>
 * An Activity that display the Ads.
 * This class forwards the activity lifecycle to its ads manager.
 */
public abstract class ActivityWithAds extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first, as Activity requires, and the ads manager runs only
        // after it.
        super.onCreate(savedInstanceState);
        if (displayAds()) {
            // displayAds() is checked on every lifecycle callback, so the manager only receives
            // calls while it returns true.
            getAdsManger().onCreate(this, isFirstRun());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (displayAds()) {
            getAdsManger().onDestroy(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (displayAds()) {
            getAdsManger().onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (displayAds()) {
            getAdsManger().onPause(this);
        }
    }

    abstract boolean displayAds();

    protected abstract IActivityAdsManager getAdsManger();

    protected boolean isFirstRun() {
        // Reads a per-class flag in the default preferences, keyed by "firstRun_" plus the class's
        // full name, so each activity subclass keeps its own flag. On the first call the flag is
        // absent, so this returns true and stores the flag; every later call returns false.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean ranBefore = prefs.getBoolean("firstRun_" + this.getClass().getName(), false);

        if (ranBefore == false) {
            // commit() writes synchronously, so the flag is on disk before this method returns.
            prefs.edit().putBoolean("firstRun_" + this.getClass().getName(), true).commit();
        }

        return !ranBefore;
    }
}
