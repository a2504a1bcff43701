/*
 * Holds a list setting's options, loads their selection, shows the item as a row that opens a
 * dialog, and writes the selection back. init has to run first: it initialises each option, keeps
 * the ids checked in the XML as defaults, then replaces those checks with the string array stored
 * under the item's key, if there is one. The dialog has one row per option. A row click toggles
 * that row's button and calls pick. pick changes the checks, calls the onItemClick hook and then
 * save, which stores the checked ids and requests an update. The dialog field links onClick to
 * pick.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.WallMesin.R;
import agc.AgcEngine.WallMesin.settings.ESettingAvailability;
import agc.AgcEngine.WallMesin.settings.SettingsItem;
import agc.AgcEngine.WallMesin.settings.SettingsListOption;
import agc.AgcEngine.WallMesin.settings.SettingsManager;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List setting: one option (SINGLE) or any of them (MULTI). The options checked in the XML are
 * the default selection; the selection is stored under the item's key.
 */
@XStreamAlias("OptionsList")
public class OptionsListItem extends SettingsItem implements View.OnClickListener {

	public enum EListType {
		SINGLE,
		MULTI
	}

	@XStreamAsAttribute
	protected EListType type = EListType.SINGLE;

	@XStreamAlias("Options")
	protected List<SettingsListOption> options;

	/**
	 * Ids checked in the XML, filled only by init. restoreDefaults hands this list to
	 * setSelectedKeys, which calls contains on it, so restoreDefaults before init fails.
	 */
	@XStreamOmitField
	List<String> defaultSelectedKeys;

	/**
	 * The dialog last opened by onClick. In SINGLE mode pick dismisses it, so pick in that mode
	 * depends on onClick having set it.
	 */
	@XStreamOmitField
	protected Dialog dialog;

	protected void setType(EListType type) {
		this.type = type;
	}

	public List<SettingsListOption> getOptions() {
		return options;
	}

	/**
	 * Builds a new list of checked ids, in option order. For options a, b and c with b and c
	 * checked, the result is [b, c]; with none checked it is empty.
	 */
	public List<String> getSelectedKeys() {
		List<String> keys = new ArrayList<String>();
		for (SettingsListOption option : options) {
			if (option.isChecked()) keys.add(option.getId());
		}
		return keys;
	}

	/**
	 * Each option is checked exactly when its id is in keys and unchecked otherwise. Ids in keys
	 * that match no option are ignored, and duplicates change nothing.
	 */
	protected void setSelectedKeys(List<String> keys) {
		for (SettingsListOption option : options) {
			option.setChecked(keys.contains(option.getId()));
		}
	}

	@Override
	public void init(SettingsManager manager, ESettingAvailability parentAvialability) {
		super.init(manager, parentAvialability);
		for (SettingsListOption option : options) {
			option.init(manager, getAvailability());
		}
		// Captured before the stored selection replaces the one from XML.
		defaultSelectedKeys = getSelectedKeys();
		// A null result means nothing is stored, so the XML selection stays. A stored empty array
		// unchecks every option.
		String[] stored = manager.getProvider().getStrings(getKey(), null);
		if (stored != null) setSelectedKeys(Arrays.asList(stored));
	}

	@Override
	public void restoreDefaults() {
		// Saving right away stores the defaults under the key and asks for an update, as a user
		// pick would.
		setSelectedKeys(defaultSelectedKeys);
		save();
	}

	@Override
	public void display(ViewGroup view) {
		ViewGroup itemView = getDefaultItemView(view.getContext());
		// A locked item is still added to the layout, but with no listener, so its dialog never
		// opens.
		if (isLocked() == false) itemView.setOnClickListener(this);
		view.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Opens the list of options, with radio buttons for SINGLE and check boxes for MULTI.
	 */
	@Override
	public void onClick(View v) {
		onUserAction(v);
		dialog = new Dialog(v.getContext());
		dialog.setTitle(getCurrentTitle());
		dialog.setContentView(R.layout.lwp_settings_list_dlg);
		ViewGroup list = (ViewGroup) dialog.findViewById(R.id.lwpSettings_listLayout);
		LayoutInflater inflater = LayoutInflater.from(v.getContext());
		// One option layout holds both a radio button and a check box; multi picks which one stays
		// visible, and the other is set to GONE.
		boolean multi = type == EListType.MULTI;
		for (final SettingsListOption option : getOptions()) {
			View row = inflater.inflate(R.layout.lwp_settings_option, list, false);
			((TextView) row.findViewById(android.R.id.text1)).setText(option.getCurrentTitle());
			row.findViewById(multi ? R.id.lwpSettings_radio : R.id.lwpSettings_checkbox).setVisibility(View.GONE);
			final CompoundButton button = (CompoundButton) row.findViewById(multi ? R.id.lwpSettings_checkbox : R.id.lwpSettings_radio);
			button.setChecked(option.isChecked());
			// The button ignores taps itself, so every tap goes through the row listener below and
			// reaches pick by a single path.
			button.setClickable(false);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View row) {
					button.toggle();
					// In SINGLE mode tapping a radio that is already checked toggles it off, but
					// pick ignores the flag and selects that option again.
					pick(option, button.isChecked());
				}
			});
			list.addView(row);
		}
		dialog.show();
	}

	protected void pick(SettingsListOption picked, boolean checked) {
		if (type == EListType.MULTI) {
			picked.setChecked(checked);
		} else {
			// Only the picked option stays checked. The dialog closes at once, so the other rows'
			// radios never show stale states.
			setSelectedKeys(Arrays.asList(picked.getId()));
			dialog.dismiss();
		}
		// Reports the option's state after the change, which in SINGLE mode is always true. It
		// runs before save, so a subclass sees the new checks before they are stored.
		onItemClick(picked.getId(), picked.isChecked());
		save();
	}

	/**
	 * Empty hook for subclasses.
	 */
	protected void onItemClick(String option, boolean checked) {
	}

	/**
	 * Stores the selection and asks the wallpaper for an update.
	 */
	public void save() {
		// Writes a String[] under the same key that init reads back with getStrings.
		getManager().getProvider().put(getKey(), getSelectedKeys().toArray(new String[0]));
		getManager().requestUpdate();
	}
}
