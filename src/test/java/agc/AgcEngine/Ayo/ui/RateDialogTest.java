/*
 * Drives the rate dialog and the buy-pro-version dialog inside a Robolectric activity. The rate
 * tests click one dialog button, then check whether the owner activity is finishing, which intent
 * was started, and whether a later call would show the dialog again. Rate and No thanks stop later
 * showings, while Not now leaves them on. The buy-pro tests only read the texts and the web view's
 * loaded URL.
 */
package agc.AgcEngine.Ayo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import agc.AgcEngine.Ayo.views.BuyProVersionDialog;
import agc.AgcEngine.WallMesin.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
	/**
	 * One activity per test instance; the choice made in one showing is seen by the next call
	 * within the same test.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private Dialog showAndClick(int buttonId) {
		RateDialog.showIfNeededCloseOwnerActivity(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(buttonId).performClick();
		// Idling the main looper runs the work the click posted, such as dismissing the dialog and
		// finishing the activity, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private boolean showsAgain() {
		// Clearing the recorded dialog first means a non-null latest dialog can only come from
		// this call.
		ShadowDialog.reset();
		RateDialog.showIfNeeded(activity);
		return ShadowDialog.getLatestDialog() != null;
	}

	@Test
	public void rateOpensTheRateLinkAndStopsTheDialog() {
		Dialog dialog = showAndClick(R.id.dialogRate_btnRate);
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
		Intent i = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=agc.Live.TransformersWallpaper", i.getDataString());
		assertFalse(showsAgain());
		// Even when the dialog is no longer shown, the close-owner variant still finishes the
		// activity.
		RateDialog.showIfNeededCloseOwnerActivity(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noThanksStopsItNotNowKeepsIt() {
		showAndClick(R.id.dialogRate_btnNotNow);
		assertTrue(activity.isFinishing());
		assertTrue(showsAgain());
		showAndClick(R.id.dialogRate_btnNoThanks);
		assertFalse(showsAgain());
	}

	@Test
	public void buyProVersionDialogShowsItsTexts() {
		// With a null link, only the two message texts and the content view are checked.
		BuyProVersionDialog dialog = new BuyProVersionDialog(activity, R.string.LwpLockedFeatureMessage, R.string.ProVersionInfo, null);
		dialog.show();
		assertEquals(activity.getString(R.string.LwpLockedFeatureMessage), ((TextView) dialog.findViewById(android.R.id.text1)).getText().toString());
		assertEquals(activity.getString(R.string.ProVersionInfo), ((TextView) dialog.findViewById(android.R.id.text2)).getText().toString());
		assertNotNull(dialog.findViewById(android.R.id.content));
	}

	@Test
	public void buyProVersionDialogLoadsItsLink() {
		// Zero string ids with a link: the test reads the web view's last loaded URL from its
		// shadow without showing the dialog.
		BuyProVersionDialog dialog = new BuyProVersionDialog(activity, 0, 0, "https://example.org/pro");
		assertEquals("https://example.org/pro", shadowOf((WebView) dialog.findViewById(R.id.dialogBuyProVersion_webView)).getLastLoadedUrl());
	}
}
