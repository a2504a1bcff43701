package agc.AgcEngine.AgcOge.context.onoffsetchangedbehaviours;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.context.AOnOffsetChangedBehaviour;
import agc.AgcEngine.AgcOge.context.eyescrolling.AEyeScroller;

/**
 * The launcher's x and y offsets are the scroll position; reverseX flips x. The first
 * constructor argument is unused (callers pass null).
 */
public class OffsetEyeScroller extends AOnOffsetChangedBehaviour
{
    private final AEyeScroller scroller;
    private final boolean reverseX;

    public OffsetEyeScroller(Object params, AEyeScroller scroller) {
        this(params, scroller, false);
    }

    public OffsetEyeScroller(Object params, AEyeScroller scroller, boolean reverseX) {
        // params is not kept.
        this.scroller = scroller;
        this.reverseX = reverseX;
    }

    @Override
    public void onOffsetChanged(OGEContext context, float xOffset, float yOffset) {
        // With reverseX, an offset of 0.25 becomes 0.75, so the eye moves the opposite way to the
        // swipe.
        scroller.scroll(context, reverseX ? 1 - xOffset : xOffset, yOffset);
    }
}
