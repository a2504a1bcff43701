/*
 * Tests the resource loaders behind an OGEContext. Textures are cached by asset path, and a folder
 * loads as a named group. An MTL and an OBJ text become a material and a model, and sounds are
 * registered by name. Inputs come from the app's assets or from strings made into byte streams by
 * text.
 */
package agc.AgcEngine.AgcOge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import agc.AgcEngine.AgcOge.resources.Resources;
import agc.AgcEngine.AgcOge.resources.materials.Material;
import agc.AgcEngine.AgcOge.resources.materials.MtlFilelReader;
import agc.AgcEngine.AgcOge.resources.models.Model;
import agc.AgcEngine.AgcOge.resources.models.ModelReaderObj;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ResourcesReadersTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Resources res = new OGEContext(app).getResources();

	private static InputStream text(String s) {
		// getBytes uses the platform's default charset, which is enough for these ASCII inputs.
		return new ByteArrayInputStream(s.getBytes());
	}

	@Test
	public void textureIsCachedByPath() {
		// A loaded texture has a positive id. Loading the same path again must give back that id,
		// and a different path a different one.
		int bg = res.loadTextureFromAssets("textures/bg.png");
		assertTrue(bg > 0);
		assertEquals(bg, res.loadTextureFromAssets("textures/bg.png"));
		assertNotEquals(bg, res.loadTextureFromAssets("textures/fog.png"));
	}

	@Test
	public void textureGroupFromAFolder() throws Exception {
		int[] ids = res.loadTexturesGroupFromAssets("all", "textures");
		assertEquals(app.getAssets().list("textures").length, ids.length);
		// Counts distinct ids and expects eight, so every file in the folder gets its own texture.
		assertEquals(8, new HashSet<>(Arrays.asList(Arrays.stream(ids).boxed().toArray())).size());
		// The array is kept under the group name and returned as the same instance.
		assertSame(ids, res.getTexturesGroup("all"));
	}

	@Test
	public void modelFromObjAndMtl() throws Exception {
		MtlFilelReader.readMtl(res, "textures/", text("# leaf\nnewmtl green\nKa 0.1 0.1 0.1\nKd 0 1 0.5\nmap_Kd leaf_green.png\n"));
		Material green = res.getMaterial("green");
		assertTrue(Arrays.equals(new float[]{0, 1, 0.5f}, green.diffuse));
		assertEquals(res.loadTextureFromAssets("textures/leaf_green.png"), green.texture);

		Model quad = new ModelReaderObj().loadModel(app, res, text(
				"v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nvt 0 0\nvt 1 0\nvt 1 1\nvt 0 1\nvn 0 0 1\n"
				+ "usemtl green\nf 1/1/1 2/2/1 3/3/1 4/4/1\n"));
		Model.Part part = quad.parts.get(0);
		assertSame(green, part.material);
		// The four-corner face is split into the triangles 1-2-3 and 1-3-4. That gives 6 vertices
		// of 3 floats, 6 texture pairs (12 floats) and 18 normal floats.
		assertTrue(Arrays.equals(new float[]{0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 1, 0}, part.vertices));
		assertTrue(Arrays.equals(new float[]{0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1}, part.texCoords));
		assertEquals(18, part.normals.length);
	}

	@Test
	public void soundsAreRegisteredAndAMissingOneAsZero() throws Exception {
		assertEquals(Arrays.asList("beep.wav"), Arrays.asList(app.getAssets().list("sounds")));
		res.loadSound("sounds/beep.wav", "beep");
		// A missing file is still registered under its name.
		res.loadSound("sounds/missing.wav", "missing");
		// both answer getSoundId: the wav with the pool's id, the missing one with the no-sound id 0
		assertEquals(new HashSet<>(Arrays.asList("beep", "missing")), res.getSounds().keySet());
		assertEquals(0, res.getSoundId("missing"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownMaterialThrows() throws Exception {
		// usemtl names a material that was never read, so loading the model throws.
		new ModelReaderObj().loadModel(app, res, text("v 0 0 0\nusemtl red\nf 1 1 1\n"));
	}
}
