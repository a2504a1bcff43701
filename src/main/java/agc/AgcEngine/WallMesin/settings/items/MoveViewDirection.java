package agc.AgcEngine.WallMesin.settings.items;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Switch for turning the view with the home-screen offset, registered for settings XML only; it gets no behaviour, which would need engine members no other part uses.
 */
@XStreamAlias("MoveViewDirection")
public class MoveViewDirection extends CheckBoxItem {
}
