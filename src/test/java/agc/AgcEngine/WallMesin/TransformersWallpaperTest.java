/*
 * Runs the Transformers wallpaper engine on the app's real assets and settings and drives it by
 * frames and touches. It checks scene building, fog wiping and fogging up again, water drops from
 * touches and at random, and that the Settings screen changes the running scene. Each test starts
 * the wallpaper fresh with its random generator seeded, so drop counts repeat. Time advances only
 * through frame, which idles the main looper for the given milliseconds and then draws one frame.
 * Settings change either directly through the shared SettingsManager with check, or by clicking
 * the Settings screen's views.
 */
package agc.AgcEngine.WallMesin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.SceneObject;
import agc.AgcEngine.AgcOge.objects.behaviours.Rotation;
import agc.AgcEngine.WallMesin.foggedglasseffect.FoggedGlassBehaviour;
import agc.AgcEngine.WallMesin.livewatereffect.RandomDropsSceneBehaviour;
import agc.AgcEngine.WallMesin.settings.SettingsManager;
import agc.AgcEngine.WallMesin.settings.items.CheckBoxItem;
import agc.Live.TransformersWallpaper.API;
import agc.Live.TransformersWallpaper.Settings;
import agc.Live.TransformersWallpaper.Snowflake2D;
import agc.Live.TransformersWallpaper.Wallpaper;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The app: its Wallpaper service's engine on the real assets and settings, and its Settings screen. */
@RunWith(RobolectricTestRunner.class)
public class TransformersWallpaperTest {
	private WallpaperService.Engine engine;
	/**
	 * Renderer read by reflection from the engine; tests draw frames on it directly.
	 */
	private WallpaperRenderer r;
	/**
	 * Scene context, read only after the surface has been created and sized.
	 */
	private OGEContext ctx;

	/** Starts the wallpaper as the device would: engine made, surface made and sized, a first frame. */
	@Before
	public void startWallpaper() throws Exception {
		Field settings = API.class.getDeclaredField("settings");
		settings.setAccessible(true);
		settings.set(null, null); // API keeps one manager per process; each test has a new application
		engine = Robolectric.setupService(Wallpaper.class).onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		Field f = engine.getClass().getDeclaredField("renderer");
		f.setAccessible(true);
		r = (WallpaperRenderer) f.get(engine);
		r.onSurfaceCreated(null, null);
		r.onSurfaceChanged(null, 480, 800);
		ctx = r.getOgeContext();
		// Seed 3 fixes the random sequence that the asserted drop counts depend on.
		ctx.getRandom().setSeed(3);
		// frame(0) draws once without moving the looper clock.
		frame(0);
	}

	private void frame(int ms) {
		// Scene time passes only through idleFor, so ms is the time the next frame sees;
		// frame(500) twice makes one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		r.onDrawFrame(null);
	}

	private void touch(int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void drag(float x0, float x1, float y) {
		touch(MotionEvent.ACTION_DOWN, x0, y);
		// Four moves at quarters of the way: a drag from 100 to 380 moves through 170, 240, 310
		// and 380.
		for (int i = 1; i <= 4; i++) touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y);
		touch(MotionEvent.ACTION_UP, x1, y);
	}

	private SettingsManager settings() {
		return API.getSettings(RuntimeEnvironment.getApplication());
	}

	private void check(String key, boolean state) {
		((CheckBoxItem) settings().getSettingsItemByKey(key)).updateState(state);
	}

	/**
	 * Maps a point on the 480x800 surface to a cell of the SIZE by SIZE alpha map, stored row by
	 * row: row from y, column from x.
	 */
	private float fogAt(float x, float y) {
		int n = FoggedGlassBehaviour.SIZE;
		return FoggedGlassBehaviour.get(ctx).getAlphaMap()[(int) (y * n / 800) * n + (int) (x * n / 480)];
	}

	@Test
	public void engineBuildsTheSceneFromTheAssetsAndAdvancesIt() {
		Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage("agc.Live.TransformersWallpaper");
		ServiceInfo service = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA).get(0).serviceInfo;
		assertEquals(Wallpaper.class.getName(), service.name);
		assertEquals(R.xml.lwp_settings_widget, service.metaData.getInt(WallpaperService.SERVICE_META_DATA));
		// A positive texture id means the background sprite's texture was loaded.
		assertTrue(((agc.AgcEngine.AgcOge.objects.sprite.Sprite) ctx.getObjects().get("bg")).getTexture() > 0);
		frame(500);
		frame(500);
		// After one second each group must have an object, and that object must move within the
		// next 100 ms frame.
		for (String id : new String[]{"snowfall", "snowfall.2d", "snowfall.3d", "leaves", "fireflies"}) {
			List<SceneObject> objects = ctx.getRandomObjects().getGroup(id).getObjects();
			assertFalse(id, objects.isEmpty());
			SceneObject o = objects.get(0);
			float[] p = o.getPosition().clone();
			frame(100);
			assertFalse(id, Arrays.equals(p, o.getPosition()));
		}
	}

	@Test
	public void dragWipesTheFogWhichFogsUpAgain() {
		// Fog starts at alpha 0.8 across the glass.
		assertEquals(0.8f, fogAt(240, 400), 1e-6);
		drag(100, 380, 400);
		frame(10);
		// The drag along y 400 passed x 240 and 370, so those cells are cleared, while the cell at
		// y 200 keeps its fog.
		assertEquals(0, fogAt(240, 400), 0.01);
		assertEquals(0, fogAt(370, 400), 0.01);
		assertEquals(0.8f, fogAt(240, 200), 1e-6);
		frame(8000); // fogging speed 5: 0.05 alpha per second
		// From 0 at 0.05 per second, 8 s brings the cell to 0.4; another 9 s would give 0.85, yet
		// it ends at 0.8, the starting level.
		assertEquals(0.4f, fogAt(240, 400), 0.01);
		frame(9000);
		assertEquals(0.8f, fogAt(240, 400), 1e-6);
	}

	@Test
	public void touchesLetDropsFallAndOnlyOnTapKeepsDragsDry() {
		// Random drops are off, so only touches add drops here.
		check("waterEffect.randomDrops", false);
		frame(10);
		List<RandomDropsSceneBehaviour.Drop> drops = RandomDropsSceneBehaviour.get(ctx).getDrops();
		touch(MotionEvent.ACTION_DOWN, 120, 300);
		frame(10);
		// A touch down adds one drop at the touch point with strength 1.
		assertEquals(1, drops.size());
		assertEquals(120, drops.get(0).x, 0);
		assertEquals(1, drops.get(0).strength, 0);
		touch(MotionEvent.ACTION_MOVE, 150, 300);
		frame(10);
		// A move while touching adds a second drop.
		assertEquals(2, drops.size());
		check("waterEffect.onlyOnTap", true);
		frame(10);
		drag(100, 300, 500);
		frame(10);
		// With only-on-tap on, the whole drag adds just one drop.
		assertEquals(3, drops.size());
		// After 3.1 s every drop has faded out of the list.
		frame(3100);
		assertTrue(drops.isEmpty());
	}

	@Test
	public void randomDropsComeAndGoWhileOn() {
		List<RandomDropsSceneBehaviour.Drop> drops = RandomDropsSceneBehaviour.get(ctx).getDrops();
		frame(1000);
		// With seed 3, one second of random drops gives two; after 3.5 s more the first has gone
		// and seven remain.
		assertEquals(2, drops.size());
		RandomDropsSceneBehaviour.Drop first = drops.get(0);
		for (int i = 0; i < 7; i++) frame(500);
		assertFalse(drops.contains(first));
		assertEquals(7, drops.size());
		// With random drops off, the existing drops expire within 3.5 s and none replace them.
		check("waterEffect.randomDrops", false);
		frame(3500);
		assertTrue(drops.isEmpty());
	}

	@Test
	public void withTheEffectsOffTouchesChangeNothing() {
		// With both effects off, the fog object is hidden, a drag leaves the alpha map unchanged
		// and no drops appear.
		check("fog.enabled", false);
		check("waterEffect.enabled", false);
		frame(10);
		float[] fog = FoggedGlassBehaviour.get(ctx).getAlphaMap().clone();
		drag(100, 380, 400);
		frame(1000);
		assertFalse(ctx.getObjects().get("fog").isVisible());
		assertTrue(Arrays.equals(fog, FoggedGlassBehaviour.get(ctx).getAlphaMap()));
		assertTrue(RandomDropsSceneBehaviour.get(ctx).getDrops().isEmpty());
	}

	/**
	 * A category row holds its items inside the child with id android.R.id.content.
	 */
	private ViewGroup category(ViewGroup rows, int i) {
		return (ViewGroup) rows.getChildAt(i).findViewById(android.R.id.content);
	}

	/** Opens a list setting's dialog from its row and returns the rows of the list. */
	private ViewGroup openList(ViewGroup row) {
		// Idling lets the click's dialog appear before the latest dialog is read.
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		return (ViewGroup) dialog.findViewById(R.id.lwpSettings_listLayout);
	}

	private boolean checked(ViewGroup list, int i) {
		return ((CompoundButton) list.getChildAt(i).findViewById(R.id.lwpSettings_checkbox)).isChecked();
	}

	@Test
	public void settingsScreenChangesTheRunningWallpaper() {
		Settings activity = Robolectric.buildActivity(Settings.class).setup().get();
		ViewGroup rows = activity.findViewById(R.id.lwpSettings_layout);
		// Row 0 is the FastConfig list and rows 1 to 8 are categories, row 1 being Fireflies.
		assertEquals(9, rows.getChildCount());
		assertEquals("Fireflies", ((TextView) rows.getChildAt(1).findViewById(android.R.id.title)).getText().toString());

		frame(1000);
		assertFalse(ctx.getRandomObjects().getGroup("fireflies").getObjects().isEmpty());
		category(rows, 1).getChildAt(0).performClick(); // fireflies.enabled
		// The click writes the preference at once into the TransformersWallpaper shared
		// preferences.
		assertFalse(activity.getSharedPreferences("TransformersWallpaper", 0).getBoolean("fireflies.enabled", true));
		// After the change is drawn and a further second passes, the fireflies group holds no
		// objects.
		frame(10);
		frame(1000);
		assertTrue(ctx.getRandomObjects().getGroup("fireflies").getObjects().isEmpty());

		ViewGroup list = openList((ViewGroup) rows.getChildAt(0)); // FastConfig
		assertEquals(6, list.getChildCount());
		// In the FastConfig list, entry 0 is fireflies and entry 1 is fog, each checked to match
		// its current state; a click toggles it.
		assertFalse(checked(list, 0));
		assertTrue(checked(list, 1));
		list.getChildAt(1).performClick(); // fog off
		list.getChildAt(0).performClick(); // fireflies on
		assertFalse(((CheckBoxItem) settings().getSettingsItemByKey("fog.enabled")).getState());
		assertTrue(((CheckBoxItem) settings().getSettingsItemByKey("fireflies.enabled")).getState());
		frame(10);
		assertFalse(ctx.getObjects().get("fog").isVisible());

		((SeekBar) category(rows, 3).getChildAt(1).findViewById(R.id.lwpSettings_seekbar)).setProgress(10); // rotation speed 10
		((SeekBar) category(rows, 2).getChildAt(2).findViewById(R.id.lwpSettings_seekbar)).setProgress(4); // 2D size 5
		((SeekBar) category(rows, 7).getChildAt(0).findViewById(R.id.lwpSettings_seekbar)).setProgress(5); // wind 5
		// Progress maps to settings with an offset or scale: leaves rotation 10 gives -90 about z,
		// 2D progress 4 gives size 5 with radius 50, and wind progress 5 gives 15 on x.
		frame(10);
		// The first standard behaviour of each group carries the new setting.
		Rotation rotation = (Rotation) ctx.getRandomObjects().getGroup("leaves").getStandartBehaviours().get(0);
		assertEquals("0, 0, -90.0", rotation.getParams().getString("Rotation"));
		assertEquals(50, ((Snowflake2D) ctx.getRandomObjects().getGroup("snowfall.2d").getStandartBehaviours().get(0)).getR(), 1e-4);
		assertEquals(15, ctx.getWorld().getWind()[0], 1e-4);

		// Category 8's first item is the scroll types list; entry 3 selects scrolling by touch.
		list = openList((ViewGroup) category(rows, 8).getChildAt(0)); // ScrollTypes
		list.getChildAt(3).performClick(); // touch
		frame(10);
		// Right after the change the eye sits at x 0, and a drag must then move it by more than 1.
		assertEquals(0, ctx.getEye().getPosition()[0], 0);
		drag(100, 300, 400);
		frame(10);
		assertNotEquals(0, ctx.getEye().getPosition()[0], 1);
	}
}
