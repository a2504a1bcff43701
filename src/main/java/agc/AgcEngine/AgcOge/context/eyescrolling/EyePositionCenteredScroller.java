package agc.AgcEngine.AgcOge.context.eyescrolling;

import agc.AgcEngine.AgcOge.Eye;

/**
 * Moves the eye's position over the given lengths about where it started (scroll position 0.5).
 */
public class EyePositionCenteredScroller extends AEyeScroller
{
    public EyePositionCenteredScroller(float lengthXP, float lengthYP, float lengthXL, float lengthYL) {
        // With rest at 0.5, x 0 moves by -length/2 and x 1 by +length/2.
        super(lengthXP, lengthYP, lengthXL, lengthYL, 0.5f);
    }

    @Override
    protected void apply(Eye eye, float dx, float dy) {
        eye.setPositionOffset(dx, dy);
    }
}
