/*
 * Picks a texture for each object a random-objects group makes or reuses. The constructor looks up
 * every name of the "Textures" parameter once through the context's Resources, and configure then
 * draws one of the stored ids with the context's Random on each call.
 */
package agc.AgcEngine.AgcOge.objects.configurators;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.AObjectConfigurator;
import agc.AgcEngine.AgcOge.objects.SceneObject;
import agc.AgcEngine.AgcOge.randomobjects.RandomObjectsGroup;
import agc.AgcEngine.AgcOge.utils.Parameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a new object one of getTextureIDs() at random; they start as the textures named in
 * "Textures" ("id1, id2", ids of the Resources).
 */
public class RandomModelTexture extends AObjectConfigurator
{
    private final List<Integer> textureIDs = new ArrayList<>();

    public RandomModelTexture(Parameters params, OGEContext context) {
        super(params, context);
        final String names = params.getString("Textures");
        if (names != null) {
            // Each name is trimmed, so "a, b" and "a,b" give the same two ids.
            for (String name : names.split(",")) {
                textureIDs.add(context.getResources().getTexture(name.trim()));
            }
        }
    }

    @Override
    public void configure(SceneObject o, RandomObjectsGroup group) {
        // The guard is needed because nextInt(0) throws. With an empty list the object keeps the
        // texture it already has, which for a pooled object is the one from its previous life.
        if (!textureIDs.isEmpty()) {
            o.setTexture(textureIDs.get(context.getRandom().nextInt(textureIDs.size())));
        }
    }

    /**
     * This is the live list, so ids a caller adds or removes change what configure picks from.
     */
    public List<Integer> getTextureIDs() {
        return textureIDs;
    }
}
