/*
 * Tests market detection and market links. The manifest names GooglePlay, and a missing or unknown
 * name falls back to it. Each market type builds its own rate and share links, and the rate, share
 * and buy-pro buttons start intents built from them. AppsMarket.currentMarket is a static cache,
 * so the After method clears it and a market forced by one test cannot leak into the next.
 */
package agc.AgcEngine.Ayo.androidmarkets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import agc.AgcEngine.Ayo.androidmarkets.markets.AMarket;
import agc.AgcEngine.Ayo.views.BuyProVersionButton;
import agc.AgcEngine.Ayo.views.RateButton;
import agc.AgcEngine.Ayo.views.ShareButton;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsMarketTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void forgetMarket() {
		AppsMarket.currentMarket = null;
	}


	@Test
	public void manifestNamesGooglePlay() {
		AMarket market = AppsMarket.getCurrentMarket(app);
		assertEquals(EAppsMarket.GooglePlay, market.getMarketType());
		assertEquals("agc.Live.TransformersWallpaper", market.getAppId());
		assertEquals("https://play.google.com/store/apps/details?id=agc.Live.TransformersWallpaper", market.getRateLink());
	}

	@Test
	public void missingOrUnknownNameFallsBackToGooglePlay() {
		assertEquals(EAppsMarket.GooglePlay, AppsMarketsUtils.getAppsMarketType(null));
		assertEquals(EAppsMarket.GooglePlay, AppsMarketsUtils.getAppsMarketType("amazon"));
		// Asking for the Yandex type still gives a GooglePlay market.
		assertEquals(EAppsMarket.GooglePlay, AppsMarketsUtils.getInstance(EAppsMarket.Yandex, "a", "p").getMarketType());
	}

	@Test
	public void eachMarketsLinks() {
		// Each row gives the type name, the expected rate link and the expected share link; null
		// means that market has no share link.
		String[][] expected = {
			{"SlideME", "http://slideme.org/app/id7", "http://slideme.org/app/id7"},
			{"Amazon", "amzn://apps/android?p=pk", "http://www.amazon.com/gp/mas/dl/android?p=pk"},
			{"Samsung", "samsungapps://ProductDetail/pk", null},
			{"Opera", "https://play.google.com/store/apps/details?id=pk", "https://play.google.com/store/apps/details?id=pk"},
			{"Unknown", "https://play.google.com/store/apps/details?id=pk", "https://play.google.com/store/apps/details?id=pk"},
		};
		for (String[] e : expected) {
			// The first id is used by the SlideME type; the others build their links from the
			// package argument "pk".
			AMarket m = AppsMarketsUtils.getInstance(EAppsMarket.valueOf(e[0]), "id7", "pk");
			assertEquals(e[0], m.getMarketType().name());
			assertEquals(e[1], m.getRateLink());
			assertEquals(e[2], m.getShareLink());
		}
	}

	@Test
	public void otherMarketsTakeTheAppIdFromTheManifest() {
		// The SlideME id is read from the manifest, while GooglePlay uses the package name.
		assertEquals("transformers", AppsMarket.getCurrentAppId(EAppsMarket.SlideME, app));
		assertEquals(app.getPackageName(), AppsMarket.getCurrentAppId(EAppsMarket.GooglePlay, app));
	}

	@Test
	public void buttonsStartTheirIntents() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new RateButton(activity).performClick();
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(AppsMarket.getCurrentMarket(app).getRateLink(), i.getDataString());

		new ShareButton(activity).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The share button starts a chooser that wraps the share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Transformers Live Wallpaper " + AppsMarket.getCurrentMarket(app).getShareLink(), share.getStringExtra(Intent.EXTRA_TEXT));

		BuyProVersionButton buy = new BuyProVersionButton(activity);
		assertEquals(View.VISIBLE, buy.getVisibility());
		buy.performClick();
		assertEquals("market://details?id=agc.Live.TransformersWallpaperPro", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void samsungHidesTheShareButton() {
		// Setting the static field directly skips manifest detection; this market's null share
		// link hides the button.
		AppsMarket.currentMarket = AppsMarketsUtils.getInstance(EAppsMarket.Samsung, "a", "p");
		assertEquals(View.GONE, new ShareButton(app).getVisibility());
		assertEquals(View.VISIBLE, new RateButton(app).getVisibility());
		// Creating the buttons starts no activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
