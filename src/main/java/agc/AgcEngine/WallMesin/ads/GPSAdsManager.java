/*
 * Shows a smart banner at the bottom of the activity and loads one interstitial, both in onCreate.
 * onCreate must run before any other method, since it makes both ads. The pause, resume and
 * destroy calls reach only the banner.
 */
package agc.AgcEngine.WallMesin.ads;

import agc.AgcEngine.Ayo.ads.IActivityAdsManager;
import agc.AgcEngine.WallMesin.R;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Ads through Google's mobile ads SDK: a banner in the activity's banner container and an
 * interstitial shown on user actions.
 */
public class GPSAdsManager implements IActivityAdsManager {

	private String bannerUnitId;
	private String interstitialUnitId;
	private AdView adView;
	private InterstitialAd interstitial;

	public GPSAdsManager(String bannerUnitId, String interstitialUnitId) {
		this.bannerUnitId = bannerUnitId;
		this.interstitialUnitId = interstitialUnitId;
	}

	public void onCreate(Activity activity, boolean isFirstRun) {
		adView = new AdView(activity);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(bannerUnitId);
		((ViewGroup) activity.findViewById(R.id.lwpActivity_bannerBottom)).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());

		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(interstitialUnitId);
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public void onResume(Activity activity) {
		adView.resume();
	}

	public void onPause(Activity activity) {
		adView.pause();
	}

	public void onDestroy(Activity activity) {
		adView.destroy();
	}

	public void onUserAction(Activity activity) {
		// Does nothing when no interstitial has loaded yet.
		if (interstitial.isLoaded()) interstitial.show();
	}

	/**
	 * proceedRunnable runs when the interstitial is closed, or at once when none is loaded.
	 */
	public void showInterstitialAd(Activity activity, final Runnable proceedRunnable) {
		if (interstitial.isLoaded()) {
			// The listener is set on each call and replaces the one before, so on close only the
			// latest proceedRunnable runs.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					proceedRunnable.run();
				}
			});
			interstitial.show();
		} else {
			proceedRunnable.run();
		}
	}
}
