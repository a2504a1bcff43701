/*
 * Holds one scene's state and routes time and input through it. Touch and offset-changed events go
 * to each behaviour in their lists. dt advances a running clock and runs the scene behaviours,
 * then the random-object groups, then each visible named object. The eye, world, resources,
 * gyroscope provider and collections are reached through getters that return the live objects, so
 * callers such as the configuration reader fill them in place.
 */
package agc.AgcEngine.AgcOge;

import agc.AgcEngine.AgcOge.context.AOnOffsetChangedBehaviour;
import agc.AgcEngine.AgcOge.context.AOnTouchBehaviour;
import agc.AgcEngine.AgcOge.context.ASceneBehaviour;
import agc.AgcEngine.AgcOge.context.gyroscope.GyroscopeDataProvider;
import agc.AgcEngine.AgcOge.objects.SceneObject;
import agc.AgcEngine.AgcOge.randomobjects.RandomObjects;
import agc.AgcEngine.AgcOge.resources.Resources;
import agc.AgcEngine.AgcOge.utils.Parameters;
import agc.AgcEngine.AgcOge.utils.SizeConverter;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The scene: its named objects, random-object groups, scene behaviours, world and resources,
 * and its input: the eye, the touch and offset-changed behaviours and the gyroscope.
 */
public class OGEContext
{
    private final Context context;
    private final Random random = new Random();
    private final Parameters params = new Parameters();
    private final Resources resources;
    /**
     * A LinkedHashMap, so objects are updated in the order they were first put; putting an
     * existing id again replaces the object but keeps its place.
     */
    private final Map<String, SceneObject> objects = new LinkedHashMap<>();
    private final RandomObjects randomObjects = new RandomObjects();
    private final List<ASceneBehaviour> sceneBehaviours = new ArrayList<>();
    private final World world = new World();
    private final List<AOnTouchBehaviour> onTouchBehaviours = new ArrayList<>();
    private final List<AOnOffsetChangedBehaviour> onOffsetChangedBehaviours = new ArrayList<>();
    private final Eye eye = new Eye();
    private final SizeConverter sizeConverter;
    private final GyroscopeDataProvider gyroscopeDataProvider;
    private int screenWidth, screenHeight;
    private float resolutionScale = 1;
    private boolean useFrameBuffer;
    private long time;

    public OGEContext(Context context) {
        this.context = context;
        // Resources is built while sizeConverter and gyroscopeDataProvider are still null, so
        // anything it does with this context during its construction must not reach them.
        this.resources = new Resources(context, this);
        this.sizeConverter = new SizeConverter(context.getResources().getDisplayMetrics());
        this.gyroscopeDataProvider = new GyroscopeDataProvider(context);
    }

    public void onTouch(MotionEvent event) {
        // Iterating a copy lets a behaviour add or remove touch behaviours during dispatch without
        // a ConcurrentModificationException; such changes take effect from the next event.
        for (AOnTouchBehaviour b : new ArrayList<>(onTouchBehaviours)) {
            b.onTouch(this, event);
        }
    }

    public void onOffsetChanged(float xOffset, float yOffset) {
        for (AOnOffsetChangedBehaviour b : new ArrayList<>(onOffsetChangedBehaviours)) {
            b.onOffsetChanged(this, xOffset, yOffset);
        }
    }

    /**
     * Advances the scene by dtMS: scene behaviours, then each group, then the behaviours of each
     * visible named object.
     */
    public void dt(int dtMS) {
        // time is the total of all steps so far in milliseconds, starting at 0; behaviours receive
        // the value that already includes this step.
        time += dtMS;
        // Seconds as a float, e.g. 16 ms gives 0.016.
        final float dt = dtMS / 1000f;
        for (ASceneBehaviour b : new ArrayList<>(sceneBehaviours)) {
            b.dt(this, time, dtMS, dt);
        }
        randomObjects.dt(this, time, dtMS, dt);
        // The map is iterated directly, so objects must not be added to or removed from it from
        // inside an object's dt. Hidden objects are skipped entirely: their life time stops and
        // their behaviours do not run.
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

    /**
     * The first scene behaviour of the given type, or null if the scene has none.
     */
    public <T extends ASceneBehaviour> T getSceneBehaviour(Class<T> type) {
        // List order decides which one is returned when several match; isInstance also matches
        // subclasses of type.
        for (ASceneBehaviour b : sceneBehaviours) {
            if (type.isInstance(b)) {
                return type.cast(b);
            }
        }
        return null;
    }

    public World getWorld() {
        return world;
    }

    public List<AOnTouchBehaviour> getOnTouchBehaviours() {
        return onTouchBehaviours;
    }

    public List<AOnOffsetChangedBehaviour> getOnOffsetChangedBehaviours() {
        return onOffsetChangedBehaviours;
    }

    public Eye getEye() {
        return eye;
    }

    public SizeConverter getSizeConverter() {
        return sizeConverter;
    }

    public GyroscopeDataProvider getGyroscopeDataProvider() {
        return gyroscopeDataProvider;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Both start at 0; AEyeScroller uses its landscape lengths only when width is greater than
     * height, so until this is called it uses the portrait ones.
     */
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
