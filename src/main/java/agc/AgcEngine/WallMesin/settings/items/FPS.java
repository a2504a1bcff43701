package agc.AgcEngine.WallMesin.settings.items;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Frame-rate seek bar, registered for settings XML only; it gets no behaviour, which would need engine members no other part uses.
 */
@XStreamAlias("FPS")
public class FPS extends SeekbarItem {
}
