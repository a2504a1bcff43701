/*
 * XML root that SettingsReader reads: spName names the storage for the provider, and settingsItems
 * become the manager's root items.
 */
package agc.AgcEngine.WallMesin.settings;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("SettingsConf")
public class SettingsConf {
	@XStreamAlias("SPName")
	public String spName;
	
	@XStreamAlias("Settings")
	public List<SettingsItem> settingsItems;
}
