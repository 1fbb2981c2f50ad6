/*
 * Robolectric tests for the photo viewer and its zoomable view. One test launches PhotoActivity
 * through each static starter: bytes, file path, URL and resource id. It builds each activity from
 * the intent its starter queued and polls the main looper until the image is drawn. Image widths
 * tell the loaded pictures apart, and the test also checks which close button each mode shows. The
 * other test drives XPhotoView directly with synthetic touch events. It checks the fit-to-view
 * scale, dragging, pinch zoom around a fixed point, and the redraw and load listeners.
 */
package com.fenrebex.pipeline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenrebex.pipeline.view.photoview.PhotoViewCallbacks;
import com.fenrebex.pipeline.view.photoview.XPhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    /**
     * Encodes a blank ARGB bitmap of the given size as PNG bytes. Only the size matters, so
     * callers can tell which picture was loaded from its width.
     */
    static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Starts the activity the way the static starter asked for it and waits for Glide. */
    static PhotoActivity open(Activity from, int width) throws InterruptedException {
        // Takes the intent the starter queued on the source activity. Each open must therefore
        // follow exactly one start call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        // Polls for up to 500 rounds of 10 ms, about five seconds. Idling the main looper lets
        // posted image-loading callbacks run between checks.
        for (int i = 0; i < 500 && activity.photoView.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(activity.photoView.getDrawable());
        // The width proves the right picture was loaded, not merely some picture.
        assertEquals(width, activity.photoView.bitmap.getWidth());
        return activity;
    }

    @Test
    public void eachEntryShowsItsImage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(40, 20));
        }

        PhotoActivity.startByBitmap(from, png(60, 30));
        PhotoActivity bytes = open(from, 60);
        // The byte-array entry shows landscape with the bottom close button. The later entries
        // must switch back to the top one.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, bytes.getRequestedOrientation());
        assertEquals(View.VISIBLE, bytes.bottomCloseIv.getVisibility());
        assertEquals(View.GONE, bytes.topCloseIv.getVisibility());

        // after a byte-array picture the other entries show in the default mode again
        PhotoActivity.startByFile(from, file.getPath());
        PhotoActivity byFile = open(from, 40);
        assertEquals(View.VISIBLE, byFile.topCloseIv.getVisibility());
        assertEquals(View.GONE, byFile.bottomCloseIv.getVisibility());

        // Loads the same temp file through a file URI, so the expected width is 40 again.
        PhotoActivity.startByUrl(from, file.toURI().toString());
        open(from, 40);
        PhotoActivity.startByUrlIndex(from, android.R.drawable.ic_menu_close_clear_cancel);
        // The expected width comes from decoding the same resource on the same Resources, so it
        // does not depend on screen density.
        PhotoActivity byId = open(from, BitmapFactory.decodeResource(from.getResources(), android.R.drawable.ic_menu_close_clear_cancel).getWidth());

        // The top close button finishes the activity.
        byId.topCloseIv.performClick();
        assertEquals(true, byId.isFinishing());
    }

    @Test
    public void photoViewFitsZoomsDragsAndTellsListeners() {
        // Built with null attributes and laid out by hand at 400x200, so the view has a size
        // without a parent or window.
        XPhotoView view = new XPhotoView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        view.layout(0, 0, 400, 200);
        // One-element arrays serve as mutable counters, because the lambdas below can only capture
        // effectively final locals.
        int[] redraws = {0};
        String[] load = {""};
        view.addListener(() -> redraws[0]++);
        view.setLoadListener(new PhotoViewCallbacks.AttachListener() {
            @Override
            public void onAttached(XPhotoView photoView) {
                load[0] += "start ";
            }

            @Override
            public void onDetached(XPhotoView photoView) {
                load[0] += "loaded";
            }
        });
        // Before any image is set, there is no mapping and the call returns null.
        assertEquals(null, view.sourceToViewPoint(0, 0));

        // setImage fires onAttached and then onDetached before it returns, and redraws once.
        view.setImage(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertEquals("start loaded", load[0]);
        assertEquals(1, redraws[0]);
        // 100x100 fitted into 400x200: scale 2, centred horizontally
        assertPoint(100, 0, view.sourceToViewPoint(0, 0));
        assertPoint(300, 200, view.sourceToViewPoint(100, 100));

        // A one-finger drag of +30 in x and -10 in y moves the image origin from (100, 0) to (130,
        // -10).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 40, 0));
        assertPoint(130, -10, view.sourceToViewPoint(0, 0));
        assertEquals(2, redraws[0]);

        // pinch apart around (200, 100): the picture grows, the point under the fingers stays
        PointF under = view.sourceToViewPoint(35, 55);
        assertPoint(200, 100, under);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The second pointer's index, 1, is shifted into the action bits, giving a POINTER_DOWN
        // for that finger. The fingers start at x 100 and 300, which is 200 apart and centred on
        // 200.
        view.dispatchTouchEvent(twoFingers(t + 40, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
        for (int i = 1; i <= 10; i++) {
            // Each step moves both fingers 10 px outward. After ten steps they are 400 apart,
            // still centred on 200.
            view.dispatchTouchEvent(twoFingers(t + 40 + 10 * i, MotionEvent.ACTION_MOVE, 100 - 10 * i, 300 + 10 * i));
        }
        PointF left = view.sourceToViewPoint(0, 0);
        PointF right = view.sourceToViewPoint(100, 0);
        // Source width 100 covered 200 view px at scale 2. More than 300 means the scale has
        // passed 3.
        assertEquals(true, right.x - left.x > 300);
        assertPoint(under.x, under.y, view.sourceToViewPoint(35, 55));
        assertEquals(true, redraws[0] > 3);
    }

    /**
     * Builds a two-pointer event with ids 0 and 1, both at y 100. The arguments after the coords
     * are meta state, button state, x and y precision 1, device id, edge flags, source and flags,
     * all 0.
     */
    static MotionEvent twoFingers(long time, int action, float x0, float x1) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = 100;
        coords[1].x = x1;
        coords[1].y = 100;
        return MotionEvent.obtain(time, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void assertPoint(float x, float y, PointF point) {
        // Tolerance of 0.01 absorbs float rounding in the view's matrix maths.
        assertEquals(x, point.x, 0.01);
        assertEquals(y, point.y, 0.01);
    }
}
