package agc.AgcEngine.AgcOge.objects.trajectories;

/**
 * A path shared by its instances (Resources.getNewTrajetcoryInstance); nothing reads it yet.
 */
public class Trajectory
{
}
