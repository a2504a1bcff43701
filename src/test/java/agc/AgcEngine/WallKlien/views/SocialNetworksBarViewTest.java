package agc.AgcEngine.WallKlien.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import agc.AgcEngine.Ayo.androidmarkets.AppsMarket;
import agc.AgcEngine.Ayo.androidmarkets.AppsMarketsUtils;
import agc.AgcEngine.Ayo.androidmarkets.EAppsMarket;
import agc.AgcEngine.WallKlien.CirclesWebService;
import agc.AgcEngine.WallMesin.R;
import agc.AgcEngine.stub.circles.CirclesServer;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SocialNetworksBarViewTest {
	private HttpServer server;
	private Activity activity;

	@Before
	public void startServer() throws Exception {
		server = CirclesServer.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		CirclesWebService.getCacheProvider(RuntimeEnvironment.getApplication()).unsetAll();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() throws Exception {
		server.stop(0);
		setMarket(null);
	}

	/** AppsMarket keeps the market it read from the manifest; a test names another one. */
	private static void setMarket(Object market) throws Exception {
		Field current = AppsMarket.class.getDeclaredField("currentMarket");
		current.setAccessible(true);
		current.set(null, market);
	}

	private SocialNetworksBarView show() {
		SocialNetworksBarView bar = new SocialNetworksBarView(activity);
		activity.setContentView(bar);
		shadowOf(Looper.getMainLooper()).idle();
		return bar;
	}

	@Test
	public void showsOnlyTheLinksItsDataHas() {
		SocialNetworksBarView bar = show();
		for (int id : new int[] {R.id.snBar_facebook, R.id.snBar_twitter, R.id.snBar_youtube, R.id.snBar_market}) {
			assertEquals(View.VISIBLE, bar.findViewById(id).getVisibility());
		}
		for (int id : new int[] {R.id.snBar_vkontakte, R.id.snBar_gplus, R.id.snBar_web}) {
			assertEquals(View.GONE, bar.findViewById(id).getVisibility());
		}
		bar.findViewById(R.id.snBar_twitter).performClick();
		assertEquals("https://example.org/twitter/transformers", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void serverErrorLeavesItEmpty() throws Exception {
		setMarket(AppsMarketsUtils.getInstance(EAppsMarket.Amazon, "transformers", "p"));
		assertEquals(0, show().getChildCount());
	}
}
