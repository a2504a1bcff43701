package agc.AgcEngine.AgcOge.context;

import agc.AgcEngine.AgcOge.OGEContext;

/**
 * Given each change of the launcher's home-screen offsets (0 to 1), on the renderer's thread.
 */
public abstract class AOnOffsetChangedBehaviour
{
    /**
     * The offsets are passed through exactly as the launcher gave them.
     */
    public abstract void onOffsetChanged(OGEContext context, float xOffset, float yOffset);
}
