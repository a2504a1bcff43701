/*
 * Turns bitmaps into square GL textures of a given side: the image is scaled so its shorter side
 * equals that size, centre-cropped to a square, then uploaded through GLESUitls.
 */
package agc.AgcEngine.AgcOge.resources;

import agc.AgcEngine.AgcOge.utils.GLESUitls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class ResourcesUtils
{
    /**
     * Example: a 200x100 bitmap with size 64 gives cropSize 100 and scale 0.64, scales to 128x64,
     * then crops 64x64 from x 32, y 0. A bitmap already size×size is returned as the same object.
     */
    public static Bitmap bmpToTexture(final Bitmap baseBmp, int size)
    {
        Bitmap bmp = baseBmp;
        if(baseBmp.getWidth() != size || baseBmp.getHeight() != size) {
            final int cropSize = Math.min(baseBmp.getWidth(), baseBmp.getHeight());
            final float scale = (float) size / cropSize;
            bmp = Bitmap.createScaledBitmap(bmp, (int)(scale * bmp.getWidth()), (int)(scale * bmp.getHeight()), false);
            bmp = Bitmap.createBitmap(bmp, (bmp.getWidth()- size) / 2, (bmp.getHeight() - size) / 2, size, size, null, false);
        }
        return bmp;
    }

    /**
     * inScaled false keeps the file's own pixel dimensions, with no density scaling, before the
     * square crop.
     */
    public static int fileToTexture(File f, int size)
    {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        final Bitmap bmp = BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
        return GLESUitls.loadTexture(ResourcesUtils.bmpToTexture(bmp, size));
    }


}
