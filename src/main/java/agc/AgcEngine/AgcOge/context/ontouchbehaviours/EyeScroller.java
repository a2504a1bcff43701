/*
 * Touch behaviour that turns finger drags into changes of an AEyeScroller's scroll position.
 */
package agc.AgcEngine.AgcOge.context.ontouchbehaviours;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.context.AOnTouchBehaviour;
import agc.AgcEngine.AgcOge.context.eyescrolling.AEyeScroller;

import android.view.MotionEvent;

/**
 * A drag moves the scroll position: a drag of the full size (pixels) spans the whole range.
 */
public class EyeScroller extends AOnTouchBehaviour
{
    private final AEyeScroller scroller;
    private final boolean reverseX;
    private float fullSize = 1000;
    private float lastX, lastY;

    public EyeScroller(AEyeScroller scroller) {
        this(scroller, false);
    }

    public EyeScroller(AEyeScroller scroller, boolean reverseX) {
        this.scroller = scroller;
        this.reverseX = reverseX;
    }

    public void setSensitivityByFullSize(float fullSize) {
        this.fullSize = fullSize;
    }

    @Override
    public void onTouch(OGEContext context, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Pixel movement divided by fullSize, e.g. 250 px with the default 1000 gives 0.25;
            // reverseX flips only x, never y.
            final float dx = (event.getX() - lastX) / fullSize;
            scroller.scroll(context, scroller.getX() + (reverseX ? -dx : dx), scroller.getY() + (event.getY() - lastY) / fullSize);
        }
        // Stored on every event, including ACTION_DOWN, so a drag is measured from where the
        // finger landed rather than where the previous drag ended.
        lastX = event.getX();
        lastY = event.getY();
    }
}
