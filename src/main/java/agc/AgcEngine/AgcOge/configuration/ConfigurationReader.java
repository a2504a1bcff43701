/*
 * Loads XML assets into the shared OGEContext. XStream, with the annotations of five config
 * classes registered, turns each file into a config object; the read methods then build textures,
 * prototypes, scene objects and random-object groups from it and store them in the context's
 * resources, object map and group set. A resources file must be read before the scene that uses
 * it, since scene objects and groups look up textures and prototypes by id; the pair methods keep
 * that order.
 */
package agc.AgcEngine.AgcOge.configuration;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.configuration.resources.ObjectBehaviourConf;
import agc.AgcEngine.AgcOge.configuration.resources.ObjectConf;
import agc.AgcEngine.AgcOge.configuration.resources.ResourcesConf;
import agc.AgcEngine.AgcOge.configuration.scene.SceneConf;
import agc.AgcEngine.AgcOge.objects.AObjectConfigurator;
import agc.AgcEngine.AgcOge.objects.ASceneObjectBehaviour;
import agc.AgcEngine.AgcOge.objects.SceneObject;
import agc.AgcEngine.AgcOge.objects.sprite.Sprite;
import agc.AgcEngine.AgcOge.randomobjects.RandomObjectsGroup;
import agc.AgcEngine.AgcOge.resources.Resources;
import agc.AgcEngine.AgcOge.utils.Parameters;

import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Reads asset XML files into an OGEContext. An unreadable file throws IllegalArgumentException.
 */
public class ConfigurationReader
{
    private final OGEContext context;
    private final XStream xstream = new XStream();

    public ConfigurationReader(OGEContext context) {
        this.context = context;
        // Registers the element names, attribute mappings and implicit lists declared by the
        // annotations on these classes, which the files rely on.
        xstream.processAnnotations(new Class<?>[]{Parameters.class, ObjectBehaviourConf.class, ObjectConf.class,
                ResourcesConf.class, SceneConf.class});
    }

    private Object read(String path) {
        // The stream is closed on every path; only IOException is wrapped, so parse errors from
        // XStream, and a ClassCastException at the caller's cast when the root element is of
        // another type, pass through unchanged.
        try (InputStream is = context.getContext().getAssets().open(path)) {
            return xstream.fromXML(is);
        } catch (IOException e) {
            throw new IllegalArgumentException("Can't read configuration: " + path, e);
        }
    }

    private static <T> List<T> list(List<T> l) {
        // XStream leaves an implicit list null when the element has no entries of that kind, so
        // callers loop over an empty list instead.
        return l == null ? Collections.<T>emptyList() : l;
    }

    /**
     * A &lt;Params&gt; file: "Wind" ("x, y, z", the world's standard wind) and "AirDensity".
     */
    public void readContextConfigurationFromAssets(String path) {
        final Parameters p = (Parameters) read(path);
        final float[] wind = p.getFloats("Wind");
        // Without a Wind entry the standard wind keeps its earlier value; AirDensity falls back to
        // 1.
        if (wind != null) {
            context.getWorld().setWindStd(wind);
        }
        context.getWorld().setDensity(p.getFloat("AirDensity", 1));
    }

    public void readResourcesConfigurationFromAssets(String path) {
        final ResourcesConf conf = (ResourcesConf) read(path);
        final Resources resources = context.getResources();
        // Textures are loaded before prototypes, so a prototype's texture attribute can name a
        // texture from the same file.
        for (ResourcesConf.TextureConf t : list(conf.textures)) {
            resources.putTexture(t.id, resources.loadTextureFromAssets(t.path));
        }
        for (ObjectConf o : list(conf.prototypes)) {
            resources.putObjectPrototype(o.id, newObject(o));
        }
    }

    public void readSceneConfigurationFromAssets(String path) {
        final SceneConf conf = (SceneConf) read(path);
        for (ObjectConf o : list(conf.objects)) {
            context.getObjects().put(o.id, newObject(o));
        }
        for (SceneConf.GroupConf g : list(conf.groups)) {
            final RandomObjectsGroup group = new RandomObjectsGroup(g.id, g.intensity,
                    Parameters.toFloats(g.min), Parameters.toFloats(g.max));
            for (String id : list(g.prototypes)) {
                // trim lets the prototype id carry surrounding whitespace or line breaks in the
                // element text; the id must already be loaded from a resources file.
                group.getObjectPrototypes().add(context.getResources().getObjectPrototype(id.trim()));
            }
            for (ObjectBehaviourConf c : list(g.configurators)) {
                group.getConfigurators().add(c.newInstance(AObjectConfigurator.class, context));
            }
            for (ObjectBehaviourConf b : list(g.behaviours)) {
                group.getStandartBehaviours().add(b.newInstance(ASceneObjectBehaviour.class, context));
            }
            // disabled is false when the attribute is absent, so groups start enabled.
            group.setEnabled(!g.disabled);
            context.getRandomObjects().putGroup(group);
        }
    }

    /**
     * base + ".resources.xml", then base + ".scene.xml".
     */
    public void readResourcesScenePair(String base) {
        readResourcesConfigurationFromAssets(base + ".resources.xml");
        readSceneConfigurationFromAssets(base + ".scene.xml");
    }

    /**
     * dir/resources.xml, then dir/scene.xml.
     */
    public void readResourcesSceneDir(String dir) {
        readResourcesConfigurationFromAssets(dir + "/resources.xml");
        readSceneConfigurationFromAssets(dir + "/scene.xml");
    }

    private SceneObject newObject(ObjectConf conf) {
        final SceneObject o = conf.sprite ? new Sprite() : new SceneObject();
        // Without a texture attribute the object keeps texture 0.
        if (conf.texture != null) {
            o.setTexture(context.getResources().getTexture(conf.texture));
        }
        // An explicit drawer wins; otherwise sprite objects get SPRITE and others DEFAULT. valueOf
        // is case-sensitive and throws IllegalArgumentException for a name that is not an
        // EDefaultDrawers constant.
        final String drawer = conf.drawer != null ? conf.drawer : conf.sprite ? "SPRITE" : "DEFAULT";
        o.setModelDrawer(context.getResources().getDefaultDrawer(Resources.EDefaultDrawers.valueOf(drawer)));
        // Writes into the object's own arrays; a null result leaves the defaults (position 0,
        // scale 1).
        copy(Parameters.toFloats(conf.position), o.getPosition());
        copy(Parameters.toFloats(conf.scale), o.getScale());
        o.setVisible(!conf.hidden);
        for (ObjectBehaviourConf b : list(conf.behaviours)) {
            o.getBehaviours().add(b.newInstance(ASceneObjectBehaviour.class, context));
        }
        return o;
    }

    private static void copy(float[] from, float[] to) {
        if (from != null) {
            // Copies to.length values, so a list of fewer than three numbers throws
            // IndexOutOfBoundsException, and any extra values are ignored.
            System.arraycopy(from, 0, to, 0, to.length);
        }
    }
}
