/*
 * Tests the app's scene as its Renderer sets it up: named objects, random object groups with
 * configurators and behaviours, and world wind. It also checks how group objects are made and
 * moved as dt advances time. The random seed is fixed before initialize, so generated objects come
 * out the same on every run. Helpers fetch a group and its first configurator, which is Basic.
 * still stops the wind and gives new objects zero speed, so only behaviours move them.
 */
package agc.AgcEngine.AgcOge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import agc.AgcEngine.AgcOge.configuration.ConfigurationReader;
import agc.AgcEngine.AgcOge.objects.SceneObject;
import agc.AgcEngine.AgcOge.objects.behaviours.Rotation;
import agc.AgcEngine.AgcOge.objects.configurators.Basic;
import agc.AgcEngine.AgcOge.objects.configurators.RandomModelTexture;
import agc.AgcEngine.AgcOge.objects.sprite.Sprite;
import agc.AgcEngine.AgcOge.randomobjects.RandomObjectsGroup;
import agc.Live.TransformersWallpaper.Renderer;
import agc.Live.TransformersWallpaper.Snowflake2D;
import agc.Live.TransformersWallpaper.SnowflakeSpiral;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {
	private OGEContext ctx;

	/** The app's scene, read by its Renderer. */
	@Before
	public void readAppScene() {
		ctx = new OGEContext(RuntimeEnvironment.getApplication());
		// Set before initialize so that random draws during setup are fixed as well.
		ctx.getRandom().setSeed(7);
		new Renderer(RuntimeEnvironment.getApplication(), null).initialize(ctx);
	}

	private RandomObjectsGroup group(String id) {
		return ctx.getRandomObjects().getGroup(id);
	}

	private Basic basic(String id) {
		// Every group the tests use has a Basic configurator first, as
		// appAssetsBuildObjectsAndGroups checks.
		return (Basic) group(id).getConfigurators().get(0);
	}

	/** Stops the wind and makes new objects of the group still, so only behaviours move them. */
	private RandomObjectsGroup still(String id) {
		ctx.getWorld().setWind(new float[3]);
		// The speed factor applies to objects made later, not to ones already made.
		basic(id).applySpeedConfiguration(0);
		return group(id);
	}

	@Test
	public void appAssetsBuildObjectsAndGroups() {
		Sprite fog = (Sprite) ctx.getObjects().get("fog");
		assertEquals(ctx.getResources().getTexture("fog"), fog.getTexture());
		assertTrue(((Sprite) ctx.getObjects().get("bg")).getTexture() > 0);
		assertNotEquals(fog.getTexture(), ctx.getResources().getTexture("bg"));
		for (String id : new String[]{"leaves", "fireflies", "glowworms", "snowfall", "snowfall.2d", "snowfall.3d"}) {
			assertTrue(id, group(id).getConfigurators().get(0) instanceof Basic);
			assertTrue(id, group(id).getObjectPrototypes().get(0).getTexture() > 0);
		}
		assertSame(ctx.getResources().getObjectPrototype("leaf"), group("leaves").getObjectPrototypes().get(0));
		assertTrue(group("leaves").getStandartBehaviours().get(0) instanceof Rotation);
		assertTrue(group("snowfall.2d").getStandartBehaviours().get(0) instanceof Snowflake2D);
		assertTrue(group("snowfall.3d").getStandartBehaviours().get(0) instanceof SnowflakeSpiral);
		RandomModelTexture rmt = (RandomModelTexture) group("leaves").getConfigurators().get(1);
		assertEquals(Arrays.asList(ctx.getResources().getTexture("leaf.green"), ctx.getResources().getTexture("leaf.red")), rmt.getTextureIDs());
		assertTrue(Arrays.equals(new float[]{30, 0, 0}, ctx.getWorld().getWindStd()));
	}

	@Test(expected = IllegalArgumentException.class)
	public void missingConfigurationThrowsUnchecked() {
		new ConfigurationReader(ctx).readSceneConfigurationFromAssets("none.xml");
	}

	@Test
	public void enabledGroupMakesObjectsAtItsIntensityAndTheyMove() {
		RandomObjectsGroup snow = still("snowfall");
		ctx.dt(500);
		ctx.dt(500);
		// One second gives 20 objects, so the group makes 20 a second, and the next 50 ms add
		// exactly one.
		assertEquals(20, snow.getObjects().size());
		basic("snowfall").applySpeedConfiguration(1);
		ctx.dt(50);
		List<SceneObject> objects = snow.getObjects();
		assertEquals(21, objects.size());
		SceneObject still = objects.get(0), moving = objects.get(20);
		float[] a = still.getPosition().clone(), b = moving.getPosition().clone();
		ctx.dt(40);
		assertTrue(Arrays.equals(a, still.getPosition()));
		// The newest object keeps full speed and drops 8 units in 40 ms, which is 200 a second.
		// The first, made at factor 0, does not move.
		assertEquals(b[1] - 8, moving.getPosition()[1], 1e-3);
	}

	@Test
	public void disabledGroupMakesAndShowsNone() {
		RandomObjectsGroup snow = group("snowfall");
		ctx.dt(100);
		assertTrue(snow.getObjects().size() > 0);
		snow.setEnabled(false);
		// Disabling removes the existing objects at once, and none are made while it stays
		// disabled.
		assertEquals(0, snow.getObjects().size());
		ctx.dt(1000);
		assertEquals(0, snow.getObjects().size());
		snow.setEnabled(true);
		ctx.dt(100);
		// 100 ms at 20 a second gives the 2 expected objects.
		assertEquals(2, snow.getObjects().size());
	}

	@Test
	public void windMovesObjectsByAirDensityOverWeight() {
		RandomObjectsGroup snow = still("snowfall");
		ctx.dt(100);
		SceneObject o = snow.getObjects().get(0);
		float[] p = o.getPosition().clone();
		ctx.getWorld().setWind(new float[]{30, 0, 10});
		ctx.getWorld().setDensity(2);
		ctx.dt(100);
		// The 6 and the 2 equal wind × density × 0.1 s (30 × 2 × 0.1 and 10 × 2 × 0.1), which is
		// density over a weight of 1. The zero y wind leaves y unchanged.
		assertEquals(p[0] + 6, o.getPosition()[0], 1e-3);
		assertEquals(p[1], o.getPosition()[1], 1e-3);
		assertEquals(p[2] + 2, o.getPosition()[2], 1e-3);
	}

	@Test
	public void basicFactorsChangeNewObjects() {
		RandomObjectsGroup leaves = group("leaves");
		Basic basic = basic("leaves");
		basic.applyScallingConfiguration(2);
		basic.applySpeedConfiguration(1.5f);
		basic.applyWeightConfiguration(3);
		ctx.dt(900);
		// Two steps, 1 s in all, so at least one leaf exists to inspect.
		ctx.dt(100);
		SceneObject leaf = leaves.getObjects().get(0);
		assertEquals(-180, leaf.getSpeed()[1], 1e-3);
		assertEquals(6, leaf.getWeight(), 1e-3);
		float s = leaf.getScale()[0];
		// With factors 1.5, 3 and 2, the expected -180, 6 and 60 to 120 imply a base speed of
		// -120, a weight of 2 and a scale of 30 to 60.
		assertTrue(s >= 60 && s <= 120);
	}

	@Test
	public void leavesTurnByTheirRotation() {
		RandomObjectsGroup leaves = still("leaves");
		ctx.dt(1000);
		SceneObject first = leaves.getObjects().get(0);
		float r = first.getRotation()[2];
		ctx.dt(500);
		// The first leaf turns 18 degrees in 500 ms, which is 36 degrees a second about z.
		assertEquals(r - Math.toRadians(18), first.getRotation()[2], 1e-4);
		// as the app's RotationSpeed setting changes it: the live one and the objects made after
		Rotation rotation = (Rotation) leaves.getStandartBehaviours().get(0);
		rotation.getParams().put("Rotation", "0, 0, -90");
		rotation.init(new float[]{0, 0, -90}, null);
		ctx.dt(500);
		SceneObject second = leaves.getObjects().get(1);
		r = second.getRotation()[2];
		float r1 = first.getRotation()[2];
		ctx.dt(500);
		assertEquals(r - Math.toRadians(45), second.getRotation()[2], 1e-4);
		// After the change the second leaf turns 45 degrees per 500 ms (90 a second), while the
		// first leaf keeps its old 18.
		assertEquals(r1 - Math.toRadians(18), first.getRotation()[2], 1e-4);
	}

	@Test
	public void snowflakesSwingAndCircle() {
		RandomObjectsGroup flat = still("snowfall.2d"), spiral = still("snowfall.3d");
		ctx.dt(500);
		SceneObject f = flat.getObjects().get(0), s = spiral.getObjects().get(0);
		float[] fp = f.getPosition().clone(), sp = s.getPosition().clone();
		float fr = f.getRotation()[2];
		ctx.dt(300);
		// Snowflake2D: swings on a circle of R 40 in x and y and turns about z
		assertNotEquals(fp[0], f.getPosition()[0], 1e-3);
		assertTrue(Math.abs(f.getPosition()[0] - fp[0]) <= 80);
		assertEquals(fp[2], f.getPosition()[2], 1e-3);
		assertNotEquals(fr, f.getRotation()[2], 1e-3);
		// SnowflakeSpiral: circles in x and z on R 50, one turn a second, so half a turn in 500 ms
		ctx.dt(200);
		double chord = Math.hypot(s.getPosition()[0] - sp[0], s.getPosition()[2] - sp[2]);
		assertEquals(sp[1], s.getPosition()[1], 1e-3);
		// Measured 500 ms after sp was taken, which is half a turn, so the chord is the full
		// diameter of 100.
		assertEquals(2 * 50, chord, 0.05);
	}
}
