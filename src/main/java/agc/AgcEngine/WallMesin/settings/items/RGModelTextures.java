/*
 * Lets the user pick several textures for one random-objects group. An empty selection disables
 * the group; otherwise the group's first random-model-texture configurator gets its texture list
 * rebuilt from the resources for the picked keys.
 */
package agc.AgcEngine.WallMesin.settings.items;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.AObjectConfigurator;
import agc.AgcEngine.AgcOge.objects.configurators.RandomModelTexture;
import agc.AgcEngine.AgcOge.randomobjects.RandomObjectsGroup;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("RGModelTextures")
public class RGModelTextures extends OptionsListItem {

	public RGModelTextures() {
		setTitle("@lwps_RGPrototypes");
		setType(EListType.MULTI);
	}

	@Override
	public void apply(OGEContext context) {
		RandomObjectsGroup rog = context.getRandomObjects().getGroup(getId());
		List<String> ids = getSelectedKeys();

		// No texture picked turns the whole group off, and the texture list is left as it was.
		if (ids.size() == 0) {
			rog.setEnabled(false);
		}
		else {
			RandomModelTexture rmt = null;
			
			for (AObjectConfigurator configurator : rog.getConfigurators())
				if (configurator instanceof RandomModelTexture) {
					rmt = (RandomModelTexture) configurator;
					break;
				}
			
			// Cleared before refilling so only the current selection stays in the list.
			rmt.getTextureIDs().clear();
			
			for (String texture : ids)
				rmt.getTextureIDs().add(context.getResources().getTexture(texture));
		}
	}
}
