/*
 * Touch behaviour that looks only at finger-down events and opens an activity by class name when
 * two of them form a double tap.
 */
package agc.AgcEngine.AgcOge.context.ontouchbehaviours;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.context.AOnTouchBehaviour;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Two taps within the double-tap time and slop start the named activity in a new task.
 */
public class OpenActivityOnDoubleTap extends AOnTouchBehaviour
{
    private final String activityClassName;
    private long lastTapTime = -1;
    private float lastX, lastY;

    public OpenActivityOnDoubleTap(String activityClassName) {
        this.activityClassName = activityClassName;
    }

    @Override
    public void onTouch(OGEContext context, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return;
        }
        // The slop is in display-scaled pixels, matching the pixel coordinates of the event.
        final float slop = ViewConfiguration.get(context.getContext()).getScaledDoubleTapSlop();
        // A pair counts only if a first tap is pending, the second comes within the platform
        // double-tap timeout, and it lands within slop of the first.
        if (lastTapTime >= 0 && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()
                && Math.hypot(event.getX() - lastX, event.getY() - lastY) <= slop) {
            // Clearing the pending tap makes a third quick tap start a new pair instead of opening
            // the activity again.
            lastTapTime = -1;
            final Intent intent = new Intent().setClassName(context.getContext(), activityClassName);
            // The context here need not be an activity, and starting an activity from a
            // non-activity context requires the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getContext().startActivity(intent);
        } else {
            // A tap that comes too late or too far away becomes the first tap of the next pair.
            lastTapTime = event.getEventTime();
            lastX = event.getX();
            lastY = event.getY();
        }
    }
}
