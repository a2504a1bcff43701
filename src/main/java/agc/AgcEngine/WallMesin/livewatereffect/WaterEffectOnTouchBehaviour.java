package agc.AgcEngine.WallMesin.livewatereffect;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.context.AOnTouchBehaviour;

import android.view.MotionEvent;

/**
 * A touch lets a drop fall where it is, and so does each step of a drag unless only taps count.
 * The constructor argument is unused (callers pass null).
 */
public class WaterEffectOnTouchBehaviour extends AOnTouchBehaviour
{
    public WaterEffectOnTouchBehaviour(Object params) {
    }

    @Override
    public void onTouch(OGEContext context, MotionEvent event) {
        final RandomDropsSceneBehaviour water = RandomDropsSceneBehaviour.get(context);
        final int action = event.getActionMasked();
        // && binds tighter than ||: a down always adds a drop, and a move adds one only when
        // onlyOnTap is off.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE && !water.onlyOnTap) {
            water.addDrop(event.getX(), event.getY());
        }
    }
}
