package agc.AgcEngine.WallMesin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.context.ASceneBehaviour;
import agc.AgcEngine.AgcOge.context.eyescrolling.EyePositionCenteredScroller;
import agc.AgcEngine.AgcOge.context.eyescrolling.EyeViewDirectionScroller;
import agc.AgcEngine.AgcOge.context.onoffsetchangedbehaviours.OffsetEyeScroller;
import agc.AgcEngine.AgcOge.context.ontouchbehaviours.EyeScroller;

import android.content.Context;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OGEWallpaperTest {

	/**
	 * Keeps the renderer the engine makes in a static field, so the test can reach it.
	 */
	public static class TestWallpaper extends OGEWallpaper {
		public static TestRenderer renderer;

		@Override
		public WallpaperRenderer getNewRenderer(OGEWallpaper wallpaper) {
			return renderer = new TestRenderer(this, wallpaper);
		}
	}

	public static class TestRenderer extends WallpaperRenderer {
		public int initializations, updates, lastDT;

		TestRenderer(Context context, OGEWallpaper wallpaper) {
			super(context, wallpaper);
		}

		@Override
		public void initialize(OGEContext context) {
			initializations++;
			// With these settings a 10 px drag moves the eye's x by 100, as
			// engineDrivesItsRenderer expects.
			EyeScroller drag = new EyeScroller(new EyePositionCenteredScroller(1000, 0, 1000, 0));
			drag.setSensitivityByFullSize(100);
			context.getOnTouchBehaviours().add(drag);
			// An offset of 0.25 turns the eye's x direction to 20, as engineDrivesItsRenderer
			// expects.
			context.getOnOffsetChangedBehaviours().add(new OffsetEyeScroller(null, new EyeViewDirectionScroller(40, 0, 40, 0)));
			context.getSceneBehaviours().add(new ASceneBehaviour() {
				@Override
				public void dt(OGEContext context, long globalTime, int dtMS, float dt) {
					lastDT = dtMS;
				}
			});
		}

		@Override
		public void update() {
			updates++;
		}
	}

	private WallpaperService.Engine engine;
	private TestRenderer r;

	@Before
	public void startEngine() {
		engine = Robolectric.setupService(TestWallpaper.class).onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		r = TestWallpaper.renderer;
		// onSurfaceCreated already runs once here, before each test.
		engine.onVisibilityChanged(true);
		r.onSurfaceCreated(null, null);
	}

	@Test
	public void engineDrivesItsRenderer() {
		// A second surface creation does not initialize the scene again, so the count stays 1.
		r.onSurfaceCreated(null, null);
		assertEquals(1, r.initializations);
		OGEContext ctx = r.getOgeContext();
		assertSame(r.getContext(), ctx.getContext());
		r.onSurfaceChanged(null, 480, 800);
		assertEquals(800, ctx.getScreenHeight());

		// update runs on the first frame only. After that it runs again only when requested, and
		// the request takes effect on a later frame, not at the call.
		r.onDrawFrame(null);
		r.onDrawFrame(null);
		assertEquals(1, r.updates);
		OGEWallpaper.requestUpdate();
		assertEquals(1, r.updates);
		r.onDrawFrame(null);
		r.onDrawFrame(null);
		assertEquals(2, r.updates);

		// 120 ms on the looper clock shows up as a frame dt of 120 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
		r.onDrawFrame(null);
		assertEquals(120, r.lastDT);

		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		engine.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110, 100, 0));
		engine.onOffsetsChanged(1, 0, 0.25f, 0, -720, 0);
		// Touch and offset changes reach the eye on the next frame, not when the events arrive.
		assertEquals(0, ctx.getEye().getPosition()[0], 0);
		r.onDrawFrame(null);
		assertEquals(100, ctx.getEye().getPosition()[0], 0.01);
		assertEquals(20, ctx.getEye().getDirection()[0], 0.01);

		// Once the engine is hidden and destroyed, requestUpdate no longer reaches this renderer,
		// so updates stays 2.
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		OGEWallpaper.requestUpdate();
		r.onDrawFrame(null);
		assertEquals(2, r.updates);
	}

	@Test
	public void hiddenTimeIsNotPlayed() {
		r.onDrawFrame(null);
		engine.onVisibilityChanged(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		r.onDrawFrame(null);
		assertTrue(r.lastDT <= 40);
	}
}
