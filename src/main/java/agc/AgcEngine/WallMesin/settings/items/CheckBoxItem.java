/*
 * A boolean setting shown as a checkbox row. `init` takes the XML value as the default and loads
 * the stored value over it. `display` builds the row and keeps the checkbox widget. Clicks and
 * `restoreDefaults` go through `updateState`, which syncs the widget, persists the value under the
 * key and asks the manager for an update.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.WallMesin.R;
import agc.AgcEngine.WallMesin.settings.ESettingAvailability;
import agc.AgcEngine.WallMesin.settings.SettingsItem;
import agc.AgcEngine.WallMesin.settings.SettingsManager;
import agc.AgcEngine.WallMesin.settings.SettingsTools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * 
 * Checkbox (setting)
 *
 */
@XStreamAlias("CheckBoxItem")
public class CheckBoxItem extends SettingsItem implements View.OnClickListener{
	/**
	 * Read from the XML "checked" attribute, then overwritten in `init` by the stored value, with
	 * the XML value as fallback.
	 */
	@XStreamAlias("checked")
	@XStreamAsAttribute
	protected boolean state = true;
	
	/**
	 * Set in `init` from the XML state before the stored value replaces it.
	 */
	protected boolean defaultState = true;

	/**
	 * Not serialized. Null until `display` runs; `updateState` checks for that, but `onClick`
	 * reads it directly.
	 */
	@XStreamOmitField
	protected View checkBox;
	
	protected CheckBox getCheckBox() {
		return (CheckBox)checkBox;
	}
	
	
	@Override
	public void display(ViewGroup view) {
		View cbView = getView (view, R.layout.lwp_settings_checkbox);
		
	    ((TextView)cbView.findViewById(android.R.id.text1)).setText (getCurrentTitle());
		TextView descr = (TextView)cbView.findViewById(android.R.id.text2);
		// A null description hides the second text line instead of showing an empty one.
		if (getCurrentDescription() != null) {
			descr.setText(getCurrentDescription());
		} else descr.setVisibility(View.GONE);
		
		ImageView icon = ((ImageView)cbView.findViewById(android.R.id.icon));
		if (getIcon() == null) icon.setVisibility(View.GONE);	
		else icon.setImageBitmap(SettingsTools.getIcon(view.getContext(), getIcon ()));
		checkBox = (CheckBox)cbView.findViewById(android.R.id.checkbox);
		getCheckBox().setChecked(state);
		// Unlocked rows toggle on click; locked rows disable the checkbox and show the manager's
		// locked-feature handler instead.
		if (isLocked() == false)  {		
			cbView.findViewById(R.id.lwpSettings_lockIcon).setVisibility(View.GONE);
			cbView.setOnClickListener(this);
		}
		else {
			checkBox.setEnabled(false);
			cbView.setOnClickListener(getManager().getDefaultOnLockedFeatureClickListener());
		}
		
		
				
		checkBox.setOnClickListener(this);
		// `setOnClickListener` makes a view clickable, so this must come after it. It leaves the
		// checkbox unclickable, letting row clicks drive the toggle.
		checkBox.setClickable (false);
		view.addView (cbView, new ViewGroup.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
	}
	
	@Override
	public void restoreDefaults() {
		updateState (defaultState);
	}
	
	@Override
	public void init(SettingsManager manager, ESettingAvailability parentAvialability) {
		// `super.init` runs first so availability is resolved before the state is read.
		super.init (manager, parentAvialability);
		defaultState = state;
		state = manager.getProvider().getBoolean (getKey(), state);
	}

	@Override
	public void onClick(View v) {
		if (isLocked() == false) {
			onUserAction (v);
			// The new state is the inverse of what the widget currently shows; `onUserAction` runs
			// before the change.
			updateState (!getCheckBox().isChecked());
		}
	}
	
	/**
	 * Stores the value in the field, the widget (if displayed) and the provider, then requests a
	 * manager update.
	 */
	public void updateState (boolean state) {
		setState (state);
		if (checkBox != null) getCheckBox ().setChecked (state);
		getManager().getProvider().put (getKey(), state);
		getManager().requestUpdate();
	}
	
	public boolean getState () {
		return state;
	}
	
	public void setState (boolean state) {
		this.state = state;
	}
}
