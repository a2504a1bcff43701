package agc.AgcEngine.AgcOge.configuration.resources;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.utils.Parameters;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * A behaviour (or configurator) by class name with its parameters:
 * &lt;Behaviour className="..."&gt;&lt;Params&gt;...&lt;/Params&gt;&lt;/Behaviour&gt;.
 */
@XStreamAlias("Behaviour")
public class ObjectBehaviourConf
{
    @XStreamAsAttribute
    private String className;

    /**
     * When Params is absent, newInstance passes an empty Parameters, never null.
     */
    @XStreamAlias("Params")
    private Parameters params;

    /**
     * Made through the class's (Parameters, OGEContext) constructor; missing parameters are empty.
     */
    public <T> T newInstance(Class<T> type, OGEContext context) {
        try {
            // The class must have a public constructor taking exactly (Parameters, OGEContext).
            // type.cast throws ClassCastException when the class is not a subtype of type.
            return type.cast(Class.forName(className).getConstructor(Parameters.class, OGEContext.class)
                    .newInstance(params != null ? params : new Parameters(), context));
        } catch (ReflectiveOperationException e) {
            // This also covers an unknown class, a missing constructor and a constructor that
            // throws.
            throw new IllegalArgumentException("Can't make " + className, e);
        }
    }
}
