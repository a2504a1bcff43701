package agc.AgcEngine.WallMesin.foggedglasseffect;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.context.AOnTouchBehaviour;

import android.view.MotionEvent;

/**
 * Draws touches into the fog's alpha map: a touch clears a disc of RADIUS cells, a drag clears
 * the line between its points.
 */
public class FoggedGlassTouchesDrawer
{
    public static final float RADIUS = 3;

    /**
     * Clears the fog along the line from (x0, y0) to (x1, y1), in cells of the map.
     */
    public static void drawLine(float[] alphaMap, float x0, float y0, float x1, float y1) {
        // Discs are placed every half radius (1.5 cells) so they overlap. Example: a 6-cell line
        // gives ceil(6 / 1.5) + 1 = 5 discs.
        final int steps = (int) Math.ceil(Math.hypot(x1 - x0, y1 - y0) / (RADIUS / 2)) + 1;
        for (int s = 0; s < steps; s++) {
            // A zero-length line still draws one disc at its start.
            final float t = steps == 1 ? 0 : (float) s / (steps - 1);
            drawTouch(alphaMap, x0 + (x1 - x0) * t, y0 + (y1 - y0) * t);
        }
    }

    public static void drawTouch(float[] alphaMap, float x, float y) {
        final int size = FoggedGlassBehaviour.SIZE;
        // The bounds are clamped to the map, so a touch at or past the edge clears only the part
        // inside.
        for (int j = Math.max(0, (int) (y - RADIUS)); j <= Math.min(size - 1, (int) (y + RADIUS)); j++) {
            for (int i = Math.max(0, (int) (x - RADIUS)); i <= Math.min(size - 1, (int) (x + RADIUS)); i++) {
                // Each cell is tested at its centre, hence the +0.5.
                if (Math.hypot(i + 0.5f - x, j + 0.5f - y) <= RADIUS) {
                    alphaMap[j * size + i] = 0;
                }
            }
        }
    }

    /**
     * Wipes the fog under the finger while the fog effect is on. The constructor argument is
     * unused (callers pass null).
     */
    public static class FoggedGlassTouchesDrawerOnTouchBehaviour extends AOnTouchBehaviour
    {
        private float lastX, lastY;

        public FoggedGlassTouchesDrawerOnTouchBehaviour(Object params) {
        }

        @Override
        public void onTouch(OGEContext context, MotionEvent event) {
            final FoggedGlassBehaviour fog = FoggedGlassBehaviour.get(context);
            if (!fog.isEnabled()) {
                return;
            }
            // Screen pixels are scaled to map cells: x 540 on a 1080-wide screen is cell 32.
            final float x = event.getX() * FoggedGlassBehaviour.SIZE / context.getScreenWidth();
            final float y = event.getY() * FoggedGlassBehaviour.SIZE / context.getScreenHeight();
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                drawLine(fog.getAlphaMap(), lastX, lastY, x, y);
            } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                drawTouch(fog.getAlphaMap(), x, y);
            }
            // The point is recorded for every action, including up and cancel, so the next move
            // starts from the last event.
            lastX = x;
            lastY = y;
        }
    }
}
