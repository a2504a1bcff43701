/*
 * Maps a resources XML file: Texture and Object elements sit directly under Resources, with no
 * wrapping list element, and are collected into the two lists below.
 */
package agc.AgcEngine.AgcOge.configuration.resources;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * A resources file: &lt;Resources&gt; with &lt;Texture id="..." path="asset path"/&gt; and
 * object prototypes (&lt;Object&gt;).
 */
@XStreamAlias("Resources")
public class ResourcesConf
{
    @XStreamAlias("Texture")
    public static class TextureConf
    {
        @XStreamAsAttribute
        public String id, path;
    }

    /**
     * Null when the file has no Texture elements; the reader treats that as empty.
     */
    @XStreamImplicit(itemFieldName = "Texture")
    public List<TextureConf> textures;
    @XStreamImplicit(itemFieldName = "Object")
    public List<ObjectConf> prototypes;
}
