/*
 * Tests the web service client against a local stub server that starts before each test and stops
 * after it. CirclesWebService calls turn the response body into data objects. Error answers arrive
 * as ResponseException carrying the server's code and message. The last test builds an
 * ARPCWebService with a plain HTTP client and no extra XStream setup, and expects its RPC call to
 * be answered with error code 1.
 */
package agc.AgcEngine.AppWebService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import agc.AgcEngine.AppWebService.dataobjects.ResponseException;
import agc.AgcEngine.Lingkaran.dataobjects.AppSNData;
import agc.AgcEngine.Lingkaran.dataobjects.AppsCirclesData;
import agc.AgcEngine.WallKlien.CirclesWebService;
import agc.AgcEngine.stub.circles.CirclesServer;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.thoughtworks.xstream.XStream;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AWebServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = CirclesServer.start();
	}

	@After
	public void stopServer() {
		// Stops with no delay, so the next test's server starts on a free stub.
		server.stop(0);
	}

	@Test
	public void simpleRequestAndRequestReturnTheBodyTheServerSent() throws Exception {
		CirclesWebService service = new CirclesWebService(app, null);
		// Parameters are flat name and value pairs; here they ask for the data of key "main".
		AppsCirclesData circles = (AppsCirclesData) service.simpleRequest("GetCirclesData",
				new String[] {"market", "GooglePlay", "app-id", "agc.Live.TransformersWallpaper", "key", "main"});
		assertEquals(2, circles.getNewApps().size());
		assertEquals("Robots Live Wallpaper", circles.getNewApps().get(0).getTitle());
		assertEquals("Friends' apps", circles.getCustomAppsTitle());

		AppSNData sn = (AppSNData) service.request("GetSNData", new String[] {"market", "SlideME", "app-id", "transformers"});
		assertEquals("https://example.org/transformers", sn.getWebLink());
	}

	@Test
	public void errorAnswersThrowTheServersCodeAndMessage() {
		CirclesWebService service = new CirclesWebService(app, null);
		ResponseException e = assertThrows(ResponseException.class, () -> service.simpleRequest("GetCirclesData",
				new String[] {"market", "GooglePlay", "app-id", "agc.Live.TransformersWallpaper", "key", "nope"}));
		// An unknown key answers with code 3.
		assertEquals(3, e.getErrorCode());
		assertEquals("Unknown key: nope", e.getMessage());

		e = assertThrows(ResponseException.class, () -> service.request("GetAds", new String[] {"market", "GooglePlay"}));
		// An unknown action answers with code 1.
		assertEquals(1, e.getErrorCode());
		assertEquals("Unknown action: GetAds", e.getMessage());
	}

	@Test
	public void rpcRequestIsAnsweredWithAnError() {
		ARPCWebService rpc = new ARPCWebService(app, null, null, "GetCirclesData") {
			@Override
			protected void xstreamConfiguration(XStream xstream) {
			}

			@Override
			protected HttpClient getHttpClient() {
				return new DefaultHttpClient();
			}
		};
		ResponseException e = assertThrows(ResponseException.class, () -> rpc.rpcRequest("Circles", "list", new Object[] {"main"}));
		assertEquals(1, e.getErrorCode());
	}
}
