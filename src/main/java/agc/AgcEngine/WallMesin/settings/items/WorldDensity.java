package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * World air density settings item class
 * Makes xml serializable and sets the air density from user's select
 * @see agc.AgcEngine.WallMesin.settings.items.SeekbarItem
 *
 */
@XStreamAlias("WorldDensity")
public class WorldDensity extends SeekbarItem {

    public WorldDensity() {
        setTitle("@lwps_WorldAirDensity");
    }

    @Override
    public void updateSeekbarDescription(int value) {
        setSeekBarDescription(""+(value*10)+"%");
    }

    @Override
    public void apply(OGEContext ogeContext) {
        // Density is the seekbar value over ten, so 10 sets 1.0 and 3 sets 0.3.
        ogeContext.getWorld().setDensity((getValue()/10.0f));
    }
}
