/*
 * Turns each accelerometer reading into a resting side and three angles and hands them to the
 * LevelView. Readings arrive only between onResume and onPause, where the listener is registered
 * and unregistered.
 */
package com.fenrebex.pipeline.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.view.levelview.LevelView;

import app.core.Ball;

/**
 * Spirit level: feeds accelerometer readings to the LevelView while resumed.
 */
public class LevelActivity extends AppCompatActivity implements SensorEventListener {

    private SensorManager sensorManager;

    public int getLayoutId() {
        return R.layout.activity_level;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here stops the sensor while the screen is hidden.
        sensorManager.unregisterListener(this);
    }

    /**
     * The reading points up in the device's axes (x right, y to the top, z out of the screen);
     * the largest part of it tells the side that rests down.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float ax = event.values[0];
        float ay = event.values[1];
        float az = event.values[2];
        double g = Math.sqrt(ax * ax + ay * ay + az * az);
        // A zero reading would divide by zero in the asin calls below.
        if (g == 0) return;
        // The z part wins ties, then y wins over x. Flat on a table, (0, 0, 9.8) gives FLAT;
        // upright on its bottom edge, (0, 9.8, 0) gives BOTTOM; (3, -8, 2) gives TOP.
        Ball ball = Math.abs(az) >= Math.max(Math.abs(ax), Math.abs(ay)) ? Ball.FLAT
                : Math.abs(ay) >= Math.abs(ax) ? (ay > 0 ? Ball.BOTTOM : Ball.TOP)
                : (ax > 0 ? Ball.LEFT : Ball.RIGHT);
        // Direction is the angle from the y axis toward x, so (5, 5, 0) gives 45°. The other two
        // are tilts against gravity: an ax of half of g gives asin(0.5), which is 30°.
        show(ball, (float) Math.toDegrees(Math.atan2(ax, ay)),
                (float) Math.toDegrees(Math.asin(ax / g)), (float) Math.toDegrees(Math.asin(ay / g)));
    }

    public void show(Ball ball, float direction, float x, float y) {
        ((LevelView) findViewById(R.id.level_view)).updateSensor(ball, direction, x, y);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
