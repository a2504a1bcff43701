package agc.AgcEngine.WallMesin.foggedglasseffect;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.context.ASceneBehaviour;
import agc.AgcEngine.AgcOge.objects.SceneObject;
import agc.AgcEngine.WallMesin.settings.items.CheckBoxItem;
import agc.AgcEngine.WallMesin.settings.items.SeekbarItem;

import android.content.Context;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.Arrays;

/**
 * Fog over the screen: the object named OBJECT_WITH_ALHPA_MAP is drawn through an alpha map of
 * SIZE x SIZE cells (0 clear to 1 opaque). Wiped cells fog up again toward the base alpha at the
 * fogging speed (alpha per second). The constructor argument is unused (callers pass null).
 */
public class FoggedGlassBehaviour extends ASceneBehaviour
{
    /**
     * Must be set before init; it names the scene object that carries the alpha map.
     */
    public static String OBJECT_WITH_ALHPA_MAP;
    public static final int SIZE = 64;

    /**
     * Row-major: cell (i, j) is at j * SIZE + i, 4096 cells in all.
     */
    private final float[] alphaMap = new float[SIZE * SIZE];
    private SceneObject object;
    private boolean enabled = true;
    private float baseAlpha = 0.8f;
    private float foggingSpeed = 0.1f;

    public FoggedGlassBehaviour(Object params) {
    }

    public void init(Context context, OGEContext ogeContext) {
        object = ogeContext.getObjects().get(OBJECT_WITH_ALHPA_MAP);
        Arrays.fill(alphaMap, baseAlpha);
    }

    /**
     * The fog behaviour of the scene, or null if it has none.
     */
    public static FoggedGlassBehaviour get(OGEContext context) {
        return context.getSceneBehaviour(FoggedGlassBehaviour.class);
    }

    @Override
    public void dt(OGEContext context, long globalTime, int dtMS, float dt) {
        if (!enabled) {
            return;
        }
        for (int i = 0; i < alphaMap.length; i++) {
            // Example: a speed of 0.1 and dt of 0.5 s add 0.05, so a wiped cell takes 8 s to
            // return to 0.8. Alpha never passes baseAlpha, and lowering baseAlpha drops cells to
            // it at once.
            alphaMap[i] = Math.min(baseAlpha, alphaMap[i] + foggingSpeed * dt);
        }
    }

    public float[] getAlphaMap() {
        return alphaMap;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Shows or hides the fog object; a fog turned on starts fully fogged.
     */
    public void setEnabled(boolean enabled) {
        if (enabled && !this.enabled) {
            // The map is refilled only on an off-to-on change, so applying the same state again
            // keeps the wiped areas.
            Arrays.fill(alphaMap, baseAlpha);
        }
        this.enabled = enabled;
        // Needs init to have run, since object is set there.
        object.setVisible(enabled);
    }

    @XStreamAlias("FoggedGlassEffect")
    public static class FoggedGlassEffect extends CheckBoxItem {
        @Override
        public void apply(OGEContext context) {
            get(context).setEnabled(getState());
        }
    }

    /**
     * The base alpha in tenths: 10 is opaque fog.
     */
    @XStreamAlias("FoggedGlassBaseAlpha")
    public static class FoggedGlassBaseAlpha extends SeekbarItem {
        @Override
        public void apply(OGEContext context) {
            get(context).baseAlpha = getValue() / 10.0f;
        }
    }

    /**
     * The fogging speed in hundredths of alpha per second.
     */
    @XStreamAlias("FoggedGlassFoggingSpeed")
    public static class FoggedGlassFoggingSpeed extends SeekbarItem {
        @Override
        public void apply(OGEContext context) {
            get(context).foggingSpeed = getValue() / 100.0f;
        }
    }
}
