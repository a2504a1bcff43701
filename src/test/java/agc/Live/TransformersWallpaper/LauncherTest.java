/*
 * Robolectric tests of the app's Launcher. They check that its banner carries the app's ad unit
 * id, that one button starts Settings and the other sends the live-wallpaper chooser intent, and
 * that a toast is shown when no activity handles that intent. RecordingLauncher wraps the ads
 * manager from Launcher to log the lifecycle calls it receives, while still passing them on. This
 * lets a test check the order of those calls and the first-run flag across two instances.
 */
package agc.Live.TransformersWallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import agc.AgcEngine.Ayo.ads.IActivityAdsManager;
import agc.AgcEngine.WallMesin.R;

import android.app.Activity;
import android.app.WallpaperManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void buttonsOpenSettingsAndThePicker() {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		ViewGroup banner = (ViewGroup) launcher.findViewById(R.id.lwpActivity_bannerBottom);
		assertEquals("ca-app-pub-0000000000000000/0000000000", ((AdView) banner.getChildAt(0)).getAdUnitId());

		launcher.findViewById(R.id.launcher_settings).performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue, so the next check sees
		// only the picker's intent.
		assertEquals(Settings.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

		launcher.findViewById(R.id.launcher_setWallpaper).performClick();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());
	}

	@Test
	public void missingPickerShowsTheMessage() {
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
		// no activity resolves. The chooser intent resolves to none here, so the Launcher must
		// show the message instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		launcher.findViewById(R.id.launcher_setWallpaper).performClick();
		assertEquals(launcher.getString(R.string.LwpSetLiveWallpaperActivityNotFoundErrorMsg), ShadowToast.getTextOfLatestToast());
	}

	/** The app's Launcher with its ads manager's calls written down. */
	public static class RecordingLauncher extends Launcher {
		/**
		 * One list per instance, so the two launchers in adsManagerFollowsTheLifecycle log
		 * separately.
		 */
		final List<String> calls = new ArrayList<String>();

		@Override
		protected IActivityAdsManager createAdsManager() {
			// Each lifecycle call is logged, then passed on to Launcher's real manager, so the
			// banner keeps its normal behavior.
			final IActivityAdsManager ads = super.createAdsManager();
			return new IActivityAdsManager() {
				public void onCreate(Activity activity, boolean isFirstRun) {
					calls.add("create " + isFirstRun);
					ads.onCreate(activity, isFirstRun);
				}

				public void onResume(Activity activity) {
					calls.add("resume");
					ads.onResume(activity);
				}

				public void onPause(Activity activity) {
					calls.add("pause");
					ads.onPause(activity);
				}

				public void onDestroy(Activity activity) {
					calls.add("destroy");
					ads.onDestroy(activity);
				}

				// These two calls are neither logged nor passed on.
				public void onUserAction(Activity activity) {
				}

				public void showInterstitialAd(Activity activity, Runnable proceedRunnable) {
				}
			};
		}
	}

	@Test
	public void adsManagerFollowsTheLifecycle() {
		ActivityController<RecordingLauncher> first = Robolectric.buildActivity(RecordingLauncher.class).setup();
		// The stop call leaves no entry because the manager has no stop method.
		first.pause().stop().destroy();
		assertEquals("[create true, resume, pause, destroy]", first.get().calls.toString());
		RecordingLauncher second = Robolectric.buildActivity(RecordingLauncher.class).setup().get();
		// The second launcher in the same test is told it is not a first run, so the first-run
		// state outlives a single activity instance.
		assertEquals("create false", second.calls.get(0));
	}
}
