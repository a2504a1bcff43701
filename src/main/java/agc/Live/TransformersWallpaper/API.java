/*
 * Holds the wallpaper's custom settings items and lazily builds the one shared SettingsManager
 * they live in. getSettings reads settings.xml once, registering extra annotated item classes so
 * the reader can map their XML aliases, then sets the PRO work type and initialises the manager.
 * Later calls return the same instance. The nested items turn user choices into engine state:
 * FastConfig mirrors a multi-choice list onto separate checkbox settings, and the other items
 * change the leaves' rotation and the radius of the 2D and 3D snowflake behaviours when the
 * manager applies them.
 */
package agc.Live.TransformersWallpaper;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.behaviours.Rotation;
import agc.AgcEngine.AgcOge.randomobjects.RandomObjectsGroup;
import agc.AgcEngine.WallMesin.EWorkType;
import agc.AgcEngine.WallMesin.foggedglasseffect.FoggedGlassBehaviour;
import agc.AgcEngine.WallMesin.livewatereffect.WaterEffectSettings;
import agc.AgcEngine.WallMesin.settings.SettingsListOption;
import agc.AgcEngine.WallMesin.settings.SettingsManager;
import agc.AgcEngine.WallMesin.settings.SettingsReader;
import agc.AgcEngine.WallMesin.settings.items.CheckBoxItem;
import agc.AgcEngine.WallMesin.settings.items.OptionsListItem;
import agc.AgcEngine.WallMesin.settings.items.RGScaling;
import agc.AgcEngine.WallMesin.settings.items.SeekbarItem;

import android.content.Context;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class API {
    protected static String bg;
    protected static String sign;
    protected static boolean waterEffectEnabled = true;
    
    @XStreamAlias("FastConfig")
    public static class FastConfig extends OptionsListItem {
        /**
         * Each row pairs an option id shown in the list with the key of the checkbox setting it
         * controls; ids are matched without regard to case.
         */
        protected String[][] items = new String[][] {
                {"fireflies", "fireflies.enabled"},
                {"fog", "fog.enabled"},
                {"waterEffect", "waterEffect.enabled"},
                {"snowfall", "snowfall.enabled"},
                {"snowfall.3d", "snowfall.3d.enabled"},
                {"snowfall.2d", "snowfall.2d.enabled"}
        };
        
        @Override
        public void save() {
            // Collects the ids of the options the user ticked.
            List<String> opts = new ArrayList<String>();
            for (SettingsListOption opt : options) {
                if (opt.isChecked()) opts.add(opt.getId());
            }

            // Every mapped checkbox is set from that set, so an unticked option switches its
            // checkbox off rather than leaving it as it was.
            for (String item[] : items) {
                getCBItem(item[1]).updateState(optsListContainsKey(opts, item[0]));
            }
            getManager().requestUpdate();
        }
        
        protected boolean optsListContainsKey(List<String> opts, String key) {
            for (String optKey : opts) 
                if (key.equalsIgnoreCase(optKey)) return true;
            return false;
        }
        
        protected CheckBoxItem getCBItem(String id) {
            // The cast assumes each key in items names a CheckBoxItem in the loaded settings.
            return (CheckBoxItem)settings.getSettingsItemByKey(id);
        }
        
        /**
         * An id with no row in items yields false.
         */
        protected boolean isItemChecked(String id) {
            boolean isItemChecked = false;
            for (String item[] : items) {
                if (item[0].equalsIgnoreCase(id)) {
                    isItemChecked = getCBItem(item[1]).getState();
                    break;
                }
            }
            return isItemChecked;
        }
        
        @Override
        public List<SettingsListOption> getOptions() {
            // Refreshes each option's checked flag from its checkbox before the list is shown, so
            // the list reflects changes made through the separate checkbox items.
            List<SettingsListOption> list = super.getOptions();
            for (SettingsListOption opt : list)
                opt.setChecked(isItemChecked(opt.getId()));
            return options;
        }
    }
    
    @XStreamAlias("RotationSpeed")
    public static class RotationSpeed extends SeekbarItem {

        @Override
        public void apply(OGEContext ogeContext) {
            // Takes the first standard behaviour of the "leaves" group as a Rotation and sets its
            // z component to value*-90/10, so a value of 5 gives -45. The vector goes both into
            // the behaviour's params and into the live behaviour through init.
            RandomObjectsGroup leavesGroup = ogeContext.getRandomObjects().getGroup("leaves");
            
            ((Rotation)leavesGroup.getStandartBehaviours().get(0)).getParams().put("Rotation", "0, 0, "+(getValue()*-90/10.0f)+"");
            ((Rotation)leavesGroup.getStandartBehaviours().get(0)).init(new float[]{0, 0, getValue()*-90/10.0f}, null);            
            
        }

        @Override
        public void updateSeekbarDescription(int value) {
            setSeekBarDescription((value*10)+"%");
        }
    }
    
    @XStreamAlias("Snowflakes2DSize")
    public static class Snowflakes2DSize extends RGScaling {
        @Override
        public void apply(OGEContext ogeContext) {
            // After the inherited scaling, the swing radius of the first "snowfall.2d" behaviour
            // becomes 100 times value/10, capped at 100: a value of 4 gives 40, and any value of
            // 10 or more gives 100.
            super.apply(ogeContext);
            Snowflake2D snowflakesBeh = ((Snowflake2D)ogeContext.getRandomObjects().getGroup("snowfall.2d").getStandartBehaviours().get(0));
            float val = getValue()/10.0f;
            snowflakesBeh.setR(val<1.0f?100*val:100);
        }
    }
    
    @XStreamAlias("Snowflakes3DSize")
    public static class Snowflakes3DSize extends RGScaling {
        @Override
        public void apply(OGEContext ogeContext) {
            // Same rule as the 2D item, applied to the spiral radius of the "snowfall.3d"
            // behaviour.
            super.apply(ogeContext);
            SnowflakeSpiral snowflakesBeh = ((SnowflakeSpiral)ogeContext.getRandomObjects().getGroup("snowfall.3d").getStandartBehaviours().get(0));
            float val = getValue()/10.0f;
            snowflakesBeh.setR(val<1.0f?100*val:100);
        }
    }
    
    private static SettingsManager settings;

    public static SettingsManager getSettings(Context context) {
        if (settings==null) {
            try {
                SettingsReader sr = new SettingsReader();
                // Lists the item classes used in settings.xml so the reader can resolve their
                // XStream aliases.
                sr.setAdditionalClassesWithAnnonations(
                        new Class<?>[] {
                            FoggedGlassBehaviour.FoggedGlassBaseAlpha.class,
                            FoggedGlassBehaviour.FoggedGlassFoggingSpeed.class,
                            FoggedGlassBehaviour.FoggedGlassEffect.class,
                            WaterEffectSettings.WaterEffectOnlyOnTap.class,
                            WaterEffectSettings.WaterEffectEnabled.class,
                            WaterEffectSettings.WaterEffectDetalizationLevel.class,
                            WaterEffectSettings.WaterEffectWavePower.class,
                            WaterEffectSettings.WaterPoints.class,
                            WaterEffectSettings.WaterEffectRandomDrops.class,
                            FastConfig.class,
                            RotationSpeed.class,
                            Snowflakes2DSize.class,
                            Snowflakes3DSize.class,
                        }
                        );
                settings = sr.getConfiguredSM(context, "settings.xml");
            } catch (IOException e) {
                e.printStackTrace();
            }

            settings.setWorkType(EWorkType.PRO);
            settings.init();
        }
        return settings;
    }
}
