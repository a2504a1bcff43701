package agc.AgcEngine.AgcOge.objects;

import agc.AgcEngine.AgcOge.OGEContext;

import android.content.Context;

/**
 * Draws scene objects with OpenGL; init runs on the GL thread. The third argument is unused
 * (callers pass null).
 */
public interface IDrawer
{
    /**
     * This runs on the GL thread.
     */
    void init(Context context, OGEContext ogeContext, Object params);
}
