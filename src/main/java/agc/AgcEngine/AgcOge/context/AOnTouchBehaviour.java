package agc.AgcEngine.AgcOge.context;

import agc.AgcEngine.AgcOge.OGEContext;

import android.view.MotionEvent;

/**
 * Given each touch of the wallpaper, on the renderer's thread.
 */
public abstract class AOnTouchBehaviour
{
    /**
     * Every action arrives here, not only moves; each behaviour picks the ones it needs.
     */
    public abstract void onTouch(OGEContext context, MotionEvent event);
}
