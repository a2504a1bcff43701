/*
 * Loads bitmaps for the settings screens: `getIcon` decodes an asset by path, and `getPreview`
 * decodes an image file scaled down for a thumbnail. Each method returns null when the source
 * cannot be opened or decoded.
 */
package agc.AgcEngine.WallMesin.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Tool class for loading settings icons and image previews
 *
 */
public class SettingsTools{
	
	/**
	 * Divisor the String overload of `getPreview` uses to scale down the longest side of the
	 * image.
	 */
	public static final int IMG_THUMB_SIZE = 128;
	
	/**
	 * The asset stream is closed by try-with-resources; an `IOException` (for example, a missing
	 * asset) is printed and null is returned.
	 */
	public static Bitmap getIcon(Context context, String icon) {
		Bitmap result = null;
		try (InputStream is = context.getAssets().open (icon)) {
			result = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * A string that does not parse as a URI is printed and yields null, without reaching the file
	 * decode.
	 */
	public static Bitmap getPreview(Context context, String uri) {
		Bitmap result = null;
		try {
			result = getPreview (context,  new URI(uri), IMG_THUMB_SIZE);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}
		
	/**
	 * Decodes in two passes: the first reads only the dimensions, and the second decodes pixels
	 * with a sample size taken from them. `thumbSize` must be nonzero, or the division throws.
	 */
	public static Bitmap getPreview (Context context, URI uri, int thumbSize) {
		Bitmap bitmap = null;
	    File image = new File (uri);
	
	    BitmapFactory.Options bounds = new BitmapFactory.Options();
	    bounds.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(image.getPath(), bounds);
	    
	    // The reported dimensions are -1 when the file cannot be decoded, so no second pass is
	    // tried.
	    if ((bounds.outWidth == -1) || (bounds.outHeight == -1))
	        bitmap = null;
	    else {
		    int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight
		            : bounds.outWidth;
		
		    BitmapFactory.Options opts = new BitmapFactory.Options();
		    // For example, a 1024x768 image with `thumbSize` 128 gives 1024 / 128 = 8, which
		    // decodes to about 128x96. An image smaller than `thumbSize` gives 0, which the
		    // decoder treats as 1 (full size).
		    opts.inSampleSize = originalSize / thumbSize;
		    bitmap = BitmapFactory.decodeFile(image.getPath(), opts);
	    }
	    return bitmap;
	}
}
