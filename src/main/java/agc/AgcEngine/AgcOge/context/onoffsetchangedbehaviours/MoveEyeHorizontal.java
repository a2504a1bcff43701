package agc.AgcEngine.AgcOge.context.onoffsetchangedbehaviours;

import agc.AgcEngine.AgcOge.context.eyescrolling.EyePositionScroller;

/**
 * The x offset moves the eye sideways over lenPX in portrait and lengthXL in landscape.
 */
public class MoveEyeHorizontal extends OffsetEyeScroller
{
    public MoveEyeHorizontal(float lenPX, float lengthXL) {
        super(null, new EyePositionScroller(lenPX, 0, lengthXL, 0));
    }
}
