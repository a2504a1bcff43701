package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Checkbox that enables or disables the random objects group of its id.
 */
@XStreamAlias("RGEnabled")
public class RGEnabled extends CheckBoxItem {

	@Override
	public void apply(OGEContext context) {
		// The group is looked up by this item's own id, so the settings XML must give both the
		// same id.
		context.getRandomObjects().getGroup(getId()).setEnabled(getState());
	}
}
