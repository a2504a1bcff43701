package agc.AgcEngine.AgcOge.resources.materials;

/**
 * A material of an MTL file: its colours (r, g, b) and its diffuse texture (GL id, 0 for none).
 */
public class Material
{
    public final String name;
    /**
     * White ambient and diffuse, black specular until the file gives Ka, Kd or Ks.
     */
    public float[] ambient = {1, 1, 1};
    public float[] diffuse = {1, 1, 1};
    public float[] specular = {0, 0, 0};
    public int texture;

    public Material(String name) {
        this.name = name;
    }
}
