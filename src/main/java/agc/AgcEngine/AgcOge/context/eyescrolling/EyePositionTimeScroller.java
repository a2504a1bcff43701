/*
 * Scene behaviour that sweeps an AEyeScroller's position each frame, bouncing off 0 and 1 on each
 * axis.
 */
package agc.AgcEngine.AgcOge.context.eyescrolling;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.context.ASceneBehaviour;

/**
 * Moves the scroll position back and forth between 0 and 1 with time, at speedX and speedY per
 * second.
 */
public class EyePositionTimeScroller extends ASceneBehaviour
{
    private final AEyeScroller scroller;
    private final float[] speed;

    public EyePositionTimeScroller(AEyeScroller scroller, float speedX, float speedY) {
        this.scroller = scroller;
        this.speed = new float[]{speedX, speedY};
    }

    @Override
    public void dt(OGEContext context, long globalTime, int dtMS, float dt) {
        final float[] p = {scroller.getX() + speed[0] * dt, scroller.getY() + speed[1] * dt};
        for (int i = 0; i < 2; i++) {
            if (p[i] > 1 || p[i] < 0) {
                // Reflects the overshoot back inside and reverses that axis for later frames, e.g.
                // x 0.95 with speed 0.1 and dt 1 s gives 1.05, then 0.95 with speed -0.1. An
                // overshoot of more than a whole unit still lands outside and is clamped by
                // scroll.
                p[i] = p[i] > 1 ? 2 - p[i] : -p[i];
                speed[i] = -speed[i];
            }
        }
        scroller.scroll(context, p[0], p[1]);
    }
}
