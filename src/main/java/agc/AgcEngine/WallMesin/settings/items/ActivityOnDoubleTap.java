/*
 * A checkbox setting that installs an `OpenActivityOnDoubleTap` touch behaviour when checked,
 * built with the configured `activityClass`, and removes it when unchecked.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.context.AOnTouchBehaviour;
import agc.AgcEngine.AgcOge.context.ontouchbehaviours.OpenActivityOnDoubleTap;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * App launcher (setting)
 *
 */
@XStreamAlias("ActivityOnDoubleTap")
public class ActivityOnDoubleTap extends CheckBoxItem {
	@XStreamAsAttribute
	protected String activityClass;
	
	@Override
	public void apply(OGEContext context) {
		AOnTouchBehaviour beh = null;
		// Only the first matching behaviour is removed before the add, so repeated `apply` calls
		// swap it instead of stacking copies.
		for (AOnTouchBehaviour behaviour : context.getOnTouchBehaviours ()) {
			if (behaviour instanceof OpenActivityOnDoubleTap) {
				beh = behaviour;
				break;
			}
		}
		if (beh != null) context.getOnTouchBehaviours ().remove (beh);
		if (getState()) context.getOnTouchBehaviours ().add (new OpenActivityOnDoubleTap (activityClass));
	}
	
}
