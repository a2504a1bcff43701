package agc.AgcEngine.AgcOge.configuration.resources;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * A scene object or prototype: &lt;Object id="..." sprite="true" texture="texture id"
 * drawer="EDefaultDrawers name" position="x, y, z" scale="x, y, z" hidden="true"&gt; with its
 * &lt;Behaviour&gt; elements.
 */
@XStreamAlias("Object")
public class ObjectConf
{
    /**
     * Each of these is null when its attribute is absent. position and scale are parsed by
     * Parameters.toFloats.
     */
    @XStreamAsAttribute
    public String id, texture, drawer, position, scale;
    /**
     * An absent attribute reads as false: a plain, visible object.
     */
    @XStreamAsAttribute
    public boolean sprite, hidden;
    /**
     * This is null when there are no Behaviour children; the reader treats it as empty.
     */
    @XStreamImplicit(itemFieldName = "Behaviour")
    public List<ObjectBehaviourConf> behaviours;
}
