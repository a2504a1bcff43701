/*
 * Prepares asset images as square bitmaps ready to be uploaded as textures.
 */
package agc.AgcEngine.AgcOge.utils;

import agc.AgcEngine.AgcOge.resources.ResourcesUtils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

public class BitmapTools
{
    /**
     * An asset image center-cropped to forceSize x forceSize.
     */
    public static Bitmap assetsImgToTexture(Context context, String path, int forceSize) throws IOException {
        // decodeAsset decodes the image unscaled in ARGB_8888 before the crop, and throws
        // IOException when the asset is not an image.
        return ResourcesUtils.bmpToTexture(GLESUitls.decodeAsset(context, path, Bitmap.Config.ARGB_8888), forceSize);
    }
}
