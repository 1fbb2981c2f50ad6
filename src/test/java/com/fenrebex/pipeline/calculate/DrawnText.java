package com.fenrebex.pipeline.calculate;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Test shadow: keeps every label the page draws on its diagrams, so a test can read them.
 */
@Implements(Canvas.class)
public class DrawnText extends ShadowLegacyCanvas {
    static final List<String> labels = new ArrayList<>();

    @Implementation
    protected void drawText(String text, float x, float y, Paint paint) {
        labels.add(text);
        super.drawText(text, x, y, paint);
    }
}
