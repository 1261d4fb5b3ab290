/*
 * Turns accelerometer readings into one of four holding directions while registered between start
 * and stop. The result is kept in a static field that getDirection reads from any thread;
 * STTracker's direction parameter takes it.
 */
package huya.com.libcommon.beautysdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the gravity sensor while started and keeps which way the phone is held, for the face
 * tracker: 0 upright, 1 turned left, 2 upside down, 3 turned right.
 */
public class Accelerometer implements SensorEventListener {
    /**
     * The field is static and volatile: the sensor thread writes it, the renderer reads it, and it
     * keeps its last value after stop.
     */
    private static volatile int sDirection = 0;

    private final SensorManager mSensorManager;

    public Accelerometer(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static int getDirection() {
        return sDirection;
    }

    public void start() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        // When both axes are at most 3 m/s², as when the phone lies flat, the previous direction
        // is kept.
        if (Math.abs(x) > 3 || Math.abs(y) > 3) {
            if (Math.abs(x) > Math.abs(y)) {
                // The stronger axis wins. For example, x = 9.5 and y = 1 gives x > 0, so the
                // direction is 1.
                sDirection = x > 0 ? 1 : 3;
            } else {
                sDirection = y > 0 ? 0 : 2;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
