/*
 * Drives an OGEContext sized 480 by 800 with touch, wallpaper offset, time, gyroscope and
 * double-tap input, then checks where the eye ends up. Each test adds a behaviour to one of the
 * context's lists and feeds events through onTouch, onOffsetChanged, dt or shadow sensor events.
 * It then reads the eye's position or direction. The setup builds a new context before every test,
 * so behaviours and eye state never carry over between tests.
 */
package agc.AgcEngine.AgcOge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import agc.AgcEngine.AgcOge.context.eyescrolling.EyePositionCenteredScroller;
import agc.AgcEngine.AgcOge.context.eyescrolling.EyePositionScroller;
import agc.AgcEngine.AgcOge.context.eyescrolling.EyePositionTimeScroller;
import agc.AgcEngine.AgcOge.context.eyescrolling.EyeViewDirectionScroller;
import agc.AgcEngine.AgcOge.context.gyroscope.GyroScroller;
import agc.AgcEngine.AgcOge.context.onoffsetchangedbehaviours.MoveEyeHorizontal;
import agc.AgcEngine.AgcOge.context.onoffsetchangedbehaviours.OffsetEyeScroller;
import agc.AgcEngine.AgcOge.context.ontouchbehaviours.EyeScroller;
import agc.AgcEngine.AgcOge.context.ontouchbehaviours.OpenActivityOnDoubleTap;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class InputTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private OGEContext ctx;

	@Before
	public void portrait() {
		ctx = new OGEContext(app);
		// Portrait size; offsetsMoveTheEyeByOrientation later swaps it to landscape.
		ctx.setScreenSize(480, 800);
	}

	/**
	 * Arguments are downTime, eventTime, action, x, y and metaState; downTime stays 0 for every
	 * event.
	 */
	private static MotionEvent touch(long time, int action, float x, float y) {
		return MotionEvent.obtain(0, time, action, x, y, 0);
	}

	private float eyeX() {
		return ctx.getEye().getPosition()[0];
	}

	@Test
	public void touchDragMovesTheEye() {
		EyeScroller scroller = new EyeScroller(new EyePositionScroller(1000, 0, 500, 0));
		// Converts millimetres to pixels through the display's xdpi, as mm / 25.4 inches times
		// dpi, which the next assertion checks.
		float full = ctx.getSizeConverter().toPX("200mm");
		assertEquals(200 * app.getResources().getDisplayMetrics().xdpi / 25.4f, full, 1e-3);
		// Dragging the full size spans the whole 1000-unit range, so a quarter of it gives 250.
		scroller.setSensitivityByFullSize(full);
		ctx.getOnTouchBehaviours().add(scroller);
		ctx.onTouch(touch(0, MotionEvent.ACTION_DOWN, 10, 10));
		ctx.onTouch(touch(10, MotionEvent.ACTION_MOVE, 10 + full / 4, 10));
		assertEquals(250, eyeX(), 0.01);
		// Three full sizes would be 3000 units; the eye stops at the range maximum of 1000.
		ctx.onTouch(touch(20, MotionEvent.ACTION_MOVE, 10 + 3 * full, 10));
		assertEquals(1000, eyeX(), 0.01);
		// a new drag goes on from there; reverseX of a centred one moves the other way
		ctx.getOnTouchBehaviours().set(0, new EyeScroller(new EyePositionCenteredScroller(1000, 0, 500, 0), true));
		ctx.onTouch(touch(30, MotionEvent.ACTION_DOWN, 500, 10));
		ctx.onTouch(touch(40, MotionEvent.ACTION_MOVE, 600, 10));
		// This scroller gets no sensitivity call, and the test expects the 100 px drag to the
		// right to give -100.
		assertEquals(-100, eyeX(), 0.01);
	}

	@Test
	public void offsetsMoveTheEyeByOrientation() {
		OffsetEyeScroller offset = new OffsetEyeScroller(null, new EyePositionScroller(1000, 400, 500, 200));
		ctx.getOnOffsetChangedBehaviours().add(offset);
		ctx.onOffsetChanged(0.5f, 0.25f);
		// Offsets 0.5 and 0.25 of the ranges 1000 and 400 give 500 and 100. The landscape run
		// below expects half of each.
		assertArrayEquals(new float[]{500, 100, 0}, ctx.getEye().getPosition(), 0.01f);
		ctx.setScreenSize(800, 480);
		ctx.onOffsetChanged(0.5f, 0.25f);
		assertArrayEquals(new float[]{250, 50, 0}, ctx.getEye().getPosition(), 0.01f);

		ctx.getOnOffsetChangedBehaviours().set(0, new MoveEyeHorizontal(1000, 600));
		ctx.onOffsetChanged(1, 1);
		// At offset 1 the test expects this behaviour to put x at 600 and the other coordinates at
		// 0.
		assertArrayEquals(new float[]{600, 0, 0}, ctx.getEye().getPosition(), 0.01f);
	}

	@Test
	public void viewDirectionTurnsAndCenterReturns() {
		ctx.getOnOffsetChangedBehaviours().add(new OffsetEyeScroller(null, new EyeViewDirectionScroller(30, 20, 60, 40), true));
		ctx.getOnOffsetChangedBehaviours().add(new MoveEyeHorizontal(1000, 600));
		ctx.onOffsetChanged(0, 1);
		// Both behaviours see each offset: the flagged view scroller turns the eye to 15 and 10,
		// while x offset 0 leaves the position at 0.
		assertArrayEquals(new float[]{15, 10}, ctx.getEye().getDirection(), 0.01f);
		assertEquals(0, eyeX(), 0.01);
		ctx.onOffsetChanged(0.25f, 1);
		assertEquals(250, eyeX(), 0.01);
		// center zeroes both the direction and the position.
		ctx.getEye().center();
		assertArrayEquals(new float[]{0, 0}, ctx.getEye().getDirection(), 0f);
		assertArrayEquals(new float[3], ctx.getEye().getPosition(), 0f);
	}

	@Test
	public void timeScrollsBackAndForth() {
		ctx.getSceneBehaviours().add(new EyePositionTimeScroller(new EyePositionScroller(1000, 0, 500, 0), 0.4f, 0));
		// With 1 s steps, the eye is expected to rise by 400 a second, hold at 800, fall back to 0
		// and rise again.
		float[] expected = {400, 800, 800, 400, 0, 400};
		for (float x : expected) {
			ctx.dt(1000);
			assertEquals(x, eyeX(), 0.01);
		}
	}

	@Test
	public void gyroscopeReadingsScrollWhileObserved() {
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sm);
		Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
		shadow.addSensor(gyro);
		// Registering an observer makes the provider a sensor listener; unregistering by class
		// removes it again, as the last assertion checks.
		ctx.getGyroscopeDataProvider().registerObserver(new GyroScroller(ctx, new EyePositionScroller(1000, 0, 500, 0)));
		assertTrue(shadow.hasListener(ctx.getGyroscopeDataProvider()));
		// Each reading is a turn of pi/4 rad/s about y. Timestamps are nanoseconds, so the two
		// events are one second apart and the test expects x at 500.
		float[] turn = {0, (float) (Math.PI / 4), 0};
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro).setValues(turn).setTimestamp(1_000_000_000L).build());
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro).setValues(turn).setTimestamp(2_000_000_000L).build());
		assertEquals(500, eyeX(), 0.1);
		ctx.getGyroscopeDataProvider().unregisterObserver(GyroScroller.class);
		assertFalse(shadow.hasListener(ctx.getGyroscopeDataProvider()));
	}

	@Test
	public void doubleTapStartsTheActivityAndASingleTapDoesNot() {
		ctx.getOnTouchBehaviours().add(new OpenActivityOnDoubleTap("agc.Live.TransformersWallpaper.Settings"));
		ctx.onTouch(touch(0, MotionEvent.ACTION_DOWN, 100, 100));
		ctx.onTouch(touch(50, MotionEvent.ACTION_UP, 100, 100));
		assertNull(shadowOf(app).getNextStartedActivity());
		// This down comes 950 ms after the last up, so it does not pair with the first tap.
		ctx.onTouch(touch(1000, MotionEvent.ACTION_DOWN, 100, 100));
		assertNull(shadowOf(app).getNextStartedActivity());
		// 150 ms and 4 px after the previous down, this down counts as a double tap.
		ctx.onTouch(touch(1150, MotionEvent.ACTION_DOWN, 104, 100));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("agc.Live.TransformersWallpaper.Settings", started.getComponent().getClassName());
		// Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK on
		// Android.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// far apart is two single taps
		ctx.onTouch(touch(2000, MotionEvent.ACTION_DOWN, 100, 100));
		// Only 100 ms apart, but 300 px and 500 px away, so no activity starts.
		ctx.onTouch(touch(2100, MotionEvent.ACTION_DOWN, 400, 600));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
