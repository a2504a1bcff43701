package agc.AgcEngine.WallMesin.settings.items;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Touch gravity switch, registered for settings XML only; it gets no behaviour, which would need engine members no other part uses.
 */
@XStreamAlias("GravityTouch")
public class GravityTouch extends CheckBoxItem {
}
