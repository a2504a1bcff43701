// Stand-in for the OpenGL drawer SpriteWithAlphaMapDrawer: the GL renderer is not rebuilt here, so init does nothing and nothing is drawn.
package agc.AgcEngine.WallMesin.foggedglasseffect;

import agc.AgcEngine.AgcOge.objects.sprite.SpriteDrawer;

/**
 * A SpriteDrawer that adds no members of its own.
 */
public class SpriteWithAlphaMapDrawer extends SpriteDrawer
{
}
