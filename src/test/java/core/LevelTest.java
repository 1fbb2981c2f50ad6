/*
 * Feeds accelerometer readings through Robolectric's shadow SensorManager to LevelActivity's
 * LevelView engine and to ProtractorActivity. It checks the measured tilt, which face of the
 * device is down (Ball), and where the bubble and its target sit. Readings are given in g and
 * scaled by G before they are sent. The sensor is added in @Before so it is already registered
 * when each activity is set up and asks for a listener. The engine helper rebuilds the view's
 * engine after writing the display type preference, so each MeasureType is read by a fresh engine.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.LevelActivity;
import com.fenrebex.pipeline.activity.ProtractorActivity;
import com.fenrebex.pipeline.view.levelview.LevelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.TimeUnit;

import app.core.Ball;
import app.core.MeasureType;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    private static final float G = 9.81f;
    private Sensor sensor;
    private ShadowSensorManager sensors;

    @Before
    public void addAccelerometer() {
        Context context = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        // Added before any activity is built, so the activity finds this sensor when it registers
        // its listener.
        sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(sensor);
    }

    /**
     * Takes each axis in g; a unit-length vector is a device at rest. The timestamp is fixed at 1
     * for every event.
     */
    private void send(double ax, double ay, double az) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[]{(float) (ax * G), (float) (ay * G), (float) (az * G)})
                .setTimestamp(1).build());
    }

    /** Builds the view's engine as the surface does, with the given display type preference. */
    private LevelEngine engine(LevelActivity activity, MeasureType type) {
        // commit() writes synchronously, so the preference is stored before the surface is
        // re-created and the engine reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("preference_display_type", type.name()).commit();
        LevelView view = activity.findViewById(R.id.level_view);
        // Destroying and then re-creating the surface replaces view.engine, picking up the new
        // display type.
        view.surfaceDestroyed(view.getHolder());
        view.surfaceCreated(view.getHolder());
        return view.engine;
    }

    @Test
    public void flatReadingGivesTheTiltInEachMeasureAndMovesTheBubbleUphill() {
        LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
        // Right side and top both dip: the plane leans acos(sqrt(0.95)) = 12.92 degrees.
        double tan = Math.sqrt(0.05 / 0.95);
        // Indexed by MeasureType ordinal, so this array follows the enum's order: 12.921 degrees
        // first, then tan of that angle (0.2294) times 100 = 22.94 and times 12 = 2.753.
        float[] expected = {12.921f, (float) (100 * tan), (float) (12 * tan)};
        for (MeasureType type : MeasureType.values()) {
            LevelEngine engine = engine(activity, type);
            // 0.01 + 0.04 + 0.95 = 1, so the reading is exactly 1 g.
            send(-0.1, -0.2, Math.sqrt(0.95));
            assertSame(Ball.FLAT, engine.ball);
            assertEquals(type.name(), expected[type.ordinal()], engine.value, 0.001f);
            // Runs a second of main-looper work before the bubble position is read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // asin(0.1) = 5.74 and asin(0.2) = 11.54 degrees of a 20 degree vial: left and down.
            assertEquals(-0.287f, engine.bubbleX, 0.001f);
            assertEquals(0.577f, engine.bubbleY, 0.001f);
        }
    }

    @Test
    public void edgeReadingsMeasureTheLowerEdgeAndKeepTheBubbleInItsTube() {
        LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
        LevelEngine engine = engine(activity, MeasureType.ANGLE);
        double s5 = Math.sin(Math.toRadians(5)), c5 = Math.cos(Math.toRadians(5));
        for (int side : new int[]{1, -1}) {
            // The device stands on an edge with gravity mostly along −y; the ±sin 5° share on x
            // tilts it 5 degrees either way, so targetX = ±5/20 = ±0.25.
            send(side * s5, -c5, 0);
            assertSame(Ball.TOP, engine.ball);
            assertEquals(5f, engine.value, 0.001f);
            assertEquals(side * 0.25f, engine.targetX, 0.001f);
            assertEquals(0f, engine.targetY, 0f);
        }
        // Standing on the left edge, 40 degrees off: the bubble stops at the tube's upper end.
        send(Math.cos(Math.toRadians(40)), Math.sin(Math.toRadians(40)), 0);
        assertSame(Ball.LEFT, engine.ball);
        assertEquals(40f, engine.value, 0.001f);
        assertEquals(0f, engine.targetX, 0f);
        // 40 degrees is twice the 20 degree span, so the target is held at the tube's end, −1.
        assertEquals(-1f, engine.targetY, 0f);
    }

    @Test
    public void protractorShowsTheAngleOfTheReading() {
        ProtractorActivity activity = Robolectric.buildActivity(ProtractorActivity.class).setup().get();
        // x −0.5 and y 0.866 lie 30 degrees from the y axis, atan(0.5/0.866), shown to one
        // decimal.
        send(-0.5, Math.sqrt(0.75), 0);
        assertEquals("30.0°", ((TextView) activity.findViewById(R.id.protractor_angle_tv)).getText().toString());
    }

    @Test
    public void pausingUnregistersTheListener() {
        ActivityController<LevelActivity> controller = Robolectric.buildActivity(LevelActivity.class).setup();
        // The activity itself is the registered listener.
        assertTrue(sensors.hasListener(controller.get(), sensor));
        controller.pause();
        // After pause the activity is no longer listening to any sensor, not just this one.
        assertFalse(sensors.hasListener(controller.get()));
    }
}
