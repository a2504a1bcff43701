package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Checkbox that shows or hides the scene object of its id.
 */
@XStreamAlias("ObjectVisibility")
public class ObjectVisibility extends CheckBoxItem {

	@Override
	public void apply(OGEContext context) {
		// The item's id must be the name of an object in the scene.
		context.getObjects().get(getId()).setVisible(getState());
	}
}
