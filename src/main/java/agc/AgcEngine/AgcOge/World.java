package agc.AgcEngine.AgcOge;

/**
 * World physics: the standard wind from the configuration, the wind now blowing (units per
 * second, a factor of the standard as set by the settings) and the air density.
 */
public class World
{
    /**
     * These are units per second, one value per axis.
     */
    private float[] windStd = new float[3];
    private float[] wind = new float[3];
    private float density = 1;

    public float[] getWindStd() {
        return windStd;
    }

    /**
     * Also sets the wind now blowing to the standard.
     */
    public void setWindStd(float[] windStd) {
        // The array is kept as given, not copied. wind gets a clone, so changing the wind now
        // blowing leaves the standard as it was.
        this.windStd = windStd;
        this.wind = windStd.clone();
    }

    public float[] getWind() {
        return wind;
    }

    public void setWind(float[] wind) {
        // The array is kept as given, not copied.
        this.wind = wind;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }
}
