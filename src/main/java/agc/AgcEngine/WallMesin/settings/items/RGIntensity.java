/*
 * Scales one random-objects group's intensity from a seekbar, the group being found by this item's
 * id.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.randomobjects.RandomObjectsGroup;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RGIntensity")
public class RGIntensity extends SeekbarItem {

    public RGIntensity() {
        setTitle("@lwps_RGIntensity");
    }

    @Override
    public void updateSeekbarDescription(int value) {
        setSeekBarDescription((value * 10) + "%");
    }

    @Override
    public void apply(OGEContext context) {
        RandomObjectsGroup rog = context.getRandomObjects().getGroup(getId());
        // Each step is a tenth of the standard intensity: value 10 keeps it, value 5 halves it.
        rog.setIntensity(rog.getIntensityStd() * value / 10.0f);
    }
}
