package agc.AgcEngine.WallMesin.settings.items;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * List of object behaviours, registered for settings XML only; it gets no behaviour, which would need engine members no other part uses.
 */
@XStreamAlias("ObjectBehaviours")
public class ObjectBehaviours extends OptionsListItem {
}
