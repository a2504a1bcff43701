/*
 * Sets the texture of one or more sprites from a single-choice list, where one option lets the
 * user supply an image. apply picks a load size and loads either the user image, whose path is
 * stored under the item's own-texture key, or an asset named by the selected key. The texture then
 * goes to every sprite listed in the comma-separated id. Checking the own option opens the
 * activity's image chooser; a picked path is saved and an update requested, so the next apply
 * loads it.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.sprite.Sprite;
import agc.AgcEngine.AgcOge.utils.GLESUitls;
import agc.AgcEngine.WallMesin.settings.SettingsActivity;

import android.graphics.Bitmap;
import android.util.Log;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.IOException;

@XStreamAlias("SpriteTexture")
public class SpriteTexture extends OptionsListItem {

    /**
     * Pixel format used when loading asset textures; the user-image load does not take it.
     */
    @XStreamAlias("config")
    @XStreamAsAttribute
    protected Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    public static String USE_OWN_TEXTURES_OPTION = "own";
    /**
     * for backgrounds objects so simple that it is possible to make image with lower resolution
     */
    @XStreamAlias("isSimpleBackground")
    @XStreamAsAttribute
    protected boolean isSimpleBackground = false;
    @XStreamOmitField
    protected String lastUsedImage;

    public SpriteTexture() {
        setTitle("@lwps_Texture");
    }

    @Override
    public void apply(OGEContext context) {
        int IMAGE_SIZE = 1024;
        String key = getSelectedKeys().get(0);

        // Only a simple background on a screen whose longer side is at most 1024 px loads at 1024;
        // a 720x1280 screen gets 2048 even when simple.
        if (isSimpleBackground && Math.max(context.getScreenWidth(), context.getScreenHeight()) <= 1024) {
            IMAGE_SIZE = 1024;
        } else {
            IMAGE_SIZE = 2048;
        }
        Log.i("IMAGE SIZE", ":-------: "+ IMAGE_SIZE );

        int texture = -1;
        if (key.equalsIgnoreCase(USE_OWN_TEXTURES_OPTION)) {
            try {
                // Path saved by the image chooser callback; if loading fails, the key falls back
                // to the first default key.
                String imagePath = getManager().getProvider().get(getOwnTextureKey(), null);
                texture = GLESUitls.loadTextureFromExternalImage(context.getContext(), imagePath, IMAGE_SIZE );
                lastUsedImage = imagePath;
            } catch (Exception ex) {
                ex.printStackTrace();
                key = defaultSelectedKeys.get(0);
            }
        }
        lastUsedImage = key;
        // Loads from assets whenever the own image gave no positive texture id, including after
        // the fallback above.
        if (texture <= 0) {
            try {
                texture = GLESUitls.loadTextureFromAssets(context.getContext(), key, bitmapConfig, IMAGE_SIZE );
            } catch (IOException e) {
                e.printStackTrace();
                // With no texture loaded, the sprites keep the ones they have.
                return;
            }
        }
        // One texture can go to several sprites: the id is split on commas and trimmed, so "a, b"
        // names a and b.
        String[] ids = getId().split(",");
        for (String id : ids) {
            id = id.trim();
            Sprite sprite = (Sprite) context.getObjects().get(id);
            // The sprite's previous texture, if positive, is deleted before the new one is set.
            if (sprite.getTexture() > 0) {
                GLESUitls.deleteTexture(sprite.getTexture());
            }
            sprite.setTexture(texture);
        }
    }

    @Override
    protected void onItemClick(String option, boolean checked) {
        // Only checking the own option opens the chooser; other options and unchecking do nothing
        // here.
        if (checked && option.equalsIgnoreCase(USE_OWN_TEXTURES_OPTION)) {
            SettingsActivity.getInstance().imageChooser(new SettingsActivity.ImageChooserCallback() {
                @Override
                public void onSuccess(String imagePath) {
                    Log.i("SpriteTexture: ", "success: " + imagePath);
                    if (imagePath != null) {
                        // Saved under the item key plus .own; the update request makes the next
                        // apply load it.
                        getManager().getProvider().put(getOwnTextureKey(), imagePath);
                        getManager().requestUpdate();
                    }
                }

                @Override
                public void onError(String errorMessage, int errorCode) {
                    Log.d("SpriteTexture: ", "error: " + errorMessage + " error_code: " + errorCode);
                }

                @Override
                public void onCancel() {
                    Log.d("SpriteTexture: ", "OnCancel");
                }
            });
        }
    }

    /**
     * For key "tex" this gives "tex.own".
     */
    protected String getOwnTextureKey() {
        return getKey() + ".own";
    }
}
