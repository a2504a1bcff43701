package agc.AgcEngine.AgcOge.configuration.scene;

import agc.AgcEngine.AgcOge.configuration.resources.ObjectBehaviourConf;
import agc.AgcEngine.AgcOge.configuration.resources.ObjectConf;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * A scene file: &lt;Scene&gt; with named objects (&lt;Object&gt;) and random-objects groups:
 * &lt;Group id="..." intensity="per second" min="x, y, z" max="x, y, z" disabled="true"&gt; with
 * &lt;Prototype&gt;prototype id&lt;/Prototype&gt;, &lt;Configurator className="..."&gt; and
 * &lt;Behaviour className="..."&gt; (its standard behaviours) elements.
 */
@XStreamAlias("Scene")
public class SceneConf
{
    @XStreamAlias("Group")
    public static class GroupConf
    {
        /**
         * min and max are "x, y, z" strings, converted by Parameters.toFloats when the group is
         * made.
         */
        @XStreamAsAttribute
        public String id, min, max;
        /**
         * An absent intensity reads as 0.
         */
        @XStreamAsAttribute
        public float intensity;
        /**
         * An absent attribute reads as false, so the group starts enabled.
         */
        @XStreamAsAttribute
        public boolean disabled;
        /**
         * Each element's text is a prototype id. The reader trims it and looks it up among the
         * resources read before.
         */
        @XStreamImplicit(itemFieldName = "Prototype")
        public List<String> prototypes;
        /**
         * Configurators set up each new object of the group.
         */
        @XStreamImplicit(itemFieldName = "Configurator")
        public List<ObjectBehaviourConf> configurators;
        /**
         * These are the group's standard behaviours, kept apart from the Configurator elements by
         * their element name.
         */
        @XStreamImplicit(itemFieldName = "Behaviour")
        public List<ObjectBehaviourConf> behaviours;
    }

    /**
     * This is null when the scene has no named objects.
     */
    @XStreamImplicit(itemFieldName = "Object")
    public List<ObjectConf> objects;
    /**
     * This is null when the scene has no groups.
     */
    @XStreamImplicit(itemFieldName = "Group")
    public List<GroupConf> groups;
}
