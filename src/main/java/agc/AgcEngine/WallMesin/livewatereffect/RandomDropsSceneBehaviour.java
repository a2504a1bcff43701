package agc.AgcEngine.WallMesin.livewatereffect;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.context.ASceneBehaviour;

import java.util.ArrayList;
import java.util.List;

/**
 * The live water of a scene: its live drops and its settings. Each frame retires drops older
 * than DROP_LIFE ms and, while random drops are on, adds RANDOM_DROPS per second at random places
 * of the screen. The constructor argument is unused (callers pass null).
 */
public class RandomDropsSceneBehaviour extends ASceneBehaviour
{
    public static final int DROP_LIFE = 3000;
    public static final float RANDOM_DROPS = 2;

    /**
     * A drop: its place on the screen (pixels), the scene time it fell at (ms) and its strength.
     */
    public static class Drop
    {
        public final float x, y, strength;
        public final long time;

        Drop(float x, float y, long time, float strength) {
            this.x = x;
            this.y = y;
            this.time = time;
            this.strength = strength;
        }
    }

    private final List<Drop> drops = new ArrayList<Drop>();
    private long time;
    private float toDrop;
    /**
     * Package-private: WaterEffectSettings writes these fields.
     */
    boolean enabled = true, onlyOnTap, randomDrops = true;
    float wavePower = 1;
    int detalizationLevel = 1, maxPoints = 10;

    public RandomDropsSceneBehaviour(Object params) {
    }

    /**
     * The water of the scene, or null if it has none.
     */
    public static RandomDropsSceneBehaviour get(OGEContext context) {
        return context.getSceneBehaviour(RandomDropsSceneBehaviour.class);
    }

    @Override
    public void dt(OGEContext context, long globalTime, int dtMS, float dt) {
        time = globalTime;
        // Drops are kept in time order, so expired drops are always at the head.
        while (!drops.isEmpty() && time - drops.get(0).time > DROP_LIFE) {
            drops.remove(0);
        }
        // Fractional drops carry over between frames. At 2 per second and 16 ms frames, one drop
        // falls about every 31 frames; turning drops off clears the carry.
        toDrop = enabled && randomDrops ? toDrop + RANDOM_DROPS * dt : 0;
        for (; toDrop >= 1; toDrop--) {
            addDrop(context.getRandom().nextFloat() * context.getScreenWidth(), context.getRandom().nextFloat() * context.getScreenHeight());
        }
    }

    /**
     * Adds a drop of the wave power now, retiring the oldest past the most drops alive; nothing
     * while the effect is off.
     */
    public void addDrop(float x, float y) {
        if (!enabled) {
            return;
        }
        // Stamped with the last frame's globalTime, so the list stays in time order.
        drops.add(new Drop(x, y, time, wavePower));
        // A maxPoints of 0 keeps no drops.
        while (drops.size() > maxPoints) {
            drops.remove(0);
        }
    }

    public List<Drop> getDrops() {
        // Returns the live list itself, not a copy.
        return drops;
    }
}
