package agc.AgcEngine.AgcOge.resources.materials;

import agc.AgcEngine.AgcOge.resources.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads an MTL file into materials of the Resources: newmtl, Ka, Kd, Ks and map_Kd (a texture
 * path relative to dir, which ends with a separator). Other statements are skipped.
 */
public class MtlFilelReader
{
    public static void readMtl(Resources resources, String dir, InputStream is) throws IOException {
        final BufferedReader in = new BufferedReader(new InputStreamReader(is));
        Material mat = null;
        for (String line; (line = in.readLine()) != null; ) {
            // An empty line gives one empty token and matches nothing.
            final String[] t = line.trim().split("\\s+");
            if (t[0].equals("newmtl")) {
                mat = new Material(t[1]);
                resources.putMaterial(t[1], mat);
            } else if (mat != null && t[0].equals("Ka")) {
                mat.ambient = rgb(t);
            } else if (mat != null && t[0].equals("Kd")) {
                mat.diffuse = rgb(t);
            } else if (mat != null && t[0].equals("Ks")) {
                mat.specular = rgb(t);
            } else if (mat != null && t[0].equals("map_Kd")) {
                // The last token is the path, so map_Kd options before it are skipped and the path
                // cannot contain spaces.
                mat.texture = resources.loadTextureFromAssets(dir + t[t.length - 1]);
            }
        }
        in.close();
    }

    private static float[] rgb(String[] t) {
        // Needs three numbers after the keyword, else it throws.
        return new float[]{Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3])};
    }
}
