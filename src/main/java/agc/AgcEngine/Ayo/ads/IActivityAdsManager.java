/*
 * Callbacks an ads manager receives for an activity: lifecycle events, user actions, and showing
 * an interstitial ad given a Runnable to proceed with.
 */
package agc.AgcEngine.Ayo.ads;

import android.app.Activity;

public interface IActivityAdsManager {
    public void onCreate(Activity activity, boolean isFirstRun);

    public void onResume(Activity activity);

    public void onPause(Activity activity);

    public void onDestroy(Activity activity);

    public void onUserAction(Activity activity);

    public void showInterstitialAd(Activity activity, Runnable proceedRunnable);
}
