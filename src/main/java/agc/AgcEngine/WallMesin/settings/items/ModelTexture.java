package agc.AgcEngine.WallMesin.settings.items;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Model texture list, registered for settings XML only; it gets no behaviour, which would need engine members no other part uses.
 */
@XStreamAlias("ModelTexture")
public class ModelTexture extends OptionsListItem {
}
