/*
 * Owns the gyroscope listener and fans out its readings. The sensor is registered when the first
 * observer arrives and unregistered once removals leave none; each event computes the time since
 * the previous event and passes it, with the raw values, to every observer.
 */
package agc.AgcEngine.AgcOge.context.gyroscope;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens to the gyroscope while it has observers and hands them each reading: the angular
 * speeds (rad/s about x, y, z) and the seconds since the reading before.
 */
public class GyroscopeDataProvider implements SensorEventListener
{
    public interface Observer
    {
        void onGyroscopeData(float[] values, float dt);
    }

    private final SensorManager sensorManager;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private long lastTimestamp = -1;

    public GyroscopeDataProvider(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void registerObserver(Observer observer) {
        observers.add(observer);
        final Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // Only the first observer starts the sensor; on a device with no gyroscope, observers are
        // kept but never called.
        if (observers.size() == 1 && gyroscope != null) {
            // Resetting makes the first reading of a new session report dt 0 rather than the gap
            // since the last session.
            lastTimestamp = -1;
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregisterObserver(Class<?> type) {
        // The copy-on-write list iterates a snapshot, so removing during the loop is allowed; each
        // observer of the type or a subclass is removed.
        for (Observer o : observers) {
            if (type.isInstance(o)) {
                observers.remove(o);
            }
        }
        if (observers.isEmpty()) {
            sensorManager.unregisterListener(this);
        }
    }

    public void clearObservers() {
        // Every observer is an Object, so this removes all of them and stops the sensor.
        unregisterObserver(Object.class);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Timestamps are nanoseconds, e.g. readings 20,000,000 ns apart give 0.02 s.
        final float dt = lastTimestamp < 0 ? 0 : (event.timestamp - lastTimestamp) / 1e9f;
        lastTimestamp = event.timestamp;
        for (Observer o : observers) {
            o.onGyroscopeData(event.values, dt);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
