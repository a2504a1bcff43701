/*
 * Builds the wallpaper scene and reapplies user settings on each update. initialize loads context,
 * resources and scene from assets, adds the glowworm, firefly, snowflake and snow object
 * descriptions, then wires the fogged-glass and water effects into the context as touch and scene
 * behaviours. update runs the shared settings manager's apply against the engine context, which is
 * where the items in API push their values into the scene.
 */
package agc.Live.TransformersWallpaper;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.configuration.ConfigurationReader;
import agc.AgcEngine.AgcOge.objects.IDrawer;
import agc.AgcEngine.WallMesin.OGEWallpaper;
import agc.AgcEngine.WallMesin.WallpaperRenderer;
import agc.AgcEngine.WallMesin.foggedglasseffect.FoggedGlassBehaviour;
import agc.AgcEngine.WallMesin.foggedglasseffect.FoggedGlassTouchesDrawer;
import agc.AgcEngine.WallMesin.foggedglasseffect.SpriteWithAlphaMapDrawer;
import agc.AgcEngine.WallMesin.livewatereffect.RandomDropsSceneBehaviour;
import agc.AgcEngine.WallMesin.livewatereffect.WaterEffectOnTouchBehaviour;

import android.content.Context;

public class Renderer extends WallpaperRenderer {

    public Renderer(Context context, OGEWallpaper lwp) {
        super(context, lwp);
    }
    
    public static FoggedGlassBehaviour foggedGlassBehaviour;
    long minTouchPeriod = 25;
    long lastTouchTime = 0; 

    @Override
    public void initialize(OGEContext context) {
        ConfigurationReader cr = new ConfigurationReader(context);
        cr.readContextConfigurationFromAssets("context.xml");
        cr.readResourcesConfigurationFromAssets("resources.xml");
        cr.readSceneConfigurationFromAssets("scene.xml");
        
        // Read the description of objects from the asset folder
        cr.readResourcesScenePair("glowworms/glowworms");
        cr.readResourcesScenePair("glowworms/fireflies");
        cr.readResourcesSceneDir("snowflakes");
        cr.readResourcesSceneDir("snow");
        
        // Init and set fog behaviour
        foggedGlassBehaviour = new FoggedGlassBehaviour(null);
        // Names the scene object whose alpha map the fog uses; it is set before init and matches
        // the "fog" object whose drawer is replaced below.
        FoggedGlassBehaviour.OBJECT_WITH_ALHPA_MAP = "fog";
        foggedGlassBehaviour.init(context.getContext(), context);
        
        // Set fog onTouch behaviour
        context.getOnTouchBehaviours().add(new FoggedGlassTouchesDrawer.FoggedGlassTouchesDrawerOnTouchBehaviour(null));
        
        IDrawer bgDrawer = new SpriteWithAlphaMapDrawer();
        bgDrawer.init(context.getContext(), context, null);
        // Needs a "fog" object in the scene read above; the alpha-map drawer becomes its model
        // drawer.
        context.getObjects().get("fog").setModelDrawer(bgDrawer);

        // Add behaviour that control fog effect
        context.getSceneBehaviours().add(foggedGlassBehaviour);

        // Create and set water effect behaviours (ontouch and scene)
        context.getOnTouchBehaviours().add(new WaterEffectOnTouchBehaviour(null));
        context.getSceneBehaviours().add(new RandomDropsSceneBehaviour(null));
    }

    /**
     * getSettings builds the manager on the first call, so the first update also reads
     * settings.xml.
     */
    @Override
    public void update() {
        // Apply all changes from settings (spiral radius, fon transparent etc.)
        API.getSettings(getContext()).apply(getOgeContext());
    }
}
