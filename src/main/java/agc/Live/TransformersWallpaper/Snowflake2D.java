/*
 * Scene behaviour that swings a 2D snowflake like a pendulum. Each frame it computes a swing angle
 * from the object's lifetime, moves the object by the change in position on a circle of radius R,
 * and tilts it with the swing. API.Snowflakes2DSize changes R through setR.
 */
package agc.Live.TransformersWallpaper;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.ASceneObjectBehaviour;
import agc.AgcEngine.AgcOge.objects.SceneObject;
import agc.AgcEngine.AgcOge.utils.Parameters;

public class Snowflake2D extends ASceneObjectBehaviour {
    
    public final static String ATTR_PERIOD = "Period";
    public final static String ATTR_ANGLE = "Angle"; 
    public final static String ATTR_R = "R";
    
    private final static float ROTATION_ANGLE = (float)(4 * Math.PI);
    /**
     * -999 marks that no frame has run yet; the first dt only records the angle, because there is
     * no earlier position to move from.
     */
    private float lastAngle = -999;
    private float speed; 
    private float R;
    private float maxAngle;
    private int startTime;

    public Snowflake2D(Parameters params, OGEContext context) {
        super(params, context);
        // Sets the swing cycle to 2π·speed = 1000·Period lifetime units, so Period 2 gives a
        // 2000-unit swing. Angle is read in degrees.
        speed = (float)(500 * params.getFloat(ATTR_PERIOD, 1) / Math.PI);
        R = params.getFloat(ATTR_R, 1);
        maxAngle = (float)Math.toRadians(params.getFloat(ATTR_ANGLE, 0));
    }
    
    public Snowflake2D(Parameters params, OGEContext context, float speed, float R, float maxAngle) {
        super(params, context);
        this.speed = speed;
        this.R = R;
        this.maxAngle = maxAngle;
        // Only copies get a random start phase; the params constructor leaves startTime at 0.
        startTime = context.getRandom().nextInt(9999);
    }

    @Override
    public boolean dt(SceneObject sceneObject, long globalTime, int dtMS, float dt) {
        float angle = (float)(maxAngle * Math.sin((startTime + sceneObject.getLifeTime()) / speed));
        if (lastAngle != -999){
            // Moves by the change in (R·sin(angle), -R·cos(angle)), a point hanging below the
            // pivot.
            sceneObject.moveXY(
                    (R * (float)(Math.sin(angle) - Math.sin(lastAngle))),
                    -(R * (float)(Math.cos(angle) - Math.cos(lastAngle)))
            );
            // Tilt peaks at 4π·sin(maxAngle); for example, an Angle of 30 degrees gives ±2π.
            sceneObject.getRotation()[2] = ROTATION_ANGLE * (float)Math.sin(angle);
        }
        lastAngle = angle;
        return false;
    }

    @Override
    public ASceneObjectBehaviour getNewInstance() {
        return new Snowflake2D(getParams(), getContext(), speed, R, maxAngle);        
    }
    
    public float getR() {
        return R;
    }

    public void setR(float R) {
        this.R = R;
    }
}
