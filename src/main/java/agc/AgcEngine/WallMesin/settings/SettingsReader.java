/*
 * Reads settings configuration XML from the app's assets with XStream and turns it into
 * SettingsConf objects. The XStream instance is built lazily once, processing the annotations of
 * the built-in item classes plus any extra classes given through
 * setAdditionalClassesWithAnnonations. getConfiguredSM builds a new SettingsManager with an
 * SPSettingsProvider named by the configuration's spName, while readSettingsFromAssets appends
 * another file's items to an existing manager.
 */
package agc.AgcEngine.WallMesin.settings;

import agc.AgcEngine.AgcOge.configuration.resources.ObjectBehaviourConf;
import agc.AgcEngine.AgcOge.utils.Parameters;
import agc.AgcEngine.WallMesin.settings.items.ActivityOnDoubleTap;
import agc.AgcEngine.WallMesin.settings.items.CheckBoxItem;
import agc.AgcEngine.WallMesin.settings.items.EditTextItem;
import agc.AgcEngine.WallMesin.settings.items.EyeCenteredPositionScrollTypes;
import agc.AgcEngine.WallMesin.settings.items.EyePositionScrollTypes;
import agc.AgcEngine.WallMesin.settings.items.FPS;
import agc.AgcEngine.WallMesin.settings.items.GravityForce;
import agc.AgcEngine.WallMesin.settings.items.GravityTouch;
import agc.AgcEngine.WallMesin.settings.items.ModelTexture;
import agc.AgcEngine.WallMesin.settings.items.MoveEyeHorizontal;
import agc.AgcEngine.WallMesin.settings.items.MoveViewDirection;
import agc.AgcEngine.WallMesin.settings.items.MusicVolume;
import agc.AgcEngine.WallMesin.settings.items.ObjectBehaviours;
import agc.AgcEngine.WallMesin.settings.items.ObjectDrawer;
import agc.AgcEngine.WallMesin.settings.items.ObjectScaling;
import agc.AgcEngine.WallMesin.settings.items.ObjectVisibility;
import agc.AgcEngine.WallMesin.settings.items.OnOffsetChangedItem;
import agc.AgcEngine.WallMesin.settings.items.OptionsListItem;
import agc.AgcEngine.WallMesin.settings.items.RGAirResistance;
import agc.AgcEngine.WallMesin.settings.items.RGEnabled;
import agc.AgcEngine.WallMesin.settings.items.RGIntensity;
import agc.AgcEngine.WallMesin.settings.items.RGModelTextures;
import agc.AgcEngine.WallMesin.settings.items.RGPrototypes;
import agc.AgcEngine.WallMesin.settings.items.RGScaling;
import agc.AgcEngine.WallMesin.settings.items.RGSpeed;
import agc.AgcEngine.WallMesin.settings.items.RGWeight;
import agc.AgcEngine.WallMesin.settings.items.Resolution;
import agc.AgcEngine.WallMesin.settings.items.ScrollTypes;
import agc.AgcEngine.WallMesin.settings.items.SeekbarItem;
import agc.AgcEngine.WallMesin.settings.items.SettingsCategory;
import agc.AgcEngine.WallMesin.settings.items.SpriteTexture;
import agc.AgcEngine.WallMesin.settings.items.SpriteTextureWithEffects;
import agc.AgcEngine.WallMesin.settings.items.ViewDirectionScrollTypes;
import agc.AgcEngine.WallMesin.settings.items.WindForce;
import agc.AgcEngine.WallMesin.settings.items.WorldDensity;

import android.content.Context;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.IOException;
import java.io.InputStream;

public class SettingsReader {
	/**
	 * XStream learns each XML alias, such as SettingsItem or Childs, only from the classes
	 * processed here or from the additional classes; an alias used in a file must belong to one of
	 * them.
	 */
	private final static Class<?>[] classesWithAnnotations = {
		Parameters.class,
		SettingsTreeItem.class,
		SettingsItem.class,

		SettingsConf.class,
		SettingsCategory.class,
		CheckBoxItem.class,

		ActivityOnDoubleTap.class,
		RGEnabled.class,
		ObjectVisibility.class,
		SeekbarItem.class,
		RGIntensity.class,
		RGSpeed.class,
		EditTextItem.class,
		OptionsListItem.class,
		SettingsListOption.class,
		RGPrototypes.class,
		SpriteTexture.class,
		OnOffsetChangedItem.class,
		MoveEyeHorizontal.class,
		MoveViewDirection.class,
		ObjectBehaviourConf.class,
		ObjectBehaviours.class,
		SpriteTextureWithEffects.class,
		ScrollTypes.class,
		GravityTouch.class,
		RGScaling.class,
		RGWeight.class,
		RGAirResistance.class,
		WindForce.class,
		GravityForce.class,
		WorldDensity.class,
		ViewDirectionScrollTypes.class,
		ModelTexture.class,
		ObjectScaling.class,
		EyePositionScrollTypes.class,
		EyeCenteredPositionScrollTypes.class,
		ObjectDrawer.class,
		
		RGModelTextures.class,
		FPS.class,
		MusicVolume.class,
		Resolution.class,
	};
	
	/**
	 * Must be set before the first read, because getConfiguredXStream builds its instance only
	 * once and ignores later changes.
	 */
	private Class<?>[] additionalClassesWithAnnonations;
	
	private XStream xstream;
	
	protected XStream getConfiguredXStream(){
		// Built on the first call and reused, so annotation processing happens only once per
		// reader.
		if(xstream == null){
			// Items are made through their constructors, so field defaults and constructor titles
			// stay unless the XML gives the attribute.
			xstream = new XStream(new PureJavaReflectionProvider());
			xstream.processAnnotations(classesWithAnnotations);		
			if(additionalClassesWithAnnonations != null){
				xstream.processAnnotations(additionalClassesWithAnnonations);
			}
		}
		
		return xstream;
	}
	
	public SettingsConf read(InputStream is) {		
		// Throws ClassCastException if the XML root does not map to SettingsConf.
		return (SettingsConf) getConfiguredXStream().fromXML(is);
	}
	
	public SettingsConf readFromAssetsFile(Context context, String filePath) throws IOException {
		// try-with-resources closes the asset stream even when parsing throws.
		try (InputStream is = context.getAssets().open(filePath)) {
			return read(is);
		}
	}
	
	public SettingsManager getConfiguredSM(Context context, String filePath) throws IOException {	
		SettingsConf conf = readFromAssetsFile(context, filePath);		
		
		SettingsManager sm = new SettingsManager(context);
		// The provider is set before the items, and init is not called here, so the returned
		// manager's items are indexed but not initialized.
		sm.setProvider(new SPSettingsProvider(context, conf.spName));
		// If the XML has no Settings element, conf.settingsItems is null and setSettings throws a
		// NullPointerException while indexing.
		sm.setSettings(conf.settingsItems);		
		
		return sm;
	}
	
	/**
	 * Appends to the existing root list and adds the items and their children to the key index.
	 */
	public void readSettingsFromAssets(Context context, SettingsManager manager, String filePath) throws IOException {	
		SettingsConf conf = readFromAssetsFile(context, filePath);		
		
		// The appended roots are not initialized or displayed here.
		for(SettingsItem item: conf.settingsItems){
			manager.getSettings().add(item);
		}		
		// Only the new items are indexed, and a new item replaces any existing entry that has the
		// same key.
		manager.updateSettingsByKey(conf.settingsItems);
	}

	public Class<?>[] getAdditionalClassesWithAnnonations() {
		return additionalClassesWithAnnonations;
	}

	public void setAdditionalClassesWithAnnonations(Class<?>[] additionalClassesWithAnnonations) {
		this.additionalClassesWithAnnonations = additionalClassesWithAnnonations;
	}
}
