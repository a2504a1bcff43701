/*
 * Checks that creating the activity twice tells its ads manager isFirstRun true only the first
 * time. AdsActivity forces ads on and records each onCreate flag in a static list.
 */
package agc.AgcEngine.Ayo.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityWithAdsTest {

	public static class AdsActivity extends ActivityWithAds {
		/**
		 * Static so that both activity instances record into the same list; the expected [true,
		 * false] relies on it starting empty.
		 */
		static final List<Boolean> firstRuns = new ArrayList<Boolean>();

		@Override
		boolean displayAds() {
			return true;
		}

		@Override
		protected IActivityAdsManager getAdsManger() {
			return new ActivityAdsManagerEmpty() {
				@Override
				public void onCreate(Activity activity, boolean isFirstRun) {
					firstRuns.add(isFirstRun);
				}
			};
		}
	}

	@Test
	public void adsManagerHearsOfTheFirstRunOnlyOnce() {
		Robolectric.buildActivity(AdsActivity.class).setup();
		Robolectric.buildActivity(AdsActivity.class).setup();
		assertEquals(Arrays.asList(true, false), AdsActivity.firstRuns);
	}
}
