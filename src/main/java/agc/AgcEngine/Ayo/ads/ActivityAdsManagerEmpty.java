package agc.AgcEngine.Ayo.ads;

import android.app.Activity;

/**
 * The ads manager that shows no ads: the lifecycle calls do nothing and the interstitial step
 * proceeds at once.
 */
public class ActivityAdsManagerEmpty implements IActivityAdsManager {

    public void onCreate(Activity activity, boolean isFirstRun) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onUserAction(Activity activity) {
    }

    /**
     * Runs the continuation at once on the calling thread, so the action never waits for an ad.
     */
    public void showInterstitialAd(Activity activity, Runnable proceedRunnable) {
        proceedRunnable.run();
    }
}
