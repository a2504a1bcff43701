/*
 * Settings node that holds child items and passes apply, init, restoreDefaults and display down to
 * them in list order, skipping a null child list. init gives each child this item's own
 * availability as its parent availability, so levels flow down the tree. values and params hold
 * data read from XML for subclasses.
 */
package agc.AgcEngine.WallMesin.settings;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.utils.Parameters;

import android.view.View;
import android.view.ViewGroup;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("SettingsItem")
public class SettingsItem extends SettingsTreeItem {

	@XStreamAlias(value = "Childs")
	private List<SettingsItem> childs;

	@XStreamAlias("Values")
	protected List<String> values;

	@XStreamAlias("Params")
	protected Parameters params;

	public void apply(OGEContext context) {
		if (getChilds() != null) {
			for (SettingsItem item : getChilds()) {
				item.apply(context);
			}
		}
	}

	@Override
	public void init(SettingsManager manager, ESettingAvailability parentAvialability) {
		super.init(manager, parentAvialability);

		if (getChilds() != null) {
			for (SettingsItem item : getChilds()) {
				item.init(manager, getAvailability());
			}
		}
	}

	@Override
	public void restoreDefaults() {
		// The item's own defaults are restored before its children's.
		super.restoreDefaults();

		if (getChilds() != null) {
			for (SettingsItem item : getChilds()) {
				item.restoreDefaults();
			}
		}
	}

	public void display(ViewGroup view) {
		if (getChilds() != null) {
			for (SettingsItem item : getChilds()) {
				item.display(view);
			}
		}
	}

	public List<SettingsItem> getChilds() {
		return childs;
	}

	public void setChilds(List<SettingsItem> childs) {
		this.childs = childs;
	}

	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}

	public Parameters getParams() {
		return params;
	}

	public void setParams(Parameters params) {
		this.params = params;
	}

	/**
	 * The view's context must be a SettingsActivity, or this cast throws ClassCastException.
	 */
	protected void onUserAction(View view) {
		((SettingsActivity) view.getContext()).onUserAction();
	}
}
