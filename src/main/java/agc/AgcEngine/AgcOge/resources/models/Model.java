package agc.AgcEngine.AgcOge.resources.models;

import agc.AgcEngine.AgcOge.resources.materials.Material;

import java.util.ArrayList;
import java.util.List;

/**
 * A triangle mesh in parts, one per material, each with flat arrays for drawing without indices:
 * vertices (x, y, z), texture coordinates (u, v) and normals (x, y, z) per triangle corner.
 */
public class Model
{
    public static class Part
    {
        public final Material material;
        /**
         * Three floats per corner for vertices and normals, two for texCoords; one triangle holds
         * 9 vertex floats and 6 texCoords.
         */
        public float[] vertices, texCoords, normals;

        public Part(Material material) {
            this.material = material;
        }
    }

    public final List<Part> parts = new ArrayList<>();
}
