package agc.AgcEngine.AgcOge.objects;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.utils.Parameters;

/**
 * A behaviour of one scene object, made from its class name through the (Parameters, OGEContext)
 * constructor. Each object gets its own instance from getNewInstance().
 */
public abstract class ASceneObjectBehaviour
{
    private final Parameters params;
    private final OGEContext context;

    /**
     * To be made from XML, a subclass needs a public constructor with this same signature.
     */
    protected ASceneObjectBehaviour(Parameters params, OGEContext context) {
        this.params = params;
        this.context = context;
    }

    public Parameters getParams() {
        return params;
    }

    public OGEContext getContext() {
        return context;
    }

    /**
     * Runs one time step on the object; returning true ends the behaviour, which is then dropped
     * from the object.
     */
    public abstract boolean dt(SceneObject sceneObject, long globalTime, int dtMS, float dt);

    /**
     * A behaviour that keeps per-object state must return a separate instance here; returning this
     * would share that state between copies.
     */
    public abstract ASceneObjectBehaviour getNewInstance();
}
