/*
 * Registers for the rotation vector sensor, falling back to the accelerometer, and turns each
 * reading into roll and pitch in degrees for the one listener set. start does nothing while
 * already registered, and stop unregisters and clears the flag.
 */
package app;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports how the device is tilted, in degrees: the roll (side to side in portrait) and the pitch
 * (front to back), from the rotation vector sensor, or from the accelerometer when there is none.
 */
public class OrientationSensor implements SensorEventListener {

    public interface OrientationListener {
        void onOrientationChanged(float roll, float pitch);
    }

    private final SensorManager mSensorManager;
    /**
     * Scratch buffers reused for every event: a 3x3 rotation matrix, then azimuth, pitch and roll
     * in radians.
     */
    private final float[] mRotation = new float[9];
    private final float[] mOrientation = new float[3];
    private OrientationListener mListener;
    private boolean mStarted;

    public OrientationSensor(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOrientationListener(OrientationListener listener) {
        mListener = listener;
    }

    public void start() {
        if (mStarted || mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor == null) {
            sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            // The flag takes the registration result, so after a failed registration a later start
            // tries again.
            mStarted = mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (mStarted && mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        mStarted = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float roll;
        float pitch;
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(mRotation, event.values);
            SensorManager.getOrientation(mRotation, mOrientation);
            // getOrientation puts pitch at index 1 and roll at index 2; the azimuth at index 0 is
            // unused.
            pitch = (float) Math.toDegrees(mOrientation[1]);
            roll = (float) Math.toDegrees(mOrientation[2]);
        } else {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // From gravity alone: lying flat (x=0, y=0, z=9.81) gives roll 0 and pitch 0, while
            // x=-9.81, z=0 gives roll atan2(9.81, 0) = 90.
            roll = (float) Math.toDegrees(Math.atan2(-x, z));
            pitch = (float) Math.toDegrees(Math.atan2(-y, Math.sqrt(x * x + z * z)));
        }
        // Copied to a local so the listener checked for null is the one called.
        OrientationListener listener = mListener;
        if (listener != null) {
            listener.onOrientationChanged(roll, pitch);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
