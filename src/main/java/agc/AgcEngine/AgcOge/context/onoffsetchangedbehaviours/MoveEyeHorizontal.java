package agc.AgcEngine.AgcOge.context.onoffsetchangedbehaviours;

import agc.AgcEngine.AgcOge.context.eyescrolling.EyePositionScroller;

/**
 * The x offset moves the eye sideways over lengthXP in portrait and lengthXL in landscape.
 */
public class MoveEyeHorizontal extends OffsetEyeScroller
{
    public MoveEyeHorizontal(float lengthXP, float lengthXL) {
        // The y lengths are 0, so the y offset has no effect. With rest at 0, offset 0 is where
        // the eye started.
        super(null, new EyePositionScroller(lengthXP, 0, lengthXL, 0));
    }
}
