/*
 * Replaces a random-objects group's prototype list with the prototypes for the selected keys, and
 * disables the group when none is selected.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.randomobjects.RandomObjectsGroup;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("RGPrototypes")
public class RGPrototypes extends OptionsListItem {

    public RGPrototypes() {
        setTitle("@lwps_RGPrototypes");
    }

    @Override
    public void apply(OGEContext context) {
        RandomObjectsGroup rog = context.getRandomObjects().getGroup(getId());
        List<String> ids = getSelectedKeys();
        // Cleared in both branches, so an empty selection also leaves no prototypes.
        rog.getObjectPrototypes().clear();
        if (ids.size() == 0) {
            rog.setEnabled(false);
        } else {
            for (String id : ids) {
                rog.getObjectPrototypes().add(context.getResources().getObjectPrototype(id));
            }
        }
        // Runs after the list has changed, dropping the objects the group holds for reuse.
        rog.clearObjectsToReuse();

    }
}
