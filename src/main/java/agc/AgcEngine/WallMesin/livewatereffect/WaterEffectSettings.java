/*
 * Maps settings items onto fields of the scene's RandomDropsSceneBehaviour: three switches and
 * three seek bars. Each apply looks the behaviour up again, so the scene must have live water;
 * without it get returns null and apply throws.
 */
package agc.AgcEngine.WallMesin.livewatereffect;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.WallMesin.settings.items.CheckBoxItem;
import agc.AgcEngine.WallMesin.settings.items.SeekbarItem;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The settings items of the live water; each sets its value on the scene's water.
 */
public class WaterEffectSettings
{
    @XStreamAlias("WaterEffectEnabled")
    public static class WaterEffectEnabled extends CheckBoxItem {
        @Override
        public void apply(OGEContext context) {
            // Off stops random and touch drops alike, since addDrop returns at once while
            // disabled.
            RandomDropsSceneBehaviour.get(context).enabled = getState();
        }
    }

    @XStreamAlias("WaterEffectOnlyOnTap")
    public static class WaterEffectOnlyOnTap extends CheckBoxItem {
        @Override
        public void apply(OGEContext context) {
            // Only drag drops stop; a first touch still adds one.
            RandomDropsSceneBehaviour.get(context).onlyOnTap = getState();
        }
    }

    @XStreamAlias("WaterEffectRandomDrops")
    public static class WaterEffectRandomDrops extends CheckBoxItem {
        @Override
        public void apply(OGEContext context) {
            // Turning this off also drops the fraction of a drop already built up for the next
            // frame.
            RandomDropsSceneBehaviour.get(context).randomDrops = getState();
        }
    }

    /**
     * A drop's strength in tenths.
     */
    @XStreamAlias("WaterEffectWavePower")
    public static class WaterEffectWavePower extends SeekbarItem {
        @Override
        public void apply(OGEContext context) {
            // A seek bar value of 10 gives strength 1, the behaviour's default.
            RandomDropsSceneBehaviour.get(context).wavePower = getValue() / 10.0f;
        }
    }

    /**
     * The detail of the ripple grid the renderer draws.
     */
    @XStreamAlias("WaterEffectDetalizationLevel")
    public static class WaterEffectDetalizationLevel extends SeekbarItem {
        @Override
        public void apply(OGEContext context) {
            RandomDropsSceneBehaviour.get(context).detalizationLevel = getValue();
        }
    }

    /**
     * The most drops alive at once.
     */
    @XStreamAlias("WaterPoints")
    public static class WaterPoints extends SeekbarItem {
        @Override
        public void apply(OGEContext context) {
            // A lower limit takes effect on the next added drop, which trims the oldest down to
            // it.
            RandomDropsSceneBehaviour.get(context).maxPoints = getValue();
        }
    }
}
