/*
 * Hosts a LevelEngine on a SurfaceView and relays surface lifecycle, window focus, touches and
 * sensor readings to it. The engine is built when the surface is created, using the default shared
 * preferences for its display options, and is paused, released and dropped when the surface is
 * destroyed. Calls that arrive while no engine exists are ignored.
 */
package com.fenrebex.pipeline.view.levelview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.core.Ball;
import core.LevelEngine;
import app.core.MeasureType;
import core.Viscosity;

public class LevelView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

    /**
     * Null before the surface is created and after it is destroyed.
     */
    public LevelEngine engine;

    public LevelView(final Context context, final AttributeSet set) {
        super(context, set);
        getHolder().addCallback(this);
        setFocusable(true);
        setOnTouchListener(this);
    }

    /**
     * Passes a sensor reading to the engine if it has been created.
     */
    public void updateSensor(final Ball ball, final float direction, final float x, final float y) {

        if (engine != null) engine.onSensorChanged(ball, direction, x, y);

    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Only the first touch of a gesture is forwarded, with coordinates truncated to whole
        // pixels; returning true keeps the rest of the gesture on this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (engine != null) engine.onTouch((int) event.getX(), (int) event.getY());
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // Losing window focus pauses the engine and regaining it resumes it.
        if (engine != null) engine.setPaused(!hasFocus);
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width,
                               final int height) {
        if (engine != null) engine.setSurfaceSize(width, height);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The engine is only built when none exists; because surfaceDestroyed clears it, each new
        // surface gets an engine that reads the current preferences.
        if (engine == null) {
            engine = new LevelEngine(
                    holder,
                    getContext(),
                    new Handler(),
                    getWidth(),
                    getHeight(),
                    sp.getBoolean("preference_show_angle", true),
                    MeasureType.valueOf(sp.getString("preference_display_type", "ANGLE")),
                    Viscosity.valueOf(sp.getString("preference_viscosity", "MEDIUM")),
                    sp.getBoolean("preference_lock", false),
                    sp.getBoolean("preference_economy", false)
            );
        }
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        if (engine != null) {
            // Pausing comes before release, and the reference is cleared so later sensor, touch
            // and focus calls become no-ops.
            engine.setPaused(true);
            engine.release();
            engine = null;
        }
        System.gc();
    }

}
