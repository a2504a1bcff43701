package agc.AgcEngine.AgcOge.resources.animations;

/**
 * A sprite animation kept by the Resources under an id; nothing reads it yet.
 */
public class SpriteAnimation
{
}
