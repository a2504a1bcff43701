/*
 * Creates and deletes OpenGL ES 2.0 textures from bitmaps. The asset loaders decode through
 * decodeAsset and then pass the bitmap to loadTexture, which allocates a texture name, binds it
 * and uploads the bitmap.
 */
package agc.AgcEngine.AgcOge.utils;

import agc.AgcEngine.AgcOge.resources.ResourcesUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Texture upload and delete. Needs the thread that owns the GL context.
 */
public class GLESUitls
{
    public static int loadTexture(Bitmap bmp) {
        final int[] ids = new int[1];
        // glGenTextures writes one new texture name into ids[0]. Binding it makes the parameter
        // and upload calls below apply to this texture, and it is still bound when the method
        // returns.
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        // These parameters set linear filtering without mipmaps and clamp at the edges. Only level
        // 0 is uploaded, and in ES 2.0 textures whose sides are not powers of two need both
        // clamping and no mipmaps.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Uploads the bitmap at level 0, using the bitmap's own format. The bitmap is not recycled
        // here.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
        return ids[0];
    }

    public static int loadTextureFromAssets(Context context, String path) throws IOException {
        return loadTextureFromAssets(context, path, Bitmap.Config.ARGB_8888);
    }

    public static int loadTextureFromAssets(Context context, String path, Bitmap.Config config) throws IOException {
        return loadTexture(decodeAsset(context, path, config));
    }

    /**
     * An image larger than maxGfxSize on either side is scaled down to fit, keeping its proportions.
     */
    public static int loadTextureFromAssets(Context context, String path, Bitmap.Config config, int maxGfxSize) throws IOException {
        Bitmap bmp = decodeAsset(context, path, config);
        // Example: a 4000x2000 image with maxGfxSize 1024 gets scale 0.256 and becomes 1024x512.
        // Math.max keeps a very thin side at least one pixel wide.
        final int max = Math.max(bmp.getWidth(), bmp.getHeight());
        if (max > maxGfxSize) {
            final float scale = (float) maxGfxSize / max;
            bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, (int) (bmp.getWidth() * scale)), Math.max(1, (int) (bmp.getHeight() * scale)), true);
        }
        return loadTexture(bmp);
    }

    /**
     * A square texture of size x size cut from the middle of an image file.
     */
    public static int loadTextureFromExternalImage(Context context, String path, int size) {
        return ResourcesUtils.fileToTexture(new File(path), size);
    }

    /**
     * GL silently ignores 0 and names that are not textures.
     */
    public static void deleteTexture(int texture) {
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
    }

    static Bitmap decodeAsset(Context context, String path, Bitmap.Config config) throws IOException {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        // inScaled false keeps the asset's own pixel size instead of scaling it for the screen
        // density.
        opts.inScaled = false;
        opts.inPreferredConfig = config;
        final Bitmap bmp;
        // try-with-resources closes the asset stream even when decoding throws.
        try (InputStream is = context.getAssets().open(path)) {
            bmp = BitmapFactory.decodeStream(is, null, opts);
        }
        // decodeStream returns null for data it cannot decode. Turning that into an IOException
        // gives every loader the same failure path.
        if (bmp == null) {
            throw new IOException("Not an image: " + path);
        }
        return bmp;
    }
}
