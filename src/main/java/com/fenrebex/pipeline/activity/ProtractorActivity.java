/*
 * Shows the level's reading as degrees from level: each show call turns ball, direction and the x
 * and y tilts into one tilt, caps it at the angle measure's maximum and writes it with its unit
 * hint.
 */
package com.fenrebex.pipeline.activity;

import android.widget.TextView;

import com.fenrebex.pipeline.R;

import app.core.Ball;
import app.core.MeasureType;
import core.LevelEngine;

/**
 * Protractor: the level's readings, shown as the angle in degrees from level.
 */
public class ProtractorActivity extends LevelActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_protractor;
    }

    @Override
    public void show(Ball ball, float direction, float x, float y) {
        // Lying flat with x at 3° and y at 4°, the tilt comes to about 5°.
        float angle = LevelEngine.value(MeasureType.ANGLE, LevelEngine.tilt(ball, direction, x, y));
        ((TextView) findViewById(R.id.protractor_angle_tv))
                .setText(LevelEngine.format(MeasureType.ANGLE, angle) + getString(MeasureType.ANGLE.getHintRes()));
    }
}
