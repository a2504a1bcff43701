/*
 * The Launcher and Settings screens are each laid out at a fixed 480x800, printed by a depth-first
 * walk of their view tree and drawn into a PNG. Native graphics mode makes Robolectric paint real
 * pixels into those bitmaps. For the wallpaper, the engine's renderer is read by reflection and
 * driven by hand: the surface is created and sized, then 60 frames are drawn, each after 50 ms of
 * main-looper time, with a short drag at frame 30. The scene's eye, named objects and six
 * random-object groups are printed after the last frame.
 */
package agc.AgcEngine.WallMesin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.SceneObject;
import agc.AgcEngine.AgcOge.randomobjects.RandomObjectsGroup;
import agc.Live.TransformersWallpaper.Launcher;
import agc.Live.TransformersWallpaper.Settings;
import agc.Live.TransformersWallpaper.Wallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app with Robolectric as its host, doing the device's part: opens the Launcher and
 * Settings screens, prints what they show and saves each as a PNG under target/app-run, then runs
 * the Wallpaper service's engine (surface, frames, a touch) and prints its scene.
 * Run with: mvn -B -q test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
	/**
	 * Relative to the working directory the test runs in; mkdirs creates it when missing.
	 */
	static final File OUT = new File("target/app-run");

	@Test
	public void run() throws Exception {
		OUT.mkdirs();
		show("Launcher", Robolectric.buildActivity(Launcher.class).setup().get());
		show("Settings", Robolectric.buildActivity(Settings.class).setup().get());

		System.out.println("== Wallpaper");
		// setupService builds and creates the service, and the engine's own onCreate is called by
		// hand because nothing else drives it here.
		WallpaperService.Engine engine = Robolectric.setupService(Wallpaper.class).onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		// The renderer is a private field of the engine, read by reflection so frames can be drawn
		// directly with null GL arguments.
		Field field = engine.getClass().getDeclaredField("renderer");
		field.setAccessible(true);
		WallpaperRenderer renderer = (WallpaperRenderer) field.get(engine);
		// The engine is made visible before the surface and first frame, in the order a device
		// would show the wallpaper.
		engine.onVisibilityChanged(true);
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 480, 800);
		// 60 frames of 50 ms make 3 s of scene time, and i == 30 puts the touch at 1.5 s, as the
		// printed summary says.
		for (int i = 0; i < 60; i++) {
			if (i == 30) {
				// Down, a move 60 px right and 20 px down, then up make one short drag starting at
				// the screen center.
				engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
				engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 420, 0));
				engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 420, 0));
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			renderer.onDrawFrame(null);
		}
		OGEContext scene = renderer.getOgeContext();
		System.out.println("after 3 s with a touch at 1.5 s, screen 480x800, eye at " + Arrays.toString(scene.getEye().getPosition()));
		for (Map.Entry<String, SceneObject> o : scene.getObjects().entrySet()) {
			System.out.println("object " + o.getKey() + (o.getValue().isVisible() ? " shown" : " hidden") + " at " + Arrays.toString(o.getValue().getPosition()));
		}
		// Each id must name an existing group, since the result is used without a null check.
		for (String id : new String[] {"leaves", "fireflies", "glowworms", "snowfall", "snowfall.2d", "snowfall.3d"}) {
			RandomObjectsGroup g = scene.getRandomObjects().getGroup(id);
			System.out.println("group " + id + ": " + g.getObjects().size() + " objects"
					+ (g.getObjects().isEmpty() ? "" : ", first at " + Arrays.toString(g.getObjects().get(0).getPosition())));
		}
	}

	/** Prints the screen's texts and controls and saves it as target/app-run/NAME.png. */
	private void show(String name, Activity activity) throws Exception {
		System.out.println("== " + name);
		View root = activity.getWindow().getDecorView();
		// Exact 480x800 specs fix the layout to the size of the bitmap drawn below.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Drawing the decor view paints the whole window, background included, into the bitmap.
		root.draw(new Canvas(bitmap));
		File png = new File(OUT, name.toLowerCase() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A non-empty file shows that the encoder wrote the image.
		assertTrue(png.length() > 0);
		System.out.println("saved " + png.getPath());
	}

	private void print(View v) {
		// Views that are invisible or gone are skipped together with all their descendants.
		if (v.getVisibility() != View.VISIBLE) return;
		// CompoundButton is tested before TextView because it extends TextView; in the other order
		// it would print without its check state.
		if (v instanceof CompoundButton) {
			System.out.println((((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + ((CompoundButton) v).getText());
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		} else if (v instanceof SeekBar) {
			System.out.println("[" + ((SeekBar) v).getProgress() + " of " + ((SeekBar) v).getMax() + "]");
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
