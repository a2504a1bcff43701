package agc.AgcEngine.WallKlien.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import agc.AgcEngine.Ayo.cache.ICacheProvider;
import agc.AgcEngine.WallKlien.CirclesWebService;
import agc.AgcEngine.stub.circles.CirclesServer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class WebImageViewTest {
	private static final String SRC = "http://127.0.0.1:" + CirclesServer.PORT + "/icons/yellow.png";
	private HttpServer server;
	private Activity activity;

	@Before
	public void startServer() throws Exception {
		server = CirclesServer.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop(0);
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
		cache.unsetAll();
		assertEquals(Color.rgb(230, 210, 40), shownPixel());
		assertNotNull(cache.getBytes("webImageView." + SRC, null));

		server.stop(0);
		assertEquals(Color.rgb(230, 210, 40), shownPixel());
	}
}
