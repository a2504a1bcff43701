/*
 * Mutable state of one scene object, with a per-step update and a copy method that gives each copy
 * its own vectors and behaviours. Getters return the live arrays, so callers change position,
 * rotation, scale and speed by writing into them. dt grows the life time and runs the behaviours,
 * dropping those that finish.
 */
package agc.AgcEngine.AgcOge.objects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An object of the scene: position, rotation (radians), scale, speed (units per second), weight,
 * life time, texture, drawer and behaviours.
 */
public class SceneObject implements Cloneable
{
    private float[] position = new float[3];
    private float[] rotation = new float[3];
    private float[] scale = {1, 1, 1};
    private float[] speed = new float[3];
    private float weight = 1;
    private long lifeTime;
    private boolean visible = true;
    private int texture;
    private IDrawer modelDrawer;
    private List<ASceneObjectBehaviour> behaviours = new ArrayList<>();

    /**
     * A copy with its own vectors, a life time of zero and a new instance of each behaviour.
     */
    public SceneObject copy() {
        try {
            // super.clone is shallow: texture, drawer, weight and visibility carry over, and
            // without the lines below the array and list references would be shared.
            final SceneObject o = (SceneObject) super.clone();
            o.position = position.clone();
            o.rotation = rotation.clone();
            o.scale = scale.clone();
            o.speed = speed.clone();
            o.lifeTime = 0;
            // Each copy gets fresh behaviour instances from getNewInstance instead of sharing the
            // original's.
            o.behaviours = new ArrayList<>();
            for (ASceneObjectBehaviour b : behaviours) {
                o.behaviours.add(b.getNewInstance());
            }
            return o;
        } catch (CloneNotSupportedException e) {
            // Cannot occur, since this class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds dtMS to the life time, then runs the behaviours; one that returns true is dropped.
     */
    public void dt(long globalTime, int dtMS, float dt) {
        // Life time grows before the behaviours run, so on a first step of 16 ms they already see
        // 16.
        lifeTime += dtMS;
        for (Iterator<ASceneObjectBehaviour> it = behaviours.iterator(); it.hasNext(); ) {
            // Removal goes through the iterator; a behaviour that adds to or removes from this
            // list inside its own dt would cause a ConcurrentModificationException.
            if (it.next().dt(this, globalTime, dtMS, dt)) {
                it.remove();
            }
        }
    }

    public void move(float dx, float dy, float dz) {
        position[0] += dx;
        position[1] += dy;
        position[2] += dz;
    }

    public void moveXY(float dx, float dy) {
        move(dx, dy, 0);
    }

    public void moveXZ(float dx, float dz) {
        move(dx, 0, dz);
    }

    /**
     * The returned array is the object's own, so writing into it moves the object.
     */
    public float[] getPosition() {
        return position;
    }

    public float[] getRotation() {
        return rotation;
    }

    public float[] getScale() {
        return scale;
    }

    public float[] getSpeed() {
        return speed;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public long getLifeTime() {
        return lifeTime;
    }

    public void setLifeTime(long lifeTime) {
        this.lifeTime = lifeTime;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getTexture() {
        return texture;
    }

    public void setTexture(int texture) {
        this.texture = texture;
    }

    public void setModelDrawer(IDrawer modelDrawer) {
        this.modelDrawer = modelDrawer;
    }

    public List<ASceneObjectBehaviour> getBehaviours() {
        return behaviours;
    }
}
