package agc.AgcEngine.AgcOge.context.eyescrolling;

import agc.AgcEngine.AgcOge.Eye;

/**
 * Turns the eye's view direction over the given angles (degrees) about straight ahead (scroll
 * position 0.5).
 */
public class EyeViewDirectionScroller extends AEyeScroller
{
    public EyeViewDirectionScroller(float angleXP, float angleYP, float angleXL, float angleYL) {
        // x 0 turns by -angle/2, x 1 by +angle/2, and 0.5 looks straight ahead.
        super(angleXP, angleYP, angleXL, angleYL, 0.5f);
    }

    @Override
    protected void apply(Eye eye, float ax, float ay) {
        eye.setDirectionOffset(ax, ay);
    }
}
