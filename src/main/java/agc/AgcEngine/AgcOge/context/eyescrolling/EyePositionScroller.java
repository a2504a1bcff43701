package agc.AgcEngine.AgcOge.context.eyescrolling;

import agc.AgcEngine.AgcOge.Eye;

/**
 * Moves the eye's position from where it started (scroll position 0) over the given lengths.
 */
public class EyePositionScroller extends AEyeScroller
{
    public EyePositionScroller(float lengthXP, float lengthYP, float lengthXL, float lengthYL) {
        // With rest at 0, the eye moves one way only, reaching the full length at scroll position
        // 1.
        super(lengthXP, lengthYP, lengthXL, lengthYL, 0);
    }

    @Override
    protected void apply(Eye eye, float dx, float dy) {
        eye.setPositionOffset(dx, dy);
    }
}
