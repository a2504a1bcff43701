/*
 * Holds the root settings items plus a key index that covers every keyed item at any depth, and
 * fans init, display, apply and restoreDefaults out to the roots. SettingsReader builds it with a
 * provider and an item list, and items receive this manager when they are initialized. The
 * constructor picks the language from the default locale and sets workType to PRO.
 */
package agc.AgcEngine.WallMesin.settings;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.WallMesin.EWorkType;
import agc.AgcEngine.WallMesin.OGEWallpaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SettingsManager {

	public enum ELanguage {
		DEF,
		RU,
		PL, DE
	}

	private EWorkType workType;
	private ELanguage language;
	private List<SettingsItem> settings;
	private Context context;
	private ISettingsProvider provider;
	private ViewGroup displayRoot;
	private View.OnClickListener defaultOnLockedFeatureClickListener;

	public SettingsManager(Context context) {
		settings = new ArrayList<SettingsItem>();
		workType = EWorkType.PRO;
		language = ELanguage.DEF;

		defaultOnLockedFeatureClickListener = new LockedFeatureOnClickListener();

		this.context = context;

		String lang = Locale.getDefault().getLanguage();

		// Only ru, pl and de are recognized, case-insensitively. For example "de" gives DE, while
		// "fr" stays DEF.
		if (lang.equalsIgnoreCase("ru"))
			language = ELanguage.RU;
		if (lang.equalsIgnoreCase("pl"))
			language = ELanguage.PL;
		if (lang.equalsIgnoreCase("de"))
			language = ELanguage.DE;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<SettingsItem> getSettings() {
		return settings;
	}

	/**
	 * The key index is rebuilt here; readSettingsFromAssets adds the items it appends.
	 */
	public void setSettings(List<SettingsItem> settings) {
		this.settings = settings;

		// Clearing first drops the keys of any previous list; when two items share a key, the one
		// indexed later replaces the earlier one in the map.
		getSettingsByKey().clear();
		updateSettingsByKey(settings);
	}

	protected void updateSettingsByKey(List<SettingsItem> items) {
		for (SettingsItem item : items) {
			// An item without a key is left out of the index, but its children are still indexed.
			if (item.getKey() != null) {
				getSettingsByKey().put(item.getKey(), item);
			}

			if (item.getChilds() != null && item.getChilds().size() > 0) {
				updateSettingsByKey(item.getChilds());
			}
		}
	}

	public ISettingsProvider getProvider() {
		return provider;
	}

	public void setProvider(ISettingsProvider provider) {
		this.provider = provider;
	}

	public void display(ViewGroup view) {
		if (getSettings() != null) {
			for (SettingsItem item : getSettings()) {
				item.display(view);
			}
		}
	}

	/**
	 * Renders into displayRoot and does nothing while displayRoot is null.
	 */
	public void display() {
		if (getSettings() != null && displayRoot != null) {
			for (SettingsItem item : getSettings()) {
				item.display(displayRoot);
			}
		}
	}

	public void init() {
		if (getSettings() != null) {
			for (SettingsItem item : getSettings()) {
				// Root items receive ALL as their parent availability.
				item.init(this, ESettingAvailability.ALL);
			}
		}
	}

	public void restoreDefaults() {
		if (getSettings() != null) {
			for (SettingsItem item : getSettings()) {
				item.restoreDefaults();
			}
		}

		// Requests a wallpaper update after all items have been reset.
		requestUpdate();
	}

	public void setWorkType(EWorkType workType) {
		this.workType = workType;
	}

	public EWorkType getWorkType() {
		return workType;
	}

	public void requestUpdate() {
		OGEWallpaper.requestUpdate();
	}

	public void apply(OGEContext context) {
		if (getSettings() != null) {
			for (SettingsItem item : getSettings()) {
				item.apply(context);
			}
		}
	}

	public ELanguage getLanguage() {
		return language;
	}

	public void setLanguage(ELanguage language) {
		this.language = language;
	}

	public View.OnClickListener getDefaultOnLockedFeatureClickListener() {
		return defaultOnLockedFeatureClickListener;
	}

	public void setDefaultOnLockedFeatureClickListener(View.OnClickListener defaultOnLockedFeatureListener) {
		this.defaultOnLockedFeatureClickListener = defaultOnLockedFeatureListener;
	}

	/**
	 * Index from key to item across the whole tree, filled by setSettings and by
	 * SettingsReader.readSettingsFromAssets.
	 */
	private HashMap<String, SettingsItem> settingsByKey = new HashMap<String, SettingsItem>();

	public HashMap<String, SettingsItem> getSettingsByKey() {
		return settingsByKey;
	}

	public SettingsItem getSettingsItemByKey(String key) {
		// Returns null for a key that is not in the index.
		return getSettingsByKey().get(key);
	}
}
