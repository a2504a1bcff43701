/*
 * Drives one sprite and a set of random-objects groups from a list of options. The values of each
 * option name groups that stay enabled only while that option is checked. The value of each
 * checked option names an asset texture to load onto the sprite found by this item's id; with
 * several checked, the last one that loads wins.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.sprite.Sprite;
import agc.AgcEngine.AgcOge.randomobjects.RandomObjectsGroup;
import agc.AgcEngine.AgcOge.utils.GLESUitls;
import agc.AgcEngine.WallMesin.settings.SettingsListOption;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.IOException;

@XStreamAlias("SpriteTextureWithEffects")
public class SpriteTextureWithEffects extends OptionsListItem {

    @Override
    public void apply(OGEContext context) {
        for (SettingsListOption item : getOptions()) {
            if (item.getValues() != null) {
                for (String groupID : item.getValues()) {
                    RandomObjectsGroup rog = context.getRandomObjects().getGroup(groupID);
                    // Group ids with no matching group are skipped.
                    if (rog != null) {
                        rog.setEnabled(item.isChecked());
                    }
                }
            }

            // Unchecked options only switch their groups off.
            if (!item.isChecked()) {
                continue;
            }
            // Each checked option replaces the sprite's texture; the previous one is deleted only
            // once the new one has loaded.
            Sprite sprite = (Sprite) context.getObjects().get(getId());
            // A failed load leaves the sprite's current texture in place.
            try {
                int texture = GLESUitls.loadTextureFromAssets(context.getContext(), item.getValue());
                if (sprite.getTexture() > 0) {
                    GLESUitls.deleteTexture(sprite.getTexture());
                }
                sprite.setTexture(texture);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
