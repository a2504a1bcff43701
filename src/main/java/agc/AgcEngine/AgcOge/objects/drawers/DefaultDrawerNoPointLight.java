// Stand-in for the OpenGL drawer DefaultDrawerNoPointLight: the GL renderer is not rebuilt here, so init does nothing and nothing is drawn.
package agc.AgcEngine.AgcOge.objects.drawers;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.IDrawer;

import android.content.Context;

public class DefaultDrawerNoPointLight implements IDrawer
{
    /**
     * init keeps nothing and ignores all its arguments, so any of them may be null.
     */
    @Override
    public void init(Context context, OGEContext ogeContext, Object params) {
    }
}
