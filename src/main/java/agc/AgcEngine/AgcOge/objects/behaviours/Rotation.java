package agc.AgcEngine.AgcOge.objects.behaviours;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.ASceneObjectBehaviour;
import agc.AgcEngine.AgcOge.objects.SceneObject;
import agc.AgcEngine.AgcOge.utils.Parameters;

/**
 * Turns its object at the angles per second (degrees, "x, y, z") of its "Rotation" parameter.
 */
public class Rotation extends ASceneObjectBehaviour
{
    public final static String ATTR_ROTATION = "Rotation";

    private final float[] speed = new float[3];

    public Rotation(Parameters params, OGEContext context) {
        super(params, context);
        // Without a "Rotation" parameter the speeds stay zero and the object never turns; with
        // one, it needs at least three values.
        final float[] angles = params.getFloats(ATTR_ROTATION);
        if (angles != null) {
            init(angles, null);
        }
    }

    /**
     * Sets the angles per second (degrees). The second argument is unused (callers pass null).
     */
    public void init(float[] angles, Object params) {
        for (int i = 0; i < 3; i++) {
            // Kept in radians so dt can add speed times seconds straight to the rotation, e.g. 90
            // degrees per second becomes about 1.571.
            speed[i] = (float) Math.toRadians(angles[i]);
        }
    }

    @Override
    public boolean dt(SceneObject sceneObject, long globalTime, int dtMS, float dt) {
        // Changes the array getRotation returns, by speed times the step in seconds.
        final float[] r = sceneObject.getRotation();
        for (int i = 0; i < 3; i++) {
            r[i] += speed[i] * dt;
        }
        return false;
    }

    /**
     * Made again from the parameters, so a changed "Rotation" reaches the objects made after it.
     */
    @Override
    public ASceneObjectBehaviour getNewInstance() {
        return new Rotation(getParams(), getContext());
    }
}
