package agc.AgcEngine.WallMesin.settings;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * One option of a list setting: its id, a title localised like the other items, whether it is
 * checked, and the value or values it stands for.
 */
@XStreamAlias("Option")
public class SettingsListOption extends SettingsItem {

	@XStreamAsAttribute
	private boolean checked;

	/**
	 * Set only from the XML attribute; no setter exists.
	 */
	@XStreamAsAttribute
	private String value;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getValue() {
		return value;
	}
}
