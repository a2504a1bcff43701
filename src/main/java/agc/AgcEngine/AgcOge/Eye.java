package agc.AgcEngine.AgcOge;

/**
 * The camera: its position and its view direction (angles in degrees about the y and x axes),
 * both set as offsets from where it started.
 */
public class Eye
{
    /**
     * Only start's z is restored by center(); the offset setters change x and y alone.
     */
    private final float[] start = new float[3];
    private final float[] position = new float[3];
    private final float[] direction = new float[2];

    public float[] getPosition() {
        return position;
    }

    public float[] getDirection() {
        return direction;
    }

    public void setPositionOffset(float dx, float dy) {
        // The offset is counted from start, not from the current position, so repeated calls
        // replace the offset and never add up.
        position[0] = start[0] + dx;
        position[1] = start[1] + dy;
    }

    public void setDirectionOffset(float ax, float ay) {
        // The angles replace the current ones; they are not added to them.
        direction[0] = ax;
        direction[1] = ay;
    }

    /**
     * Puts the eye back where it started, looking straight ahead.
     */
    public void center() {
        // The values are copied, so a later offset never changes start.
        System.arraycopy(start, 0, position, 0, 3);
        setDirectionOffset(0, 0);
    }
}
