/*
 * Runs one spawning area. Each dt call adds spawn credit from the intensity and makes or reuses
 * one object per whole unit of credit. It then moves and updates every shown object and moves
 * those that left the box into a reuse pool. Callers fill the prototype, configurator and
 * standard-behaviour lists through their getters. Nothing spawns while the prototype list is
 * empty, and setIntensity and setEnabled change the rate and visibility while the group runs.
 */
package agc.AgcEngine.AgcOge.randomobjects;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.AObjectConfigurator;
import agc.AgcEngine.AgcOge.objects.ASceneObjectBehaviour;
import agc.AgcEngine.AgcOge.objects.SceneObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Makes copies of its prototypes at its intensity (objects per second) inside its area (a box
 * from areaMin to areaMax), configured by its configurators and given a new instance of each
 * standard behaviour. Each step moves them by their speed plus the wind times the air density
 * over their weight, runs their behaviours and returns those that left the area to the pool.
 */
public class RandomObjectsGroup
{
    private final String id;
    private final float[] areaMin, areaMax;
    private final float intensityStd;
    private float intensity;
    private boolean enabled = true;
    /**
     * This is the fractional number of objects still owed, kept between calls so that low rates
     * still spawn. For example, intensity 2 and dt 0.3 give 0.6 on the first call and 1.2 on the
     * second, so the second call makes one object and leaves about 0.2.
     */
    private float toCreate;
    private final List<SceneObject> objectPrototypes = new ArrayList<>();
    private final List<AObjectConfigurator> configurators = new ArrayList<>();
    private final List<ASceneObjectBehaviour> standartBehaviours = new ArrayList<>();
    private final List<SceneObject> objects = new ArrayList<>();
    private final List<SceneObject> objectsToReuse = new ArrayList<>();

    public RandomObjectsGroup(String id, float intensity, float[] areaMin, float[] areaMax) {
        this.id = id;
        this.intensityStd = this.intensity = intensity;
        this.areaMin = areaMin;
        this.areaMax = areaMax;
    }

    public void dt(OGEContext context, long globalTime, int dtMS, float dt) {
        if (!enabled) {
            return;
        }
        // With no prototypes the credit is reset instead of growing, so prototypes added later do
        // not release a burst of owed objects, and newObject is never reached with an empty
        // prototype list.
        toCreate = objectPrototypes.isEmpty() ? 0 : toCreate + intensity * dt;
        for (; toCreate >= 1; toCreate--) {
            objects.add(newObject(context));
        }
        final float[] wind = context.getWorld().getWind();
        final float density = context.getWorld().getDensity();
        // An explicit iterator lets objects that leave the area be removed during the same pass.
        for (Iterator<SceneObject> it = objects.iterator(); it.hasNext(); ) {
            final SceneObject o = it.next();
            final float[] v = o.getSpeed();
            // Heavier objects follow the wind less. For example, density 1.2 and weight 2 give w =
            // 0.6, so a wind of 5 adds 3 units per second to the object's own speed.
            final float w = density / o.getWeight();
            o.move((v[0] + wind[0] * w) * dt, (v[1] + wind[1] * w) * dt, (v[2] + wind[2] * w) * dt);
            o.dt(globalTime, dtMS, dt);
            // The area test uses the position after this step's move and update. Bounds are
            // inclusive, so an object exactly on a face of the box stays shown.
            if (!inArea(o.getPosition())) {
                it.remove();
                objectsToReuse.add(o);
            }
        }
    }

    private SceneObject newObject(OGEContext context) {
        final SceneObject o;
        // Pooled objects are used before new copies. The last one is taken, so removing it from
        // the ArrayList shifts no elements.
        if (objectsToReuse.isEmpty()) {
            o = objectPrototypes.get(context.getRandom().nextInt(objectPrototypes.size())).copy();
        } else {
            o = objectsToReuse.remove(objectsToReuse.size() - 1);
            // A reused object restarts its life time and drops the behaviour instances of its
            // previous life, which are replaced below. Its position, speed, scale and other
            // settings stay as they were until a configurator sets them.
            o.setLifeTime(0);
            o.getBehaviours().clear();
        }
        for (AObjectConfigurator c : configurators) {
            c.configure(o, this);
        }
        // Each object gets its own behaviour objects from getNewInstance; Rotation, for example,
        // builds a new instance from its parameters.
        for (ASceneObjectBehaviour b : standartBehaviours) {
            o.getBehaviours().add(b.getNewInstance());
        }
        return o;
    }

    private boolean inArea(float[] p) {
        for (int i = 0; i < 3; i++) {
            if (p[i] < areaMin[i] || p[i] > areaMax[i]) {
                return false;
            }
        }
        return true;
    }

    public String getId() {
        return id;
    }

    public float[] getAreaMin() {
        return areaMin;
    }

    public float[] getAreaMax() {
        return areaMax;
    }

    /**
     * Disabling returns every shown object to the pool.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Re-enabling does not bring these objects back at once. They return only one by one, as
        // dt spawns them through newObject.
        if (!enabled) {
            objectsToReuse.addAll(objects);
            objects.clear();
        }
    }

    public float getIntensityStd() {
        return intensityStd;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /**
     * These getters return the live lists, so a caller's changes apply from the next spawn or
     * step.
     */
    public List<SceneObject> getObjectPrototypes() {
        return objectPrototypes;
    }

    public List<AObjectConfigurator> getConfigurators() {
        return configurators;
    }

    public List<ASceneObjectBehaviour> getStandartBehaviours() {
        return standartBehaviours;
    }

    public List<SceneObject> getObjects() {
        return objects;
    }

    /**
     * Empties the pool so that later spawns copy prototypes again; objects currently shown are not
     * touched.
     */
    public void clearObjectsToReuse() {
        objectsToReuse.clear();
    }
}
