package app;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports how the device is tilted while started: the roll (left-right tilt in portrait) and the
 * pitch, in radians, from the rotation-vector sensor. A device without that sensor reports
 * nothing.
 */
public class OrientationSensor implements SensorEventListener {

    public interface OrientationListener {
        void onOrientationChanged(float roll, float pitch);
    }

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    private OrientationListener listener;
    private boolean started;

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) : null;
    }

    public void setOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!started && sensor != null) {
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (started) {
            sensorManager.unregisterListener(this);
            started = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        if (listener != null) {
            listener.onOrientationChanged(orientation[2], orientation[1]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
