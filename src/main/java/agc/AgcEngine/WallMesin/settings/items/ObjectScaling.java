package agc.AgcEngine.WallMesin.settings.items;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Object scale seek bar, registered for settings XML only; it gets no behaviour, which would need engine members no other part uses.
 */
@XStreamAlias("ObjectScaling")
public class ObjectScaling extends SeekbarItem {
}
