package agc.AgcEngine.WallMesin.settings.items;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Random group air resistance seek bar, registered for settings XML only; it gets no behaviour, which would need engine members no other part uses.
 */
@XStreamAlias("RGAirResistance")
public class RGAirResistance extends SeekbarItem {
}
