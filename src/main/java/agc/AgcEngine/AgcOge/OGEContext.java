package agc.AgcEngine.AgcOge;

import agc.AgcEngine.AgcOge.context.ASceneBehaviour;
import agc.AgcEngine.AgcOge.objects.SceneObject;
import agc.AgcEngine.AgcOge.randomobjects.RandomObjects;
import agc.AgcEngine.AgcOge.resources.Resources;
import agc.AgcEngine.AgcOge.utils.Parameters;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The scene: its named objects, random-object groups, scene behaviours, world and resources.
 */
public class OGEContext
{
    private final Context context;
    private final Random random = new Random();
    private final Parameters params = new Parameters();
    private final Resources resources;
    private final Map<String, SceneObject> objects = new LinkedHashMap<>();
    private final RandomObjects randomObjects = new RandomObjects();
    private final List<ASceneBehaviour> sceneBehaviours = new ArrayList<>();
    private final World world = new World();
    private int screenWidth, screenHeight;
    private float resolutionScale = 1;
    private boolean useFrameBuffer;
    private long time;

    public OGEContext(Context context) {
        this.context = context;
        this.resources = new Resources(context, this);
    }

    /**
     * Advances the scene by dtMS: scene behaviours, then each group, then the behaviours of each
     * visible named object.
     */
    public void dt(int dtMS) {
        time += dtMS;
        final float dt = dtMS / 1000f;
        for (ASceneBehaviour b : new ArrayList<>(sceneBehaviours)) {
            b.dt(this, time, dtMS, dt);
        }
        randomObjects.dt(this, time, dtMS, dt);
        for (SceneObject o : objects.values()) {
            if (o.isVisible()) {
                o.dt(time, dtMS, dt);
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public Random getRandom() {
        return random;
    }

    public Parameters getParams() {
        return params;
    }

    public Resources getResources() {
        return resources;
    }

    public Map<String, SceneObject> getObjects() {
        return objects;
    }

    public RandomObjects getRandomObjects() {
        return randomObjects;
    }

    public List<ASceneBehaviour> getSceneBehaviours() {
        return sceneBehaviours;
    }

    public World getWorld() {
        return world;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    public void setResolutionScale(float resolutionScale) {
        this.resolutionScale = resolutionScale;
    }

    public void setUseFrameBuffer(boolean useFrameBuffer) {
        this.useFrameBuffer = useFrameBuffer;
    }
}
