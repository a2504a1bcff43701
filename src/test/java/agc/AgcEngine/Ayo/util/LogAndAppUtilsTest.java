/*
 * Checks that the app's Log wrapper drops messages below its logging level and drops everything
 * when output is off, by reading Robolectric's captured log. It also checks AppUtils label, icon
 * and pro-version lookups against the app's own resources.
 */
package agc.AgcEngine.Ayo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import agc.AgcEngine.WallMesin.R;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogAndAppUtilsTest {

	/**
	 * Log's level and output type are static, so they are restored after each test to keep later
	 * tests unaffected.
	 */
	@After
	public void restoreLog() {
		Log.setOutputType(Log.OUTPUT__DEFAULT);
		Log.setLogingLevel(Log.LOGING_LEVEL__ALL);
	}

	/**
	 * Logs one message through each of i, d and e, then returns what reached the captured log for
	 * tag t, in order; d passes the warnings-and-errors level, so it counts as a warning.
	 */
	private List<String> logged(int level) {
		ShadowLog.clear();
		Log.setLogingLevel(level);
		Log.i("t", "info");
		Log.d("t", "warning");
		Log.e("t", "error");
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("t")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void logFiltersByLevel() {
		assertEquals("[info, warning, error]", logged(Log.LOGING_LEVEL__ALL).toString());
		assertEquals("[warning, error]", logged(Log.LOGING_LEVEL__WARNINGS_ERRORS).toString());
		assertEquals("[error]", logged(Log.LOGING_LEVEL__ONLY_ERRORS).toString());
		assertEquals("[]", logged(Log.LOGING_LEVEL__NOTHING).toString());
		// With output set to none, nothing is captured even at the all level, so output type wins
		// over level.
		Log.setOutputType(Log.OUTPUT__NONE);
		assertEquals("[]", logged(Log.LOGING_LEVEL__ALL).toString());
	}

	@Test
	public void appUtils() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("Transformers Live Wallpaper", AppUtils.getAppLabel(app));
		assertEquals(R.drawable.icon_wallpaper, AppUtils.getAppIcon(app));
		assertEquals(R.drawable.icon_wallpaper, AppUtils.getIconResIdByName(app, "icon_wallpaper", 5));
		// An unknown name returns the caller's fallback, 5 here.
		assertEquals(5, AppUtils.getIconResIdByName(app, "no_such_icon", 5));
		assertFalse(AppUtils.isProVersion(app));
	}
}
