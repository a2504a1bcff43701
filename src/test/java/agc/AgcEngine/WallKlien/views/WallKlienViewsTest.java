/*
 * Tests CirclesView, SocialNetworksBarView and WebImageView against a local HTTP server that
 * CirclesServer starts. Before each test the server starts, AsyncTasks run inline and the circles
 * service's cache is emptied, so the first load in a test always goes to the server. Several tests
 * then stop the server to show that a second load builds from the cached copy. The current apps
 * market sits in a static field of AppsMarket; setMarket swaps it by reflection, and teardown sets
 * it back to null. Views are built, attached and the main looper idled before their children are
 * inspected.
 */
package agc.AgcEngine.WallKlien.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import agc.AgcEngine.Ayo.androidmarkets.AppsMarket;
import agc.AgcEngine.Ayo.androidmarkets.AppsMarketsUtils;
import agc.AgcEngine.Ayo.androidmarkets.EAppsMarket;
import agc.AgcEngine.Ayo.cache.ICacheProvider;
import agc.AgcEngine.WallKlien.CirclesWebService;
import agc.AgcEngine.WallMesin.R;
import agc.AgcEngine.stub.circles.CirclesServer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The app-circles views against the stand-in server: CirclesView, SocialNetworksBarView, WebImageView. */
@RunWith(RobolectricTestRunner.class)
public class WallKlienViewsTest {
	/**
	 * Image source on the port CirclesServer listens on.
	 */
	private static final String SRC = "http://127.0.0.1:" + CirclesServer.PORT + "/icons/yellow.png";
	private HttpServer server;
	private Activity activity;

	@Before
	public void startServer() throws Exception {
		server = CirclesServer.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Emptying the shared cache makes each test's first load hit the server.
		CirclesWebService.getCacheProvider(RuntimeEnvironment.getApplication()).unsetAll();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() throws Exception {
		server.stop(0);
		setMarket(null);
	}

	/**
	 * Sets the data key before the view is attached; idling the looper lets the load and layout
	 * finish before the caller inspects children.
	 */
	private CirclesView show(String key) {
		CirclesView view = new CirclesView(activity);
		view.setKey(key);
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	/**
	 * Counts the children of the container with the given id, one per item the data supplied.
	 */
	private int count(View root, int id) {
		return ((ViewGroup) root.findViewById(id)).getChildCount();
	}

	@Test
	public void showsTheDataOfItsKeyThenTheCachedCopy() {
		CirclesView view = show("main");
		// Key main yields two new apps, one recommended and one custom app, and the sections with
		// no more link or bottom buttons stay gone.
		assertEquals(2, count(view, R.id.circles_newApps));
		assertEquals(1, count(view, R.id.circles_recommendedApps));
		assertEquals(1, count(view, R.id.circles_customApps));
		assertEquals("Friends' apps", ((TextView) view.findViewById(R.id.circles_customAppsTitle)).getText().toString());
		LinkButtonView top = (LinkButtonView) ((ViewGroup) view.findViewById(R.id.circles_topButtonsLayout)).getChildAt(0);
		assertEquals("All our wallpapers", top.getText().toString());
		assertEquals(View.GONE, view.findViewById(R.id.circles_recommendedAppsMore).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.circles_bottomButtonsLayout).getVisibility());
		// The custom apps more link starts a market search for the publisher named in the data.
		view.findViewById(R.id.circles_customAppsMore).performClick();
		assertEquals("market://search?q=pub:AGC+friends", shadowOf(activity).getNextStartedActivity().getDataString());

		// Stopping the server forces the second view to build from the cached copy of main.
		server.stop(0);
		assertEquals(2, count(show("main"), R.id.circles_newApps));
	}

	@Test
	public void hidesWhatTheDataLacks() {
		// The bare data lacks these sections, so their layouts are gone and only the bottom
		// buttons show, one of them.
		CirclesView view = show("bare");
		for (int id : new int[] {R.id.circles_newAppsLayout, R.id.circles_recommendedAppsLayout, R.id.circles_customAppsLayout, R.id.circles_topButtonsLayout}) {
			assertEquals(View.GONE, view.findViewById(id).getVisibility());
		}
		assertEquals(1, count(view, R.id.circles_bottomButtonsLayout));
	}

	@Test
	public void linksOpenWhenClicked() {
		CirclesView view = show("main");
		LinkView app = (LinkView) ((ViewGroup) view.findViewById(R.id.circles_newApps)).getChildAt(0);
		assertEquals("Robots on your home screen", ((TextView) app.findViewById(R.id.viewLink_description)).getText().toString());
		// Clicking the link's first child starts a market details intent; the second link has no
		// description, so that text view is gone.
		app.getChildAt(0).performClick();
		assertEquals("market://details?id=agc.Live.RobotsWallpaper", shadowOf(activity).getNextStartedActivity().getDataString());
		LinkView second = (LinkView) ((ViewGroup) view.findViewById(R.id.circles_newApps)).getChildAt(1);
		assertEquals(View.GONE, second.findViewById(R.id.viewLink_description).getVisibility());

		((ViewGroup) view.findViewById(R.id.circles_topButtonsLayout)).getChildAt(0).performClick();
		assertEquals("market://search?q=pub:AGC", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/** AppsMarket keeps the market it read from the manifest; a test names another one. */
	private static void setMarket(Object market) throws Exception {
		Field current = AppsMarket.class.getDeclaredField("currentMarket");
		current.setAccessible(true);
		// The receiver is null because the field is static.
		current.set(null, market);
	}

	/**
	 * The bar takes no key; attaching it and idling the looper is all it needs before inspection.
	 */
	private SocialNetworksBarView show() {
		SocialNetworksBarView bar = new SocialNetworksBarView(activity);
		activity.setContentView(bar);
		shadowOf(Looper.getMainLooper()).idle();
		return bar;
	}

	@Test
	public void showsOnlyTheLinksItsDataHas() {
		SocialNetworksBarView bar = show();
		// The data has links for these four networks only, so the other three buttons are gone.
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
		// Under the other market the request fails, and the bar is left with no children at all.
		setMarket(AppsMarketsUtils.getInstance(EAppsMarket.Amazon, "transformers", "p"));
		assertEquals(0, show().getChildCount());
	}

	private int shownPixel() {
		WebImageView view = new WebImageView(activity);
		view.setSrc(SRC);
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		return ((BitmapDrawable) ((ImageView) view.getChildAt(0)).getDrawable()).getBitmap().getPixel(8, 8);
	}

	@Test
	public void loadsOverHttpThenFromTheCache() {
		ICacheProvider cache = CirclesWebService.getCacheProvider(RuntimeEnvironment.getApplication());
		assertEquals(Color.rgb(230, 210, 40), shownPixel());
		// Here the cache is the circles service's provider, and the key is the prefix
		// webImageView. followed by the source.
		assertNotNull(cache.getBytes("webImageView." + SRC, null));

		server.stop(0);
		assertEquals(Color.rgb(230, 210, 40), shownPixel());
	}

	@Test
	public void aDownloadOutlivingItsSourceIsCachedUnderThatSource() throws Exception {
		// The slow handler blocks on this latch, so the first download stays in flight until the
		// test releases it.
		CountDownLatch release = new CountDownLatch(1);
		// Port 0 lets the system choose a free port, read back below to build the URL.
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		slow.createContext("/", exchange -> {
			try {
				release.await();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			exchange.sendResponseHeaders(200, 3);
			exchange.getResponseBody().write(new byte[] {1, 2, 3});
			exchange.close();
		});
		slow.start();
		List<Thread> downloads = new ArrayList<Thread>();
		// Each AsyncTask gets its own thread, recorded in start order: index 0 is the old source's
		// download and index 1 the new one.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			Thread t = new Thread(r);
			downloads.add(t);
			t.start();
		});
		String old = "http://127.0.0.1:" + slow.getAddress().getPort() + "/old.png";
		WebImageView view = new WebImageView(activity);
		view.setSrc(old);
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		// The source changes while the old download is still blocked; joining the new download
		// before releasing the old one makes the old bytes arrive after the view has moved on.
		view.setSrc(SRC);
		downloads.get(1).join();
		release.countDown();
		downloads.get(0).join();
		slow.stop(0);
		ICacheProvider cache = CirclesWebService.getCacheProvider(RuntimeEnvironment.getApplication());
		// The late bytes are stored under the old URL, not under the view's current source.
		assertArrayEquals(new byte[] {1, 2, 3}, cache.getBytes("webImageView." + old, null));
	}
}
