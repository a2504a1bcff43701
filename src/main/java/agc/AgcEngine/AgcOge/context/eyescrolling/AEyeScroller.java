package agc.AgcEngine.AgcOge.context.eyescrolling;

import agc.AgcEngine.AgcOge.Eye;
import agc.AgcEngine.AgcOge.OGEContext;

/**
 * A scroll position (x and y, each 0 to 1, starting at rest) that moves the eye: the distance from
 * rest times the portrait or landscape length of each axis.
 */
public abstract class AEyeScroller
{
    private final float lengthXP, lengthYP, lengthXL, lengthYL, rest;
    private float x, y;

    protected AEyeScroller(float lengthXP, float lengthYP, float lengthXL, float lengthYL, float rest) {
        this.lengthXP = lengthXP;
        this.lengthYP = lengthYP;
        this.lengthXL = lengthXL;
        this.lengthYL = lengthYL;
        // Starting at rest gives the eye a zero offset until the first scroll.
        this.rest = x = y = rest;
    }

    protected abstract void apply(Eye eye, float dx, float dy);

    public void scroll(OGEContext context, float x, float y) {
        // The position is clamped to 0..1, so the eye never goes past the lengths; for example,
        // 1.3 becomes 1.
        this.x = Math.max(0, Math.min(1, x));
        this.y = Math.max(0, Math.min(1, y));
        // A square screen counts as portrait.
        final boolean landscape = context.getScreenWidth() > context.getScreenHeight();
        // For example, with rest 0.5, x 1 and lengthXP 2, dx is (1 - 0.5) * 2 = 1.
        apply(context.getEye(), (this.x - rest) * (landscape ? lengthXL : lengthXP), (this.y - rest) * (landscape ? lengthYL : lengthYP));
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
