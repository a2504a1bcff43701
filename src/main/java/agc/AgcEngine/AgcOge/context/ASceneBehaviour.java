package agc.AgcEngine.AgcOge.context;

import agc.AgcEngine.AgcOge.OGEContext;

/**
 * A behaviour of the whole scene, run once every frame before the objects move.
 */
public abstract class ASceneBehaviour
{
    /**
     * globalTime is the total in ms, dtMS this step in ms, dt the same step in seconds.
     */
    public abstract void dt(OGEContext context, long globalTime, int dtMS, float dt);
}
