package core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.text.DecimalFormat;

import app.core.Ball;
import app.core.MeasureType;

/**
 * Turns sensor readings into the tilt and the bubble of a spirit level and draws both on the
 * surface, one frame every FRAME_MS (ECONOMY_FRAME_MS in economy mode) while not paused.
 */
public class LevelEngine implements Runnable {

    /** Tilt, in degrees, that carries the bubble to the end of its vial. */
    static final float BUBBLE_RANGE = 20f;
    private static final int FRAME_MS = 20;
    private static final int ECONOMY_FRAME_MS = 200;

    private final SurfaceHolder holder;
    private final Handler handler;
    private final boolean showAngle;
    private final MeasureType measureType;
    private final boolean lock;
    private final int frameMs;
    private final float follow;
    private final String title;
    private final String hint;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;
    private boolean paused;
    private boolean locked;
    Ball ball = Ball.FLAT;
    /** The tilt in the unit of measureType. */
    float value;
    /** Where the bubble heads and where it is, from the vial's centre, 1 being its end. */
    float targetX, targetY, bubbleX, bubbleY;

    public LevelEngine(SurfaceHolder holder, Context context, Handler handler, int width, int height,
                       boolean showAngle, MeasureType measureType, Viscosity viscosity, boolean lock,
                       boolean economy) {
        this.holder = holder;
        this.handler = handler;
        this.width = width;
        this.height = height;
        this.showAngle = showAngle;
        this.measureType = measureType;
        this.lock = lock;
        // Economy draws five times a second and lets the bubble jump straight to its place.
        this.frameMs = economy ? ECONOMY_FRAME_MS : FRAME_MS;
        this.follow = economy ? 1f : viscosity.follow;
        this.title = context.getString(measureType.getTitleRes());
        this.hint = context.getString(measureType.getHintRes());
        handler.post(this);
    }

    /**
     * Degrees from level: of the resting plane when flat (x and y being the tilts of the device's
     * x and y axes), of the lower edge otherwise (direction being the screen-plane direction).
     */
    public static float tilt(Ball ball, float direction, float x, float y) {
        if (ball == Ball.FLAT) {
            double sx = Math.sin(Math.toRadians(x));
            double sy = Math.sin(Math.toRadians(y));
            return (float) Math.toDegrees(Math.asin(Math.min(1, Math.sqrt(sx * sx + sy * sy))));
        }
        float d = (direction - ball.rotation) % 360;
        if (d > 180) d -= 360;
        else if (d < -180) d += 360;
        return Math.abs(d);
    }

    /**
     * The tilt in the unit of the measure (degrees, percent slope, rise per 12 of run), capped at
     * the largest value its pattern shows.
     */
    public static float value(MeasureType type, float tilt) {
        double tan = Math.tan(Math.toRadians(tilt));
        double v = type == MeasureType.ANGLE ? tilt : type == MeasureType.INCLINATION ? 100 * tan : 12 * tan;
        return (float) Math.min(v, type.getMaxValue());
    }

    public static String format(MeasureType type, float value) {
        return new DecimalFormat(type.getPattern()).format(value);
    }

    public void onSensorChanged(Ball ball, float direction, float x, float y) {
        if (locked) return;
        this.ball = ball;
        value = value(measureType, tilt(ball, direction, x, y));
        // The bubble runs to the high side: towards +x when the device's x axis points up, and
        // towards the screen's bottom when its y axis points down. A tube lets it move one way.
        float tx = ball == Ball.LEFT || ball == Ball.RIGHT ? 0 : x / BUBBLE_RANGE;
        float ty = ball == Ball.BOTTOM || ball == Ball.TOP ? 0 : -y / BUBBLE_RANGE;
        float len = (float) Math.hypot(tx, ty);
        float scale = len > 1 ? 1 / len : 1;
        targetX = tx * scale;
        targetY = ty * scale;
    }

    /** With the lock preference on, a touch holds the reading, and the next one frees it. */
    public void onTouch(int x, int y) {
        if (lock) locked = !locked;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        handler.removeCallbacks(this);
        if (!paused) handler.post(this);
    }

    public void setSurfaceSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void release() {
        paused = true;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        bubbleX += (targetX - bubbleX) * follow;
        bubbleY += (targetY - bubbleY) * follow;
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            draw(canvas);
            holder.unlockCanvasAndPost(canvas);
        }
        if (!paused) handler.postDelayed(this, frameMs);
    }

    private void draw(Canvas canvas) {
        float cx = width / 2f;
        float cy = height / 2f;
        float r = Math.min(width, height) * 0.4f;
        float br = r * 0.15f;
        float tube = br * 1.3f;
        boolean flat = ball == Ball.FLAT;
        boolean across = ball == Ball.BOTTOM || ball == Ball.TOP;
        RectF vial = new RectF(cx - (flat || across ? r : tube), cy - (flat || !across ? r : tube),
                cx + (flat || across ? r : tube), cy + (flat || !across ? r : tube));
        canvas.drawColor(Color.rgb(48, 52, 60));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(190, 215, 60));
        canvas.drawRoundRect(vial, flat ? r : tube, flat ? r : tube, paint);
        paint.setColor(Color.rgb(250, 252, 235));
        canvas.drawCircle(cx + bubbleX * (r - tube), cy + bubbleY * (r - tube), br, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(br / 6);
        paint.setColor(Color.rgb(30, 30, 30));
        canvas.drawCircle(cx, cy, tube, paint);
        if (!showAngle) return;
        float size = Math.min(width, height) / 8f;
        float base = cy - r - size;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size);
        float half = paint.measureText(measureType.getPlaceholder() + hint) / 2 + size / 4;
        canvas.drawRect(cx - half, base - size, cx + half, base + size / 3, paint);
        paint.setColor(Color.rgb(120, 240, 120));
        canvas.drawText((locked ? "[" : "") + format(measureType, value) + hint + (locked ? "]" : ""),
                cx, base, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2);
        canvas.drawText(title, cx, base - size * 1.4f, paint);
    }
}
