package agc.AgcEngine.AgcOge.objects.configurators;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.AObjectConfigurator;
import agc.AgcEngine.AgcOge.objects.SceneObject;
import agc.AgcEngine.AgcOge.randomobjects.RandomObjectsGroup;
import agc.AgcEngine.AgcOge.utils.Parameters;

import java.util.Random;

/**
 * Gives a new object a random place in its group's area, a scale between the two values of
 * "Scale" ("min, max"), the speed "Speed" ("x, y, z", units per second) and the weight "Weight".
 * The apply*Configuration methods set these to their configured standards times a factor.
 */
public class Basic extends AObjectConfigurator
{
    /**
     * The standards never change; scale, speed and weight are the working values that configure
     * reads.
     */
    private final float[] scaleStd, speedStd;
    private final float weightStd;
    private float[] scale, speed;
    private float weight;

    public Basic(Parameters params, OGEContext context) {
        super(params, context);
        final float[] s = params.getFloats("Scale");
        // One value fixes the scale, so "2" gives min and max 2; a missing "Scale" gives 1, 1.
        scaleStd = s == null ? new float[]{1, 1} : s.length == 1 ? new float[]{s[0], s[0]} : s;
        final float[] v = params.getFloats("Speed");
        speedStd = v == null ? new float[3] : v;
        weightStd = params.getFloat("Weight", 1);
        // Sets the working values once with factor 1 so configure works before any apply call.
        applyScallingConfiguration(1);
        applySpeedConfiguration(1);
        applyWeightConfiguration(1);
    }

    @Override
    public void configure(SceneObject o, RandomObjectsGroup group) {
        final Random random = context.getRandom();
        final float[] min = group.getAreaMin(), max = group.getAreaMax();
        final float[] pos = o.getPosition();
        for (int i = 0; i < 3; i++) {
            pos[i] = min[i] + random.nextFloat() * (max[i] - min[i]);
            o.getSpeed()[i] = speed[i];
        }
        // Uniform between min and max; "1, 3" after a factor of 2 gives 2 to 6, the same on all
        // three axes.
        final float sc = scale[0] + random.nextFloat() * (scale[1] - scale[0]);
        o.getScale()[0] = o.getScale()[1] = o.getScale()[2] = sc;
        o.setWeight(weight);
    }

    public void applyScallingConfiguration(float factor) {
        // Built from the standard each time, so factors never add up: 2 then 3 gives 3 times the
        // standard.
        scale = new float[]{scaleStd[0] * factor, scaleStd[1] * factor};
    }

    public void applySpeedConfiguration(float factor) {
        speed = new float[]{speedStd[0] * factor, speedStd[1] * factor, speedStd[2] * factor};
    }

    public void applyWeightConfiguration(float factor) {
        weight = weightStd * factor;
    }
}
