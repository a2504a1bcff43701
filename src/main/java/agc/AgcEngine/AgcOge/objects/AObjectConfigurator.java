package agc.AgcEngine.AgcOge.objects;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.randomobjects.RandomObjectsGroup;
import agc.AgcEngine.AgcOge.utils.Parameters;

/**
 * Sets up each new object of a random-objects group. Made from its class name through the
 * (Parameters, OGEContext) constructor.
 */
public abstract class AObjectConfigurator
{
    /**
     * These parameters are never null when the configurator is made from XML; absent ones come as
     * an empty Parameters.
     */
    protected final Parameters params;
    protected final OGEContext context;

    /**
     * To be made from XML, a subclass needs a public constructor with this same signature.
     */
    protected AObjectConfigurator(Parameters params, OGEContext context) {
        this.params = params;
        this.context = context;
    }

    /**
     * This is called once for each new object the group makes.
     */
    public abstract void configure(SceneObject sceneObject, RandomObjectsGroup group);
}
