/*
 * Scene behaviour that circles a snowflake in the XZ plane with radius R. The angle grows linearly
 * with lifetime, and each frame the object moves by the change in position on that circle. Every
 * instance starts at a random phase. API.Snowflakes3DSize changes R through setR.
 */
package agc.Live.TransformersWallpaper;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.ASceneObjectBehaviour;
import agc.AgcEngine.AgcOge.objects.SceneObject;
import agc.AgcEngine.AgcOge.utils.Parameters;

public class SnowflakeSpiral extends ASceneObjectBehaviour {
    
    public final static String ATTR_SPEED = "Speed";
    public final static String ATTR_R = "R"; 
    
    private float lastAngle = -999;
    private float speed; 
    private float R;
    private int startTime;

    public SnowflakeSpiral(Parameters params, OGEContext context) {
        super(params, context);
        // Speed is in turns per 1000 lifetime units: a Speed of 1 gives 2π/1000 radians per unit.
        speed = (float)(params.getFloat(ATTR_SPEED, 1) * 2 * Math.PI / 1000);
        R = params.getFloat(ATTR_R, 1);
        startTime = context.getRandom().nextInt(9999);
    }
    
    public SnowflakeSpiral(Parameters params, OGEContext context, float speed, float R) {
        super(params, context);
        this.speed = speed;
        this.R = R;
        startTime = context.getRandom().nextInt(9999);
    }

    @Override
    public boolean dt(SceneObject sceneObject, long globalTime, int dtMS, float dt) {
        float angle = (startTime + sceneObject.getLifeTime()) * speed;
        // Skipped on the first frame, while lastAngle still holds the -999 marker, because there
        // is no earlier position to move from.
        if (lastAngle != -999)
        sceneObject.moveXZ(
                (float)(R * (Math.sin(angle)-Math.sin(lastAngle))), 
                (float)(R * (Math.cos(angle)-Math.cos(lastAngle)))
                );
        lastAngle = angle;
        return false;
    }

    @Override
    public ASceneObjectBehaviour getNewInstance() {
        return new SnowflakeSpiral(getParams(), getContext(), speed, R);
    }
    
    public float getR() {
        return R;
    }

    public void setR(float R) {
        this.R = R;
    }

}
