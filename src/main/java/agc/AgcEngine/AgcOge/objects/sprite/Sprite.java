package agc.AgcEngine.AgcOge.objects.sprite;

import agc.AgcEngine.AgcOge.objects.SceneObject;

/**
 * A flat textured quad; its GL texture id is the inherited getTexture()/setTexture(int).
 */
public class Sprite extends SceneObject
{
}
