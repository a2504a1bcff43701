/*
 * Holds the fields shared by every settings entry, read from XML attributes through XStream, and
 * the helpers that render an entry row. `init` must run first: it binds the `SettingsManager`,
 * which `isLocked`, the localized text getters and the locked-click listener all dereference. It
 * also turns an inherited availability into a concrete one. Row views are inflated from layouts
 * and filled with the localized title and description, an optional asset icon and a lock
 * indicator.
 */
package agc.AgcEngine.WallMesin.settings;

import agc.AgcEngine.WallMesin.EWorkType;
import agc.AgcEngine.WallMesin.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Base class for all settings objects. Serialized to XML.
 *
 */

public class SettingsTreeItem {
	/**
	 * `PARENT` means "inherit"; `init` swaps it for the availability passed down from the parent.
	 */
	@XStreamAlias("availability")
	@XStreamAsAttribute
	private ESettingAvailability availability = ESettingAvailability.PARENT;
	
	@XStreamAsAttribute
	private String title;

	@XStreamAsAttribute
	private String titleRU;
	
	@XStreamAsAttribute
	private String titlePL;

	@XStreamAsAttribute
	private String titleDE;
	
	@XStreamAsAttribute
	private String icon;
	
	@XStreamAsAttribute
	private String description;
	
	@XStreamAsAttribute
	private String descriptionRU;
	
	@XStreamAsAttribute
	private String descriptionPL;

	@XStreamAsAttribute
	private String descriptionDE;
	
	@XStreamAsAttribute
	private String key;
	
	@XStreamAsAttribute
	private String id;
	
	/**
	 * Stays null until `init` or `setManager` runs.
	 */
	private SettingsManager manager;
	

	/**
	 * Only a `PARENT` value is replaced, so an availability set explicitly in XML wins over the
	 * parent's.
	 */
	public void init (SettingsManager manager, ESettingAvailability parentAvialability) {
		setManager (manager);
		if (getAvailability() == ESettingAvailability.PARENT)
			setAvailability (parentAvialability);
	}
	
	/**
	 * Does nothing here; subclasses that store a value override it to reset that value.
	 */
	public void restoreDefaults () {
	}
	
	/**
	 * Inflating with a null parent means the caller must add the view to a container and supply
	 * layout params.
	 */
	public View getView (View root, int layoutId) {
		return ((LayoutInflater)root.getContext().getSystemService (Context.LAYOUT_INFLATER_SERVICE)).inflate (layoutId, null);
	}

	public View getViewWithAppliedDefaults (View root, int layoutId) {
		View view = getView (root, layoutId);
		applyDefaultViewParams(view);
		return view;
	}
	
	/**
	 * The view must contain `text1`, `text2`, `icon` and `lwpSettings_lockIcon`. An unlocked item
	 * hides the lock icon; a locked one instead routes row clicks to the manager's locked-feature
	 * listener.
	 */
	protected void applyDefaultViewParams (View view) {
		((TextView)view.findViewById(android.R.id.text1)).setText (getCurrentTitle());
		((TextView)view.findViewById(android.R.id.text2)).setText (getCurrentDescription());
		if (isLocked() == false)  {		
			view.findViewById(R.id.lwpSettings_lockIcon).setVisibility(View.GONE);
		}
		else view.setOnClickListener(getManager().getDefaultOnLockedFeatureClickListener());
		ImageView imageView = ((ImageView)view.findViewById(android.R.id.icon));
		// A null icon path hides the image; otherwise the bitmap is read from assets, and an
		// unreadable asset sets a null bitmap.
		if (getIcon() == null) imageView.setVisibility(View.GONE);	
		else imageView.setImageBitmap(SettingsTools.getIcon(view.getContext(), getIcon ()));
		
	}
	
	protected ViewGroup getDefaultItemView (Context context) {
		// The cast requires `lwp_settings_item` to have a `LinearLayout` as its root.
		LinearLayout view = (LinearLayout)((LayoutInflater)context.getSystemService (Context.LAYOUT_INFLATER_SERVICE)).inflate (R.layout.lwp_settings_item, null);
		applyDefaultViewParams(view);
		return view;
	}
	
	public SettingsManager getManager() {
		return manager;
	}

	public void setManager(SettingsManager manager) {
		this.manager = manager;
	}
	
	public boolean isLocked() {
		// Locked only when both the item is `PRO` and the manager runs as `FREE`; every other
		// combination is usable.
		return (getAvailability() == ESettingAvailability.PRO) && getManager().getWorkType() == EWorkType.FREE;
	}

	public ESettingAvailability getAvailability() {
		return availability;
	}

	public void setAvailability(ESettingAvailability availability) {
		this.availability = availability;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleRU() {
		return titleRU;
	}

	public void setTitleRU(String title_ru) {
		this.titleRU = title_ru;
	}


	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescriptionRU() {
		return descriptionRU;
	}

	public void setDescriptionRU(String description_ru) {
		this.descriptionRU = description_ru;
	}


	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitlePL() {
		return titlePL;
	}

	public void setTitlePL(String titlePL) {
		this.titlePL = titlePL;
	}

	public String getTitleDE() {
		return titleDE;
	}

	public void setTitleDE(String titleDE) {
		this.titleDE = titleDE;
	}

	public String getDescriptionPL() {
		return descriptionPL;
	}

	public void setDescriptionPL(String descriptionPL) {
		this.descriptionPL = descriptionPL;
	}

	public String getDescriptionDE() {
		return descriptionDE;
	}

	public void setDescriptionDE(String descriptionDE) {
		this.descriptionDE = descriptionDE;
	}

	protected String getResourcesString (String resName) {
		Context context = getManager ().getContext();
		int resId = context.getResources().getIdentifier(resName.substring(1), "string", context.getPackageName());
		if (resId > 0)
			return context.getString(resId);
		else return resName;
	}
	
	public String getCurrentTitle () {
		String result = getTitle();
		if (result != null && result.startsWith("@")) result = getResourcesString (result);
		switch (getManager().getLanguage()) {
			case RU: if (getTitleRU () != null) result = getTitleRU(); break;
			case PL: if (getTitlePL () != null) result = getTitlePL(); break;
			case DE: if (getTitleDE () != null) result = getTitleDE(); break;
			default: break;
		}
		return result;
	}
	
	/**
	 * Follows the same order as the title: the "@" reference in the base text is resolved, then a
	 * non-null RU/PL/DE description replaces it verbatim.
	 */
	public String getCurrentDescription () {
		String result = getDescription();
		if (result != null && result.startsWith("@")) result = getResourcesString (result);
		switch (getManager().getLanguage()) {
			case RU: if (getDescriptionRU () != null) result = getDescriptionRU(); break;
			case PL: if (getDescriptionPL () != null) result = getDescriptionPL(); break;
			case DE: if (getDescriptionDE () != null) result = getDescriptionDE(); break;
			default: break;
		}
		return result;
	}
}
