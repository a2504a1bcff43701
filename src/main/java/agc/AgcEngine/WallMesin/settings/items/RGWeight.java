/*
 * Sets the weight of a random-objects group from a seekbar, passing a tenth of the value to the
 * first configurator cast to Basic; no title is set here.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.configurators.Basic;
import agc.AgcEngine.AgcOge.randomobjects.RandomObjectsGroup;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RGWeight")
public class RGWeight extends SeekbarItem {

    @Override
    public void updateSeekbarDescription(int value) {
        setSeekBarDescription((value * 10) + "%");
    }

    @Override
    public void apply(OGEContext context) {
        // The factor is value / 10, so 3 gives 0.3.
        RandomObjectsGroup rog = context.getRandomObjects().getGroup(getId());
        ((Basic) rog.getConfigurators().get(0)).applyWeightConfiguration(getValue() / 10.0f);
    }
}
