/*
 * Keeps a scene's random-objects groups by id and advances them all each frame, in the order they
 * were first put.
 */
package agc.AgcEngine.AgcOge.randomobjects;

import agc.AgcEngine.AgcOge.OGEContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The random-objects groups of a scene by id.
 */
public class RandomObjects
{
    private final Map<String, RandomObjectsGroup> groups = new LinkedHashMap<>();

    public RandomObjectsGroup getGroup(String id) {
        return groups.get(id);
    }

    public void putGroup(RandomObjectsGroup group) {
        // A group whose id is already present replaces the old one but keeps the old one's place
        // in the iteration order.
        groups.put(group.getId(), group);
    }

    public void dt(OGEContext context, long globalTime, int dtMS, float dt) {
        for (RandomObjectsGroup group : groups.values()) {
            group.dt(context, globalTime, dtMS, dt);
        }
    }
}
