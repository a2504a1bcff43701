package agc.AgcEngine.AgcOge.objects.trajectories;

/**
 * One follower of a shared Trajectory.
 */
public class TrajectotyInstance
{
    /**
     * Held by reference, so many instances can follow one Trajectory.
     */
    private final Trajectory trajectory;

    public TrajectotyInstance(Trajectory trajectory) {
        this.trajectory = trajectory;
    }
}
