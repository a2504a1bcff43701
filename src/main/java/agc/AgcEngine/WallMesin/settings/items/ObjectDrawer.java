package agc.AgcEngine.WallMesin.settings.items;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Object drawer list, registered for settings XML only; it gets no behaviour, which would need engine members no other part uses.
 */
@XStreamAlias("ObjectDrawer")
public class ObjectDrawer extends OptionsListItem {
}
