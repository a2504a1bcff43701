package agc.AgcEngine.AgcOge.context.gyroscope;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.context.eyescrolling.AEyeScroller;

/**
 * Turning the phone moves the scroll position: a quarter turn about the y axis spans the whole x
 * range, one about the x axis the whole y range.
 */
public class GyroScroller implements GyroscopeDataProvider.Observer
{
    private static final float QUARTER_TURN = (float) (Math.PI / 2);

    private final OGEContext context;
    private final AEyeScroller scroller;

    public GyroScroller(OGEContext context, AEyeScroller scroller) {
        this.context = context;
        this.scroller = scroller;
    }

    @Override
    public void onGyroscopeData(float[] values, float dt) {
        // Turning about y drives x and turning about x drives y. For example, 0.5 rad/s for 1 s
        // moves 0.5 / 1.571, about 0.32 of the range.
        scroller.scroll(context, scroller.getX() + values[1] * dt / QUARTER_TURN, scroller.getY() + values[0] * dt / QUARTER_TURN);
    }
}
