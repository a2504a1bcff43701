/*
 * Sets the speed of a random-objects group from a seekbar; the slider value divided by ten goes to
 * the speed setup of the group's first configurator, cast to Basic.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.configurators.Basic;
import agc.AgcEngine.AgcOge.randomobjects.RandomObjectsGroup;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RGSpeed")
public class RGSpeed extends SeekbarItem {

    public RGSpeed() {
        setTitle("@lwps_RGSpeed");
    }

    @Override
    public void updateSeekbarDescription(int value) {
        // Value 15 shows 150% and passes 1.5.
        setSeekBarDescription((value * 10) + "%");
    }

    @Override
    public void apply(OGEContext context) {
        RandomObjectsGroup rog = context.getRandomObjects().getGroup(getId());
        ((Basic) rog.getConfigurators().get(0)).applySpeedConfiguration(value / 10.0f);
    }
}
