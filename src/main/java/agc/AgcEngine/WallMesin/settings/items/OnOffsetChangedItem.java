package agc.AgcEngine.WallMesin.settings.items;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Switch for an offset-changed behaviour, registered for settings XML only; it gets no behaviour, which would need engine members no other part uses.
 */
@XStreamAlias("OnOffsetChangedItem")
public class OnOffsetChangedItem extends CheckBoxItem {
}
