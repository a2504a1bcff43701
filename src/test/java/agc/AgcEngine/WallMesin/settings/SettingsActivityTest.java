/*
 * Robolectric tests for the settings screen, which builds its rows from the inline XML tree and
 * keeps values in shared preferences named "test". Each test first starts a wallpaper engine so
 * that every settings change can be counted as one renderer update at the next frame. Tests set
 * the static work type, then open the activity; its manager is built from the XML and that work
 * type on first use. Helpers find a row by category index and child index, click it, and let the
 * main looper run so that the dialog it opens can be read. The tests cover stored values and
 * changes, restoring defaults, PRO locking, the own-image chooser with permission granted, denied
 * or cancelled, and ads.
 */
package agc.AgcEngine.WallMesin.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import agc.AgcEngine.Ayo.ads.IActivityAdsManager;
import agc.AgcEngine.WallMesin.EWorkType;
import agc.AgcEngine.WallMesin.OGEWallpaperTest;
import agc.AgcEngine.WallMesin.R;
import agc.AgcEngine.WallMesin.ads.GPSAdsManager;
import agc.AgcEngine.WallMesin.settings.items.EditTextItem;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * Category 0, "World", holds five rows in order: cb, sb, single, multi and et (row indexes 0
	 * to 4). Category 1 is PRO-only and holds one row. The SpriteTexture item is the third child
	 * of the layout, at index 2, outside any category. SPName "test" is the name that provider()
	 * opens.
	 */
	static final String XML = "<SettingsConf><SPName>test</SPName><Settings>"
			+ "<Category title='World'><Childs>"
			+ "<CheckBoxItem key='cb' title='Check' checked='true'/>"
			+ "<FPS key='sb' title='Seek' defaultValue='5' min='1' max='10'/>"
			+ "<OptionsList key='single' title='Single' type='SINGLE'><Options>"
			+ "<Option id='a' title='A' checked='true'/><Option id='b' title='B'/></Options></OptionsList>"
			+ "<OptionsList key='multi' title='Multi' type='MULTI'><Options>"
			+ "<Option id='a' title='A' checked='true'/><Option id='b' title='B'/></Options></OptionsList>"
			+ "<EditText key='et' title='Edit' defaultValue='hello'/>"
			+ "</Childs></Category>"
			+ "<Category title='Pro' availability='PRO'><Childs><CheckBoxItem key='pro' title='Pro' checked='false'/></Childs></Category>"
			+ "<SpriteTexture key='bg' id='bg' title='Background'><Options>"
			+ "<Option id='textures/bg.png' title='Default' checked='true'/><Option id='own' title='Own'/></Options></SpriteTexture>"
			+ "</Settings></SettingsConf>";

	/** The screen as an app's subclass gives it: its settings tree and Google ads. */
	public static class TestSettings extends SettingsActivity {
		/**
		 * Static because Robolectric creates the activity from its class, so a test can only pass
		 * the work type in before open(). It is read once, when the manager is first built.
		 */
		static EWorkType workType;
		SettingsManager manager;

		@Override
		protected SettingsManager getSettingsManager() {
			// The manager is built once per activity instance. Later calls, such as the lookup by
			// key in the first test, get the same manager and so the same items that back the
			// rows.
			if (manager == null) {
				SettingsConf conf = new SettingsReader().read(new ByteArrayInputStream(XML.getBytes()));
				manager = new SettingsManager(this);
				manager.setProvider(new SPSettingsProvider(this, conf.spName));
				manager.setSettings(conf.settingsItems);
				manager.setWorkType(workType);
				manager.init();
			}
			return manager;
		}

		@Override
		protected IActivityAdsManager createAdsManager() {
			// The banner unit id is checked in adsBannerIsPlacedAndInterstitialProceeds: the
			// banner's AdView must carry "banner-unit".
			return new GPSAdsManager("banner-unit", "interstitial-unit");
		}

		@Override
		protected boolean displayAds() {
			return true;
		}
	}

	private OGEWallpaperTest.TestRenderer renderer;

	@Before
	public void startWallpaper() {
		// The static field keeps its value across tests, and proItemsAreLockedUnderFreeWorkType
		// sets FREE. Resetting it here makes every other test start under PRO.
		TestSettings.workType = EWorkType.PRO;
		WallpaperService.Engine engine = Robolectric.setupService(OGEWallpaperTest.TestWallpaper.class).onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		// The renderer is taken from TestWallpaper's static field once the engine exists. Starting
		// the surface here gives updates() frames to count.
		renderer = OGEWallpaperTest.TestWallpaper.renderer;
		renderer.onSurfaceCreated(null, null);
	}

	/** Updates the wallpaper made at its next frame. */
	private int updates() {
		// Each frame reports the running count of updates. The tests expect it to grow by one
		// after the changes made since the previous frame.
		renderer.onDrawFrame(null);
		return renderer.updates;
	}

	private TestSettings open() {
		return Robolectric.buildActivity(TestSettings.class).setup().get();
	}

	private ISettingsProvider provider() {
		// The provider opens the same preferences name that the XML's SPName gives the activity.
		// Reads and writes here therefore see the activity's own store.
		return new SPSettingsProvider(RuntimeEnvironment.getApplication(), "test");
	}

	/** The row of the n-th item in the category at index cat. */
	private View row(Activity a, int cat, int n) {
		// Layout children are categories, and each category keeps its item rows under
		// android.R.id.content. For example, row(a, 0, 1) is the seek bar row "sb".
		ViewGroup category = (ViewGroup) ((ViewGroup) a.findViewById(R.id.lwpSettings_layout)).getChildAt(cat);
		return ((ViewGroup) category.findViewById(android.R.id.content)).getChildAt(n);
	}

	private Dialog clickRow(View row) {
		row.performClick();
		// Posted work, such as showing the dialog, runs only once the looper is idle. Without
		// this, getLatestDialog could return an older dialog or null.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/** The option rows of an open list dialog. */
	private ViewGroup options(Dialog dialog) {
		return (ViewGroup) dialog.findViewById(R.id.lwpSettings_listLayout);
	}

	@Test
	public void rowsShowStoredValuesAndStoreChanges() {
		// The stored values differ from the XML defaults (cb false vs true, sb 7 vs 5, single b vs
		// a, et "stored" vs "hello"). This shows the rows read the store rather than the defaults.
		provider().put("cb", false);
		provider().put("sb", 7);
		provider().put("single", new String[] {"b"});
		provider().put("et", "stored");
		TestSettings a = open();
		ViewGroup root = (ViewGroup) a.findViewById(R.id.lwpSettings_layout);
		// The three children are the two categories and the sprite-texture row.
		assertEquals(3, root.getChildCount());
		assertEquals("World", ((TextView) root.getChildAt(0).findViewById(android.R.id.title)).getText().toString());
		assertEquals("Seek", ((TextView) row(a, 0, 1).findViewById(android.R.id.text1)).getText().toString());
		// The baseline count after loading; the steps below each expect exactly one more.
		int updates = updates();

		CheckBox cb = (CheckBox) row(a, 0, 0).findViewById(android.R.id.checkbox);
		assertFalse(cb.isChecked());
		row(a, 0, 0).performClick();
		assertTrue(cb.isChecked());
		assertTrue(provider().getBoolean("cb", false));
		assertEquals(++updates, updates());

		SeekBar sb = (SeekBar) row(a, 0, 1).findViewById(R.id.lwpSettings_seekbar);
		// The progress is the value minus min: stored 7 with min 1 gives 6. In the other
		// direction, setProgress(2) stores 2 + 1 = 3.
		assertEquals(6, sb.getProgress());
		assertEquals("7", ((TextView) row(a, 0, 1).findViewById(android.R.id.hint)).getText().toString());
		sb.setProgress(2);
		assertEquals(3, provider().getInt("sb", 0));
		assertEquals(++updates, updates());

		Dialog single = clickRow(row(a, 0, 2));
		CompoundButton radioB = (CompoundButton) options(single).getChildAt(1).findViewById(R.id.lwpSettings_radio);
		assertTrue(radioB.isChecked());
		// A SINGLE list shows a radio button on each option and hides its checkbox.
		assertEquals(View.GONE, options(single).getChildAt(1).findViewById(R.id.lwpSettings_checkbox).getVisibility());
		options(single).getChildAt(0).performClick();
		// Choosing in a SINGLE list closes the dialog and stores only the chosen id.
		assertFalse(single.isShowing());
		assertArrayEquals(new String[] {"a"}, provider().getStrings("single", null));
		assertEquals(++updates, updates());

		Dialog multi = clickRow(row(a, 0, 3));
		assertTrue(((CompoundButton) options(multi).getChildAt(0).findViewById(R.id.lwpSettings_checkbox)).isChecked());
		options(multi).getChildAt(1).performClick();
		// A MULTI dialog stays open, and each click toggles one id: "b" is added to give {a, b},
		// then "a" is removed to give {b}.
		assertTrue(multi.isShowing());
		assertArrayEquals(new String[] {"a", "b"}, provider().getStrings("multi", null));
		options(multi).getChildAt(0).performClick();
		assertArrayEquals(new String[] {"b"}, provider().getStrings("multi", null));
		// Both toggles happened before this frame, and the test expects them to count as a single
		// update.
		assertEquals(++updates, updates());

		AlertDialog edit = (AlertDialog) clickRow(row(a, 0, 4));
		EditTextItem item = (EditTextItem) a.getSettingsManager().getSettingsItemByKey("et");
		assertEquals("stored", item.getEditText().getText().toString());
		item.getEditText().setText("typed");
		edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the positive button's handling finish before the store is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("typed", provider().get("et", null));
		assertEquals(++updates, updates());
	}

	@Test
	public void restoreDefaultsAsksThenResetsEveryItem() {
		TestSettings a = open();
		// Moves every item away from its default. "et" is changed in the store directly, not
		// through its dialog.
		row(a, 0, 0).performClick();
		((SeekBar) row(a, 0, 1).findViewById(R.id.lwpSettings_seekbar)).setProgress(8);
		options(clickRow(row(a, 0, 2))).getChildAt(1).performClick();
		options(clickRow(row(a, 0, 3))).getChildAt(1).performClick();
		provider().put("et", "typed");

		// The restore button only opens a confirmation; the positive answer is what resets the
		// items.
		a.findViewById(R.id.lwpSettings_restoreDefaultSettingsBtn).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ISettingsProvider p = provider();
		assertTrue(p.getBoolean("cb", false));
		assertEquals(5, p.getInt("sb", 0));
		assertArrayEquals(new String[] {"a"}, p.getStrings("single", null));
		assertArrayEquals(new String[] {"a"}, p.getStrings("multi", null));
		assertEquals("hello", p.get("et", null));
		// Besides the stored value, the checkbox row on screen must also show the restored
		// default.
		assertTrue(((CheckBox) row(a, 0, 0).findViewById(android.R.id.checkbox)).isChecked());
	}

	@Test
	public void proItemsAreLockedUnderFreeWorkType() {
		// Set before open() because the manager reads the work type only when it is built.
		TestSettings.workType = EWorkType.FREE;
		TestSettings a = open();
		View pro = row(a, 1, 0);
		assertEquals(View.VISIBLE, pro.findViewById(R.id.lwpSettings_lockIcon).getVisibility());
		assertFalse(pro.findViewById(android.R.id.checkbox).isEnabled());
		// Clicking a locked row shows a dialog with the locked-feature message and leaves the
		// stored value at its default of false.
		Dialog offer = clickRow(pro);
		assertEquals(a.getString(R.string.LwpLockedFeatureMessage), ((TextView) offer.findViewById(android.R.id.text1)).getText().toString());
		assertFalse(provider().getBoolean("pro", false));
		// Only rows in the PRO category get the lock icon.
		assertEquals(View.GONE, row(a, 0, 0).findViewById(R.id.lwpSettings_lockIcon).getVisibility());

		TestSettings.workType = EWorkType.PRO;
		// A new activity builds a new manager under PRO, so the same row now toggles from false to
		// true and stores it.
		a = open();
		row(a, 1, 0).performClick();
		assertTrue(provider().getBoolean("pro", false));
	}

	private View spriteTextureRow(Activity a) {
		// The sprite-texture row is a direct child of the layout, not inside a category, so row()
		// cannot reach it.
		return ((ViewGroup) a.findViewById(R.id.lwpSettings_layout)).getChildAt(2);
	}

	@Test
	public void ownImageIsChosenWithStoragePermission() throws Exception {
		// With the permission granted beforehand, choosing the "own" option (index 1) opens the
		// chooser dialog without a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		TestSettings a = open();
		options(clickRow(spriteTextureRow(a))).getChildAt(1).performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		chooser.findViewById(R.id.dlgImageChooserType_gallery).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File image = File.createTempFile("own", ".png");
		// The picked file's absolute path is stored under the item's id followed by ".own", here
		// "bg.own".
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		assertEquals(image.getAbsolutePath(), provider().get("bg.own", null));
	}

	@Test
	public void dismissingTheImageChooserCancelsTheChoice() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		final boolean[] cancelled = {false};
		// The chooser is opened directly with a callback, bypassing the sprite-texture row.
		open().imageChooser(new SettingsActivity.ImageChooserCallback() {
			public void onSuccess(String imagePath) {
			}
			public void onError(String reason, int occuringRequestCode) {
			}
			public void onCancel() {
				cancelled[0] = true;
			}
		});
		// Cancelling the dialog must reach onCancel once the looper has run.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cancelled[0]);
	}

	@Test
	public void ownImageIsNotStoredWhenPermissionIsDenied() {
		// No permission is granted here, so choosing "own" must request READ_EXTERNAL_STORAGE.
		TestSettings a = open();
		options(clickRow(spriteTextureRow(a))).getChildAt(1).performClick();
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
		// The test delivers the denial by hand, using the screen's own request code.
		a.onRequestPermissionsResult(SettingsActivity.REQUEST_PERMISSION_RC__IMAGE_CHOOSER,
				new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		// The latest dialog has no gallery button, so no chooser was opened after the denial.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.dlgImageChooserType_gallery));
		assertNull(provider().get("bg.own", null));
	}

	@Test
	public void adsBannerIsPlacedAndInterstitialProceeds() {
		TestSettings a = open();
		ViewGroup banner = (ViewGroup) a.findViewById(R.id.lwpActivity_bannerBottom);
		assertEquals("banner-unit", ((AdView) banner.getChildAt(0)).getAdUnitId());
		assertFalse(a.isFirstRun());
		final boolean[] proceeded = {false};
		// With no interstitial loaded, the runnable must run before showInterstitialAd returns for
		// the assertion below to hold.
		a.getAdsManager().showInterstitialAd(a, new Runnable() {
			public void run() {
				proceeded[0] = true;
			}
		});
		assertTrue(proceeded[0]);
	}
}
