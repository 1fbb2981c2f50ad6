/*
 * Turns a list of 3D offsets, one row per letter, into a 2D drawing of connected segments, and
 * works out the bend angles between neighbouring segments. Each edit of a row or of the diameter
 * and radius fields posts updatePreview. That call runs buildRenderData, which chains the rows
 * into 2D points, computes bounds and scale, derives the angles and lengths, and turns everything
 * into shape and label lists. A bitmap preview has those lists drawn into it. The full-screen view
 * instead gets the background bitmap plus an overlay fed from pendingRender. The build methods
 * share the bounds, offset, plot-size and view-size fields, so they must run in the order
 * buildRenderData uses. Adding rows is gated by checkAccess, which checks login, VIP status and a
 * share-based trial.
 */
package com.fenrebex.pipeline.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.DrawInputAdapter;
import com.fenrebex.pipeline.bean.CoordinateThreeBean;
import com.fenrebex.pipeline.bean.CoordinateTwoBean;
import com.fenrebex.pipeline.bean.DrawLabelInfo;
import com.fenrebex.pipeline.bean.DrawLabelInfo.LabelType;
import com.fenrebex.pipeline.bean.DrawRenderData;
import com.fenrebex.pipeline.bean.DrawShapeInfo;
import com.fenrebex.pipeline.bean.PersonBean;
import com.fenrebex.pipeline.dialog.PipelineDialog;
import com.fenrebex.pipeline.view.draw.DrawLabelOverlayView;
import com.fenrebex.pipeline.view.photoview.PhotoViewCallbacks;
import com.fenrebex.pipeline.view.photoview.PhotoViewController;
import com.fenrebex.pipeline.view.photoview.XPhotoView;
import com.google.android.material.textfield.TextInputEditText;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.core.Event;
import app.core.HintClickListener;
import app.core.NumberFormatUtil;
import app.core.PrefsHelper;
import app.core.ResourceUtils;
import app.core.ShareTrialManager;
import app.core.ToastUtils;
import app.core.UserManager;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;

public class DrawActivity extends AppCompatActivity {
    /**
     * Upper limit on rows. Labels start at 'a' and rise by one per added row, so 26 rows use the
     * letters 'a' through 'z'.
     */
    public static final int MAX_POINT_COUNT = 26;
    /**
     * The fine tolerance decides whether a single coordinate counts as nonzero. The coarse one is
     * used for vector lengths and angle thresholds.
     */
    public static final double TOLERANCE_FINE = 1e-7;
    public static final double TOLERANCE_COARSE = 1e-6;
    /**
     * These paints hold only colour, stroke width and text settings, which setupPaints applies on
     * every build. addShape copies those values into DrawShapeInfo, and the actual drawing uses
     * strokePaint and fillPaint.
     */
    public final Paint xAxisPaint = new Paint();
    public final Paint yAxisPaint = new Paint();
    public final Paint zAxisPaint = new Paint();
    public final Paint linePaint = new Paint();
    public final Paint dashedPaint = new Paint();
    public final Paint anglePaint = new Paint();
    public final Paint labelTextPaint = new Paint();
    /**
     * labelPaintFor picks one of these three text paints according to the label's LabelType.
     */
    public final Paint textPaint = createTextPaint(Color.BLACK, 34, false);
    public final Paint lineLabelPaint = createTextPaint(Color.RED, 38, false);
    public final Paint angleLabelPaint = createTextPaint(Color.BLACK, 42, true);
    /**
     * Shared by every shape in drawShapes, which resets the colour and width before each draw.
     */
    public final Paint strokePaint = createStrokePaint();
    public final Paint fillPaint = createFillPaint();
    @BindView(R.id.l5)
    public ImageView backIv;
    @BindView(R.id.z5)
    public ImageView enlargeIv;
    @BindView(R.id.E5)
    public ImageView narrowIv;
    @BindView(R.id.v3)
    public TextInputEditText diameterEt;
    @BindView(R.id.t5)
    public ImageView diameterIv;
    @BindView(R.id.z3)
    public TextInputEditText radiusEt;
    @BindView(R.id.H5)
    public ImageView radiusIv;
    @BindView(R.id.hb)
    public RecyclerView inputRv;
    @BindView(R.id.m1)
    public Button misalignmentBtn;
    @BindView(R.id.h1)
    public Button deleteBtn;
    @BindView(R.id.d1)
    public Button addBtn;
    @BindView(R.id.u5)
    public ImageView drawIv;
    @BindView(R.id.Sa)
    public RelativeLayout downRl;
    @BindView(R.id.Eh)
    public DrawLabelOverlayView labelOverlayView;
    @BindView(R.id.Ta)
    public RelativeLayout fullRl;
    @BindView(R.id.A5)
    public XPhotoView fullDrawIv;
    /**
     * Rows the user edits. initViews seeds one row, and onDeleteClick never removes the last one,
     * so the list is never empty here. onListChanged replaces this list with the adapter's list.
     */
    public List<CoordinateThreeBean> points = new LinkedList<>();
    public DrawInputAdapter inputAdapter;
    /**
     * Letter of the last row. nextLabel derives the letter for the next added row.
     */
    public char currentLabel = 'a';
    public Bitmap baseBitmap;
    /**
     * 0 means the plot is scaled to fit the width and 1 means it fits the height.
     * chooseOrientation sets it.
     */
    public int orientation;
    /**
     * Bounds of the projected 2D points of the current build. computeBounds seeds them with 0, so
     * 0 always lies inside both ranges.
     */
    public double maxX;
    public double maxY;
    public double minX;
    public double minY;
    /**
     * Pixel margins added to every scaled coordinate in addShape.
     */
    public double offsetX;
    public double offsetY;
    /**
     * Size of whichever view is being drawn, drawIv or fullDrawIv. Callers set it just before
     * buildRenderData reads it.
     */
    public int viewHeight;
    public int viewWidth;
    public double plotWidth;
    public double plotHeight;
    /**
     * Read from the text fields by readInputs. A value of 0 means the field is empty or invalid.
     */
    public double diameter;
    public double radius;
    /**
     * Render data waiting for the full-screen photo view to get its drawable. applyOverlay clears
     * it once it has been handed to the overlay.
     */
    public DrawRenderData pendingRender;
    public final PhotoViewController.RedrawListener renderCallback = this::applyOverlay;
    public NumberFormat numberFormat;
    /**
     * Start point for the next segment while rows are chained. buildRenderData resets it on every
     * build.
     */
    public CoordinateTwoBean origin;
    public PersonBean currentUser;
    /**
     * State of the share trial. The share callback sets trialPending, and checkAccess turns it
     * into a consumed trial (unlocked) or clears it.
     */
    public boolean trialPending;
    public boolean unlocked;
    public PipelineDialog quotaDialog;
    public PipelineDialog resultDialog;
    /**
     * Attached to both the diameter and radius fields. Each edit re-reads both values and
     * schedules a fresh preview.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both values are re-read because either field can be the one that changed.
            readInputs();
            updatePreviewAsync();
        }
    };
    /**
     * Bend results of the most recent build. updateMisalignment replaces them and showResults
     * reads them.
     */
    public List<AngleResult> results = new ArrayList<>();
    public final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only the circle target counts towards the trial. Any other completed share shows a
            // toast and changes no state.
            if (share_media != SHARE_MEDIA.WEIXIN_CIRCLE) {
                ToastUtils.showLongRes(R.string.y8);
                return;
            }
            ShareTrialManager.ShareType shareType = ShareTrialManager.ShareType.DRAW;
            switch (ShareTrialManager.checkTrialStatus(shareType)) {
                // A trial is available, so it is only marked pending. The next checkAccess call
                // then consumes it through tryUseTrial, because unlocked is false.
                case NEW_UNLOCK:
                case ALREADY_AVAILABLE:
                    trialPending = true;
                    unlocked = false;
                    ToastUtils.showLongRes(R.string.D8);
                    break;
                case NO_QUOTA:
                    ToastUtils.showLongRes(R.string.A8);
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showLongRes(R.string.u8);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showLongRes(R.string.s8);
        }
    };

    /**
     * Scales a vector to unit length, for example [3,0,4] becomes [0.6,0,0.8]. A vector shorter
     * than 1e-6 yields the zero vector instead of being divided by a near-zero length, and
     * isZeroVector then detects it.
     */
    public final double[] normalize(double[] vector) {
        double length = length(vector);
        if (length < TOLERANCE_COARSE) {
            return new double[]{0, 0, 0};
        }
        return new double[]{vector[0] / length, vector[1] / length, vector[2] / length};
    }

    /**
     * Returns 0 when the text is absent, empty, a lone "-" (a negative number still being typed)
     * or unparseable. So "12.5" gives 12.5 and "-" gives 0, and callers can treat 0 as not
     * entered.
     */
    public static double readValue(TextInputEditText editText) {
        if (editText == null) {
            return 0;
        }
        Editable content = editText.getText();
        if (content == null) {
            return 0;
        }
        String value = content.toString().trim();
        if (TextUtils.isEmpty(value) || "-".equals(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Anchors a label at the middle of the segment. The third DrawLabelInfo argument is the
     * rotation and the next two are offsets within the rotated frame. Types 1 to 3 label an axis
     * part only when that coordinate is nonzero, type 4 shows name=length along the line, and type
     * 6 shows the uppercase name with the end angle. Type 5, the dashed part, gets no label.
     */
    public final void addLabel(int type, CoordinateThreeBean bean, float startX, float startY, float endX, float endY, List<DrawLabelInfo> labels) {
        if (labels == null || bean == null) {
            return;
        }
        float labelX = (startX + endX) / 2f;
        float labelY = (startY + endY) / 2f;
        float rotation = angleOf(startX, startY, endX, endY);
        switch (type) {
            case 1:
                if (Math.abs(bean.getX()) > TOLERANCE_FINE) {
                    labels.add(new DrawLabelInfo(labelX, labelY, 30, 0, 30, "X", LabelType.AXIS));
                }
                break;
            case 2:
                if (Math.abs(bean.getY()) > TOLERANCE_FINE) {
                    labels.add(new DrawLabelInfo(labelX, labelY, -30, 0, 30, "Y", LabelType.AXIS));
                }
                break;
            case 3:
                if (Math.abs(bean.getZ()) > TOLERANCE_FINE) {
                    labels.add(new DrawLabelInfo(labelX, labelY, 90, 0, -10, "Z", LabelType.AXIS));
                }
                break;
            case 4: {
                String labelName = bean.getName() == null ? "" : bean.getName();
                double lineLength = bean.getLength();
                // Rotated to follow the segment. The negative y offset lifts the text off the line
                // in the rotated frame.
                labels.add(new DrawLabelInfo(labelX, labelY, rotation, 0, -16,
                        labelName + "=" + numberFormat.format(lineLength), LabelType.LINE));
                break;
            }
            case 6: {
                String labelName = bean.getName() == null ? "" : bean.getName().toUpperCase();
                double angle = bean.getEndAngle() == null ? 0 : bean.getEndAngle();
                String text = NumberFormatUtil.appendFormatted(numberFormat, angle,
                        new StringBuilder(labelName).append("="), "\u00b0");
                labels.add(new DrawLabelInfo(labelX, labelY, rotation, 0, -32, text, LabelType.ANGLE));
                break;
            }
        }
    }

    /**
     * Direction of a segment in screen degrees, from -180 to 180, with y growing downward. For
     * example (0,0) to (10,10) gives 45, which points down and to the right.
     */
    public final float angleOf(float startX, float startY, float endX, float endY) {
        return (float) Math.toDegrees(Math.atan2(endY - startY, endX - startX));
    }

    private void updateViewSize() {
        viewHeight = drawIv.getHeight();
        viewWidth = drawIv.getWidth();
    }

    /**
     * When fitting the width, 200 px are reserved (100 on each side) and the height follows from
     * the same scale, then the plot is centred vertically. Example: a 1000x800 view with an x span
     * of 10 and a y span of 4 gives plotWidth 800, scale 80, plotHeight 320 and offsetY 240. When
     * fitting the height, 120 px are reserved (60 above and below). A new background bitmap of the
     * view's size is created on every call.
     */
    public final void setupPaints() {
        if (orientation == 0) {
            plotWidth = viewWidth - 200;
            double scale = plotWidth / (maxX - minX);
            plotHeight = scale * (maxY - minY);
            offsetX = 100;
            offsetY = (viewHeight - plotHeight) / 2;
        } else {
            plotHeight = viewHeight - 120;
            double scale = plotHeight / (maxY - minY);
            plotWidth = scale * (maxX - minX);
            offsetX = (viewWidth - plotWidth) / 2;
            offsetY = 60;
        }
        baseBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        new Canvas(baseBitmap).drawColor(ResourceUtils.getColor(R.color.bh));
        xAxisPaint.setColor(Color.RED);
        xAxisPaint.setStrokeWidth(3);
        xAxisPaint.setTextSize(35);
        xAxisPaint.setTextAlign(Paint.Align.CENTER);
        yAxisPaint.setColor(Color.GREEN);
        yAxisPaint.setStrokeWidth(3);
        zAxisPaint.setColor(Color.BLUE);
        zAxisPaint.setStrokeWidth(3);
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(8);
        linePaint.setTextSize(30);
        linePaint.setTextAlign(Paint.Align.CENTER);
        dashedPaint.setColor(Color.GRAY);
        dashedPaint.setStrokeWidth(5);
        anglePaint.setColor(Color.RED);
        anglePaint.setStrokeWidth(8);
        anglePaint.setTextSize(30);
        anglePaint.setTextAlign(Paint.Align.CENTER);
        anglePaint.setStyle(Paint.Style.STROKE);
        labelTextPaint.setColor(Color.BLACK);
        labelTextPaint.setTextSize(38);
        labelTextPaint.setFakeBoldText(true);
        labelTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A zero vector counts as parallel to anything. The cross product is not normalised, so the
     * 1e-6 limit applies to the product of the two lengths times the sine of the angle between
     * them.
     */
    public final boolean isParallel(double[] start, double[] end) {
        return isZeroVector(start) || isZeroVector(end) || length(cross(start, end)) < TOLERANCE_COARSE;
    }

    /**
     * Only interior rows have a neighbour on each side, so the first and last rows are skipped.
     * Angles that are NaN or about 0 are dropped. The arc length is pi times diameter times angle
     * over 360, so d=100 at 90 degrees gives about 78.54. Without a diameter it stays null.
     */
    public final List<AngleResult> computeAngles(List<CoordinateThreeBean> beans) {
        List<AngleResult> result = new ArrayList<>();
        if (beans == null || beans.size() < 3) {
            return result;
        }
        for (int i = 1; i < beans.size() - 1; i++) {
            CoordinateThreeBean bean = beans.get(i);
            CoordinateThreeBean previous = beans.get(i - 1);
            CoordinateThreeBean next = beans.get(i + 1);
            if (!hasValidAngles(bean)) {
                continue;
            }
            double angle = computeAngle(bean, toVector(previous), toVector(bean), toVector(next));
            if (!Double.isFinite(angle) || angle <= TOLERANCE_COARSE) {
                continue;
            }
            Double arcLength = null;
            if (diameter > TOLERANCE_COARSE) {
                arcLength = Math.PI * diameter * angle / 360.0;
            }
            String name = angleName(bean, i);
            result.add(new AngleResult(name, angle, arcLength));
        }
        return result;
    }

    /**
     * Measures the angle between the plane of (from, bend) and the plane of (-bend, to) through
     * their normals. Example: from=(1,0,0), bend=(0,1,0), to=(0,0,1) gives normals (0,0,1) and
     * (-1,0,0), whose dot product is 0, so the result is 90.
     */
    public final double computeAngle(CoordinateThreeBean bean, double[] from, double[] bend, double[] to) {
        double[] bendNormal = normalize(bend);
        double[] fromNormal = normalize(from);
        double[] toNormal = normalize(to);
        if (isZeroVector(bendNormal) || isZeroVector(fromNormal) || isZeroVector(toNormal)) {
            return Double.NaN;
        }
        double[] leftPlane = cross(fromNormal, bendNormal);
        double[] rightPlane = cross(new double[]{-bendNormal[0], -bendNormal[1], -bendNormal[2]}, toNormal);
        double leftLength = length(leftPlane);
        double rightLength = length(rightPlane);
        boolean parallel = isParallel(from, to);
        if (leftLength < TOLERANCE_COARSE || rightLength < TOLERANCE_COARSE) {
            // One plane is undefined because a neighbour is parallel to the bend. The result is
            // 180 only when the row has angles, from and to are parallel, and the three vectors
            // are not all mutually parallel. Otherwise it is 0, which computeAngles drops.
            return hasValidAngles(bean) && parallel && isDegenerateTriple(from, bend, to) ? 180 : 0;
        }
        // Rounding can push the ratio slightly past plus or minus 1, where acos returns NaN.
        double cosine = clamp(dot(leftPlane, rightPlane) / (leftLength * rightLength), -1, 1);
        double angle = Math.toDegrees(Math.acos(cosine));
        return angle <= TOLERANCE_COARSE && hasValidAngles(bean) && parallel
                && isDegenerateTriple(from, bend, to) ? 180 : angle;
    }

    /**
     * A named row gets a fixed character prefix plus its name in uppercase. An unnamed row falls
     * back to a resource string with its 1-based position.
     */
    public final String angleName(CoordinateThreeBean bean, int index) {
        if (bean != null && !TextUtils.isEmpty(bean.getName())) {
            return "\u7ba1" + bean.getName().toUpperCase(Locale.getDefault());
        }
        return getString(R.string.b5, index + 1);
    }

    public final double[] toVector(CoordinateThreeBean bean) {
        return new double[]{bean.getX(), bean.getY(), bean.getZ()};
    }

    /**
     * Only the three axis points of each row are scanned. Each row starts at the previous row's
     * zPos, and the 0 seeds cover the first start.
     */
    public final void computeBounds(List<CoordinateThreeBean> beans) {
        maxX = 0;
        minX = 0;
        maxY = 0;
        minY = 0;
        for (CoordinateThreeBean bean : beans) {
            List<CoordinateTwoBean> points = new ArrayList<>();
            points.add(bean.getXPos());
            points.add(bean.getYPos());
            points.add(bean.getZPos());
            for (CoordinateTwoBean point : points) {
                if (point.getX2Pos() > maxX) {
                    maxX = point.getX2Pos();
                } else if (point.getX2Pos() < minX) {
                    minX = point.getX2Pos();
                }
                if (point.getY2Pos() > maxY) {
                    maxY = point.getY2Pos();
                } else if (point.getY2Pos() < minY) {
                    minY = point.getY2Pos();
                }
            }
        }
    }

    /**
     * Projects one row onto 2D as a chain: start, then x, then y, then z. x moves at 30 degrees
     * with y2 decreasing, y moves at 30 degrees with y2 increasing, and z moves straight along y2.
     * Example: start (0,0) with x=2, y=2, z=3 gives xPos (1.732,-1), yPos (3.464,0) and zPos
     * (3.464,3).
     */
    public final void computePositions(CoordinateThreeBean bean) {
        bean.setStartPosition(origin);
        CoordinateTwoBean xPos = CoordinateTwoBean.builder()
                .x2Pos(origin.getX2Pos() + (bean.getX() / 2 * Math.sqrt(3)))
                .y2Pos(origin.getY2Pos() - bean.getX() / 2)
                .build();
        CoordinateTwoBean yPos = CoordinateTwoBean.builder()
                .x2Pos(xPos.getX2Pos() + (bean.getY() / 2 * Math.sqrt(3)))
                .y2Pos(xPos.getY2Pos() + bean.getY() / 2)
                .build();
        CoordinateTwoBean zPos = CoordinateTwoBean.builder()
                .x2Pos(yPos.getX2Pos())
                .y2Pos(yPos.getY2Pos() + bean.getZ())
                .build();
        bean.setXPos(xPos);
        bean.setYPos(yPos);
        bean.setZPos(zPos);
    }

    /**
     * Compares the aspect ratios of model and view. Example: a 1000x800 view has ratio 1.25 and a
     * 10x4 model has ratio 2.5, so the model is relatively wider and the width is fitted (0).
     */
    public final void chooseOrientation() {
        double viewRatio = viewWidth / (double) viewHeight;
        double modelRatio = (maxX - minX) / (maxY - minY);
        orientation = modelRatio > viewRatio ? 0 : 1;
    }

    /**
     * Distance from minX scaled to pixels. The guard returns 0 for a point at minX or for a zero
     * span, which keeps the division from running with a zero span.
     */
    public final double toScreenX(CoordinateTwoBean point) {
        if ((maxX - minX) * (point.getX2Pos() - minX) == 0) {
            return 0;
        }
        return plotWidth / (maxX - minX) * (point.getX2Pos() - minX);
    }

    /**
     * Measured downward from maxY, so larger model y values appear higher on screen.
     */
    public final double toScreenY(CoordinateTwoBean point) {
        if ((maxY - minY) * -(point.getY2Pos() - maxY) == 0) {
            return 0;
        }
        return plotHeight / (maxY - minY) * -(point.getY2Pos() - maxY);
    }

    /**
     * Registers a one-shot pre-draw listener that removes itself and then posts the action, so the
     * action runs after the next layout pass. Returning true lets that frame draw. When no live
     * observer exists, the action is simply posted.
     */
    public final void runAfterPreDraw(Runnable action) {
        ViewTreeObserver observer = fullDrawIv.getViewTreeObserver();
        if (observer != null && observer.isAlive()) {
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewTreeObserver current = fullDrawIv.getViewTreeObserver();
                    if (current.isAlive()) {
                        current.removeOnPreDrawListener(this);
                    }
                    fullDrawIv.post(action);
                    return true;
                }
            });
            return;
        }
        fullDrawIv.post(action);
    }

    /**
     * Reposts itself until the photo view has a drawable, then hands the shapes and labels to the
     * overlay. Clearing pendingRender makes later triggers from the redraw listener, detach
     * callback or pre-draw do nothing until the next build.
     */
    public final void applyOverlay() {
        DrawRenderData data = pendingRender;
        if (data == null) {
            return;
        }
        if (fullDrawIv.getDrawable() == null) {
            fullDrawIv.post(this::applyOverlay);
            return;
        }
        labelOverlayView.setContent(data.getShapeInfos(), data.getLabelInfos());
        pendingRender = null;
    }

    /**
     * Draws onto a mutable copy, so baseBitmap keeps only the background. Labels are drawn after
     * shapes so the text sits on top of the lines.
     */
    public final Bitmap renderBitmap(DrawRenderData data) {
        if (baseBitmap == null || data == null) {
            return null;
        }
        Bitmap.Config config = baseBitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : baseBitmap.getConfig();
        Bitmap output = baseBitmap.copy(config, true);
        if (output == null) {
            return null;
        }
        Canvas canvas = new Canvas(output);
        drawShapes(canvas, data.getShapeInfos());
        drawLabels(canvas, data.getLabelInfos());
        return output;
    }

    /**
     * Points become filled circles, lines become straight strokes, and curves become quadratic
     * Béziers bent toward the control point.
     */
    public final void drawShapes(Canvas canvas, List<DrawShapeInfo> shapes) {
        if (canvas == null || shapes == null) {
            return;
        }
        for (DrawShapeInfo shape : shapes) {
            switch (shape.getShapeType()) {
                case POINT:
                    fillPaint.setColor(shape.getColor());
                    canvas.drawCircle(shape.getStartX(), shape.getStartY(), shape.getRadius(), fillPaint);
                    break;
                case LINE:
                    strokePaint.setColor(shape.getColor());
                    strokePaint.setStrokeWidth(shape.getStrokeWidth());
                    canvas.drawLine(shape.getStartX(), shape.getStartY(), shape.getEndX(), shape.getEndY(), strokePaint);
                    break;
                case CURVE:
                    strokePaint.setColor(shape.getColor());
                    strokePaint.setStrokeWidth(shape.getStrokeWidth());
                    Path path = new Path();
                    path.moveTo(shape.getStartX(), shape.getStartY());
                    path.quadTo(shape.getControlX(), shape.getControlY(), shape.getEndX(), shape.getEndY());
                    canvas.drawPath(path, strokePaint);
                    break;
            }
        }
    }

    /**
     * Each label is moved to its anchor, rotated, and drawn at its offset in the rotated frame.
     * save and restore keep the transforms from building up across labels.
     */
    public final void drawLabels(Canvas canvas, List<DrawLabelInfo> labels) {
        if (canvas == null || labels == null) {
            return;
        }
        for (DrawLabelInfo label : labels) {
            canvas.save();
            canvas.translate(label.getBitmapX(), label.getBitmapY());
            canvas.rotate(label.getRotation());
            canvas.drawText(label.getText(), label.getOffsetX(), label.getOffsetY(), labelPaintFor(label.getLabelType()));
            canvas.restore();
        }
    }

    public final Paint labelPaintFor(LabelType type) {
        switch (type) {
            case AXIS:
                return textPaint;
            case LINE:
                return lineLabelPaint;
            case ANGLE:
                return angleLabelPaint;
        }
        return textPaint;
    }

    /**
     * computeCurveAngles sets a start angle for every row but the first and an end angle for every
     * row but the last. Only rows with both, and both nonzero, pass here.
     */
    public final boolean hasValidAngles(CoordinateThreeBean bean) {
        if (bean == null) {
            return false;
        }
        Double start = bean.getStartAngle();
        Double end = bean.getEndAngle();
        return start != null && end != null
                && Math.abs(start) > TOLERANCE_COARSE && Math.abs(end) > TOLERANCE_COARSE;
    }

    /**
     * Straight length minus the tangent cut at each bend, which is tan(angle/2) times the radius.
     * Example: length 100, radius 10 and end angle 90 give 100 - 10 = 90. A radius of 0 keeps the
     * straight length.
     */
    public final void computeLength(CoordinateThreeBean bean) {
        double distance = Math.sqrt(Math.pow(bean.getX(), 2) + Math.pow(bean.getY(), 2)
                + Math.pow(bean.getZ(), 2));
        if (radius == 0) {
            bean.setLength(distance);
            return;
        }
        double startDistance = bean.getStartAngle() == null
                ? 0
                : Math.tan(Math.toRadians(bean.getStartAngle() / 2)) * radius;
        double endDistance = bean.getEndAngle() == null
                ? 0
                : Math.tan(Math.toRadians(bean.getEndAngle() / 2)) * radius;
        bean.setLength(distance - startDistance - endDistance);
    }

    /**
     * The first pass stores each segment's slope from atan, limited to -90..90, plus sign flags
     * for the quadrant that atan discards. The second pass sets the 3D angles to the neighbouring
     * rows, for example 90 between (1,0,0) and (0,1,0), and builds the bend curve endpoints. This
     * must follow computePositions and come before updateMisalignment and computeLength, which
     * read these angles.
     */
    public final void computeCurveAngles(List<CoordinateThreeBean> beans) {
        for (CoordinateThreeBean bean : beans) {
            float degree = (float) Math.toDegrees(Math.atan((bean.getZPos().getY2Pos()
                    - bean.getStartPosition().getY2Pos())
                    / (bean.getZPos().getX2Pos() - bean.getStartPosition().getX2Pos())));
            bean.setXPositive(bean.getZPos().getX2Pos() >= bean.getStartPosition().getX2Pos());
            bean.setYPositive(bean.getZPos().getY2Pos() >= bean.getStartPosition().getY2Pos());
            bean.setLineDegree(degree);
        }
        for (int i = 0; i < beans.size(); i++) {
            CoordinateThreeBean bean = beans.get(i);
            if (i != 0) {
                CoordinateThreeBean previous = beans.get(i - 1);
                double dot = previous.getX() * bean.getX()
                        + previous.getY() * bean.getY()
                        + previous.getZ() * bean.getZ();
                double previousLength = Math.sqrt(Math.pow(previous.getX(), 2)
                        + Math.pow(previous.getY(), 2) + Math.pow(previous.getZ(), 2));
                double currentLength = Math.sqrt(Math.pow(bean.getX(), 2)
                        + Math.pow(bean.getY(), 2) + Math.pow(bean.getZ(), 2));
                // buildRenderData drops rows with all coordinates near zero, so neither length
                // here is zero.
                bean.setStartAngle(Math.toDegrees(Math.acos(dot / (previousLength * currentLength))));
            }
            if (i != beans.size() - 1) {
                CoordinateThreeBean next = beans.get(i + 1);
                double dot = next.getX() * bean.getX()
                        + next.getY() * bean.getY()
                        + next.getZ() * bean.getZ();
                double nextLength = Math.sqrt(Math.pow(next.getX(), 2)
                        + Math.pow(next.getY(), 2) + Math.pow(next.getZ(), 2));
                double currentLength = Math.sqrt(Math.pow(bean.getX(), 2)
                        + Math.pow(bean.getY(), 2) + Math.pow(bean.getZ(), 2));
                bean.setEndAngle(Math.toDegrees(Math.acos(dot / (nextLength * currentLength))));
            }
            if (i != beans.size() - 1) {
                CoordinateThreeBean next = beans.get(i + 1);
                // The curve starts 90% of the way along this segment's 2D line.
                double startX = bean.getStartPosition().getX2Pos()
                        + 9d * (bean.getZPos().getX2Pos() - bean.getStartPosition().getX2Pos()) / 10;
                double startY = bean.getStartPosition().getY2Pos()
                        + 9d * (bean.getZPos().getY2Pos() - bean.getStartPosition().getY2Pos()) / 10;
                bean.setCurveStartPos(CoordinateTwoBean.builder().x2Pos(startX).y2Pos(startY).build());
                double gap = Math.sqrt(Math.pow(bean.getZPos().getX2Pos() - startX, 2)
                        + Math.pow(bean.getZPos().getY2Pos() - startY, 2));
                // The same gap is measured along the next segment from its start. The absolute
                // slope and the sign flags rebuild the direction in the right quadrant.
                double offsetX = gap * Math.cos(Math.toRadians(Math.abs(next.getLineDegree())));
                double offsetY = gap * Math.sin(Math.toRadians(Math.abs(next.getLineDegree())));
                double endX = next.isXPositive()
                        ? next.getStartPosition().getX2Pos() + offsetX
                        : next.getStartPosition().getX2Pos() - offsetX;
                double endY = next.isYPositive()
                        ? next.getStartPosition().getY2Pos() + offsetY
                        : next.getStartPosition().getY2Pos() - offsetY;
                bean.setCurveEndPos(CoordinateTwoBean.builder().x2Pos(endX).y2Pos(endY).build());
                // Average of the two 2D slopes, which buildShapes uses to decide that a curve
                // exists.
                bean.setAngleDegree((bean.getLineDegree() + next.getLineDegree()) / 2);
            }
        }
    }

    /**
     * Rows are copied into fresh beans, so no derived fields carry over from an earlier build, and
     * all-zero rows are left out. The later steps must keep this order because each reads fields
     * set by the one before. viewWidth and viewHeight must already hold the target view's size.
     */
    public final DrawRenderData buildRenderData() {
        origin = new CoordinateTwoBean();
        LinkedList<CoordinateThreeBean> normalizedBeans = new LinkedList<>();
        for (CoordinateThreeBean bean : points) {
            CoordinateThreeBean normalized = CoordinateThreeBean.builder()
                    .name(bean.getName())
                    .x(bean.getX())
                    .y(bean.getY())
                    .z(bean.getZ())
                    .build();
            if (Math.abs(bean.getX()) > TOLERANCE_FINE
                    || Math.abs(bean.getY()) > TOLERANCE_FINE
                    || Math.abs(bean.getZ()) > TOLERANCE_FINE) {
                normalizedBeans.add(normalized);
            }
        }
        // Each segment starts at the z tip of the one before.
        for (CoordinateThreeBean bean : normalizedBeans) {
            computePositions(bean);
            origin = bean.getZPos();
        }
        computeBounds(normalizedBeans);
        chooseOrientation();
        setupPaints();
        computeCurveAngles(normalizedBeans);
        updateMisalignment(normalizedBeans);
        for (CoordinateThreeBean bean : normalizedBeans) {
            computeLength(bean);
        }
        return buildShapes(normalizedBeans);
    }

    /**
     * Each row draws its three axis parts and then its main line. A row that bends into the next
     * (has curveStartPos) goes solid only up to the 90% point and dashed after it. A row following
     * a bend runs dashed from its start to the previous curve's end and solid from there. The
     * second loop adds the bend curves after all lines, for every row but the last.
     */
    public final DrawRenderData buildShapes(List<CoordinateThreeBean> beans) {
        List<DrawShapeInfo> plotInfos = new ArrayList<>();
        List<DrawLabelInfo> infos = new ArrayList<>();
        CoordinateTwoBean previousEnd = null;
        for (CoordinateThreeBean bean : beans) {
            addShape(1, bean.getStartPosition(), bean.getXPos(), bean, xAxisPaint, plotInfos, infos);
            addShape(2, bean.getXPos(), bean.getYPos(), bean, yAxisPaint, plotInfos, infos);
            addShape(3, bean.getYPos(), bean.getZPos(), bean, zAxisPaint, plotInfos, infos);
            if (bean.getCurveStartPos() == null && previousEnd == null) {
                addShape(4, bean.getStartPosition(), bean.getZPos(), bean, linePaint, plotInfos, infos);
            } else if (bean.getCurveStartPos() == null) {
                addShape(5, bean.getStartPosition(), previousEnd, bean, dashedPaint, plotInfos, infos);
                addShape(4, previousEnd, bean.getZPos(), bean, linePaint, plotInfos, infos);
            } else if (previousEnd == null) {
                addShape(4, bean.getStartPosition(), bean.getCurveStartPos(), bean, linePaint, plotInfos, infos);
                addShape(5, bean.getCurveStartPos(), bean.getZPos(), bean, dashedPaint, plotInfos, infos);
            } else {
                addShape(5, bean.getStartPosition(), previousEnd, bean, dashedPaint, plotInfos, infos);
                addShape(4, previousEnd, bean.getCurveStartPos(), bean, linePaint, plotInfos, infos);
                addShape(5, bean.getCurveStartPos(), bean.getZPos(), bean, dashedPaint, plotInfos, infos);
            }
            previousEnd = bean.getCurveEndPos();
        }
        for (CoordinateThreeBean bean : beans) {
            if (bean.getEndAngle() != null && bean.getAngleDegree() != null) {
                addShape(6, bean.getCurveStartPos(), bean.getCurveEndPos(), bean, anglePaint, plotInfos, infos);
            }
        }
        return new DrawRenderData(plotInfos, infos);
    }

    /**
     * Converts both endpoints to pixels. The curve's control point is the row's z tip, the corner
     * itself, so the curve rounds that corner. Lines starting exactly at model (0,0) get a marker
     * dot, and curves get dots at both ends. The label is requested for every type, and addLabel
     * ignores type 5.
     */
    public final void addShape(int type, CoordinateTwoBean start, CoordinateTwoBean end,
                          CoordinateThreeBean bean, Paint strokePaint, List<DrawShapeInfo> directions, List<DrawLabelInfo> infos) {
        double startScreenX = toScreenX(start);
        double startScreenY = toScreenY(start);
        double endScreenX = toScreenX(end);
        double endScreenY = toScreenY(end);

        float startX = (float) (startScreenX + offsetX);
        float startY = (float) (startScreenY + offsetY);
        float endX = (float) (endScreenX + offsetX);
        float endY = (float) (endScreenY + offsetY);
        float control2X = (float) (toScreenX(bean.getZPos()) + offsetX);
        float control2Y = (float) (toScreenY(bean.getZPos()) + offsetY);
        if (type != 6) {
            if (start.getX2Pos() == 0 && start.getY2Pos() == 0) {
                directions.add(DrawShapeInfo.point(startX, startY, yAxisPaint.getColor(), 15));
            }
            directions.add(DrawShapeInfo.line(startX, startY, endX, endY, strokePaint.getColor(), strokePaint.getStrokeWidth()));
        } else {
            directions.add(DrawShapeInfo.curve(startX, startY, endX, endY, control2X, control2Y,
                    strokePaint.getColor(), strokePaint.getStrokeWidth()));
            directions.add(DrawShapeInfo.point(startX, startY, zAxisPaint.getColor(), 8));
            directions.add(DrawShapeInfo.point(endX, endY, zAxisPaint.getColor(), 8));
        }
        addLabel(type, bean, startX, startY, endX, endY, infos);
    }

    /**
     * Called from the field initialisers, so it must not rely on any state that is set later.
     */
    public final Paint createTextPaint(int color, float textSize, boolean bold) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(bold);
        paint.setTextSize(textSize);
        return paint;
    }

    public final Paint createStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    public final Paint createFillPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    public final boolean isZeroVector(double[] vector) {
        return length(vector) < TOLERANCE_COARSE;
    }

    /**
     * Right-handed cross product of two 3-element vectors.
     */
    public final double[] cross(double[] left, double[] right) {
        return new double[]{
                left[1] * right[2] - left[2] * right[1],
                left[2] * right[0] - left[0] * right[2],
                left[0] * right[1] - left[1] * right[0]
        };
    }

    public final double dot(double[] left, double[] right) {
        return left[0] * right[0] + left[1] * right[1] + left[2] * right[2];
    }

    public final double length(double[] vector) {
        return Math.sqrt(vector[0] * vector[0] + vector[1] * vector[1] + vector[2] * vector[2]);
    }

    public final double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Does not change currentLabel. Callers increment it themselves after using the value.
     */
    public final char nextLabel() {
        return (char) (currentLabel + 1);
    }

    /**
     * True unless both neighbouring pairs are parallel, that is, unless all three vectors lie
     * along one direction.
     */
    public final boolean isDegenerateTriple(double[] first, double[] middle, double[] last) {
        return !isParallel(first, middle) || !isParallel(middle, last);
    }

    /**
     * Polls every 16 ms until the view has a nonzero size, then runs the action directly.
     */
    public final void runLaidOut(Runnable action) {
        if (fullDrawIv.getWidth() > 0 && fullDrawIv.getHeight() > 0) {
            action.run();
            return;
        }
        fullDrawIv.postDelayed(() -> runLaidOut(action), 16);
    }

    /**
     * The formatter uses the saved accuracy as its maximum number of fraction digits, rounds half
     * up, and has no grouping. With accuracy 2, 3.14159 prints as "3.14". The size is read in a
     * post so that layout has finished first.
     */
    public final void initViews() {
        int accuracy = PrefsHelper.getAccuracy();
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(accuracy);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        drawIv.post(this::updateViewSize);
        points.add(CoordinateThreeBean.builder().name("a").build());
        inputAdapter = new DrawInputAdapter(this, points);
        inputRv.setLayoutManager(new LinearLayoutManager(this));
        inputRv.setAdapter(inputAdapter);
        updateDeleteButton();
        updateAddButton();
        currentUser = UserManager.getCurrentUser();
    }

    /**
     * readInputs runs once here so that diameter and radius match the fields before any edit
     * happens.
     */
    public final void bindListeners() {
        backIv.setOnClickListener(view -> finish());
        enlargeIv.setOnClickListener(this::onEnlargeClick);
        narrowIv.setOnClickListener(this::onNarrowClick);
        diameterEt.addTextChangedListener(textWatcher);
        radiusEt.addTextChangedListener(textWatcher);
        readInputs();
        inputAdapter.setOnDataChangedListener(this::onListChanged);
        misalignmentBtn.setOnClickListener(view -> showResults());
        deleteBtn.setOnClickListener(this::onDeleteClick);
        addBtn.setOnClickListener(this::onAddClick);
        diameterIv.setOnClickListener(new HintClickListener(this, R.drawable.R2,
                ResourceUtils.getString(R.string.m7), R.string.n7));
        radiusIv.setOnClickListener(new HintClickListener(this, R.drawable.N3,
                ResourceUtils.getString(R.string.R1), R.string.S1));
    }

    private void onEnlargeClick(View view) {
        hideKeyboard();
        fullRl.setVisibility(View.VISIBLE);
        showFullscreen();
    }

    private void onNarrowClick(View view) {
        fullRl.setVisibility(View.GONE);
    }

    /**
     * The access check comes first and may open a login, share or VIP dialog instead of adding the
     * row. The new row takes the next letter, and currentLabel is advanced afterwards.
     */
    private void onAddClick(View view) {
        hideKeyboard();
        if (!checkAccess()) {
            return;
        }
        if (points.size() >= MAX_POINT_COUNT) {
            return;
        }
        points.add(CoordinateThreeBean.builder().name(String.valueOf(nextLabel())).build());
        inputAdapter.setItems(points);
        currentLabel++;
        updateDeleteButton();
        updateAddButton();
    }

    /**
     * Removes the last row but always keeps at least one. Deleting needs no access check.
     */
    private void onDeleteClick(View view) {
        if (points.size() <= 1) {
            return;
        }
        points.remove(points.size() - 1);
        inputAdapter.setItems(points);
        currentLabel--;
        updateDeleteButton();
        updateAddButton();
    }

    /**
     * The adapter's list becomes the row source.
     */
    private void onListChanged(List<CoordinateThreeBean> beans) {
        points = beans;
        updatePreviewAsync();
    }

    public final void showFullscreen() {
        runLaidOut(this::showFullDraw);
    }

    /**
     * Uses the full-screen view's size so that the scale fits it. Only the background goes into
     * the image view. The shapes and labels wait in pendingRender until the overlay can take them
     * after the next pre-draw.
     */
    private void showFullDraw() {
        viewHeight = fullDrawIv.getHeight();
        viewWidth = fullDrawIv.getWidth();
        pendingRender = buildRenderData();
        if (baseBitmap != null) {
            fullDrawIv.setImage(baseBitmap);
        }
        runAfterPreDraw(this::applyOverlay);
    }

    /**
     * Posted so the build runs on the UI thread once current changes and layout have settled.
     */
    public final void updatePreviewAsync() {
        drawIv.post(this::updatePreview);
    }

    /**
     * The preview has its shapes and labels drawn into the bitmap, unlike the full-screen path,
     * which uses the overlay.
     */
    private void updatePreview() {
        viewHeight = drawIv.getHeight();
        viewWidth = drawIv.getWidth();
        Bitmap bitmap = renderBitmap(buildRenderData());
        if (bitmap != null) {
            drawIv.setImageBitmap(bitmap);
        }
    }

    /**
     * The button text names the current last letter. With a single row the button is hidden.
     */
    public final void updateDeleteButton() {
        if (points.size() <= 1) {
            deleteBtn.setVisibility(View.INVISIBLE);
            deleteBtn.setText(R.string.G1);
        } else {
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setText(ResourceUtils.getString(R.string.G1) + currentLabel);
        }
    }

    public final void updateAddButton() {
        if (points.size() >= MAX_POINT_COUNT) {
            addBtn.setVisibility(View.INVISIBLE);
            addBtn.setClickable(false);
            addBtn.setText(R.string.F);
        } else {
            addBtn.setVisibility(View.VISIBLE);
            addBtn.setClickable(true);
            addBtn.setText(ResourceUtils.getString(R.string.F) + nextLabel());
        }
    }

    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(addBtn.getWindowToken(), 0);
        }
    }

    /**
     * Inputs are re-read, and a diameter is required. The listed results come from the most recent
     * build. A result with an arc length uses the longer message format. Any open result dialog is
     * closed first so only one shows.
     */
    public final void showResults() {
        readInputs();
        if (diameter <= TOLERANCE_COARSE) {
            ToastUtils.showLongRes(R.string.p7);
            return;
        }
        if (results == null || results.isEmpty()) {
            ToastUtils.showLongRes(R.string.w6);
            return;
        }
        StringBuilder message = new StringBuilder();
        for (AngleResult result : results) {
            if (message.length() > 0) {
                message.append("\n\n");
            }
            String angle = numberFormat.format(result.angleDegrees);
            Double length = result.arcLength;
            if (length != null) {
                message.append(getString(R.string.X4, result.label, angle, numberFormat.format(length)));
            } else {
                message.append(getString(R.string.Y4, result.label, angle));
            }
        }
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        resultDialog = new PipelineDialog(this, 2,
                getString(R.string.V4), message.toString());
        resultDialog.rightListener = resultDialog::dismiss;
        resultDialog.show();
    }

    /**
     * The results button is shown only when at least one bend exists.
     */
    public final void updateMisalignment(List<CoordinateThreeBean> beans) {
        results = computeAngles(beans);
        if (misalignmentBtn != null) {
            misalignmentBtn.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public final void readInputs() {
        diameter = readValue(diameterEt);
        radius = readValue(radiusEt);
    }

    /**
     * Checks run in this order: login, VIP, a trial already pending from a share, a fresh trial,
     * and finally a share prompt or the VIP dialog. The user is reloaded on every call.
     */
    public final boolean checkAccess() {
        currentUser = UserManager.getCurrentUser();
        if (currentUser == null) {
            showLoginPrompt();
            return false;
        }
        if (currentUser.getIsVip() == 1) {
            return true;
        }
        // A pending trial is consumed once. On success, unlocked keeps later calls passing without
        // spending another trial. On failure, the pending flag is cleared.
        if (trialPending) {
            if (!unlocked) {
                unlocked = ShareTrialManager.tryUseTrial(ShareTrialManager.ShareType.DRAW);
                trialPending = unlocked;
            }
            if (trialPending) {
                return true;
            }
        }
        ShareTrialManager.ShareType type = ShareTrialManager.ShareType.DRAW;
        if (ShareTrialManager.canUseTrial(type)) {
            trialPending = true;
            unlocked = ShareTrialManager.tryUseTrial(type);
            if (unlocked) {
                return true;
            }
            trialPending = false;
        }
        // A user who has never used a trial is offered a share. Otherwise the quota toast and the
        // VIP dialog appear.
        if (!ShareTrialManager.hasUsedTrial(type)) {
            showShareDialog();
        } else {
            ToastUtils.showLongRes(R.string.A8);
            showVipDialog();
        }
        return false;
    }

    public final void showLoginPrompt() {
        PipelineDialog dialog = new PipelineDialog(this, 4);
        dialog.leftListener = dialog::dismiss;
        dialog.rightListener = () -> {
            dialog.dismiss();
            startActivity(new Intent(this, LoginActivity.class));
        };
        dialog.show();
    }

    /**
     * quotaDialog keeps only one share prompt open at a time. The dismiss listener clears it.
     */
    public final void showShareDialog() {
        if (quotaDialog != null && quotaDialog.isShowing()) {
            return;
        }
        PipelineDialog dialog = new PipelineDialog(this, 1,
                getString(R.string.B9), getString(R.string.C8),
                getString(R.string.O0), getString(R.string.v8));
        dialog.leftListener = dialog::dismiss;
        dialog.rightListener = () -> {
            dialog.dismiss();
            shareInvite();
        };
        dialog.setOnDismissListener(dialogInterface -> quotaDialog = null);
        quotaDialog = dialog;
        dialog.show();
    }

    public final void showVipDialog() {
        PipelineDialog dialog = new PipelineDialog(this, 5);
        dialog.leftListener = dialog::dismiss;
        dialog.rightListener = () -> startActivity(new Intent(this, OpenVipActivity.class));
        dialog.show();
    }

    /**
     * Adds the user's invite code to the link when one exists. Opens the share panel with a single
     * target, reporting back to shareListener.
     */
    public final void shareInvite() {
        PersonBean bean = UserManager.getCurrentUser();
        if (bean == null) {
            showLoginPrompt();
            return;
        }
        String baseUrl = "https://www.calc-app.example/calculators/register/index.html";
        String inviteCode = bean.getInviteCode();
        String shareUrl = TextUtils.isEmpty(inviteCode)
                ? baseUrl
                : baseUrl + "?inviteCode=" + inviteCode;
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(getString(R.string.w8));
        web.setThumb(new UMImage(this, R.drawable.Q6));
        web.setDescription(getString(R.string.t8));
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .open();
    }

    /**
     * Views must be bound before any field is used. initViews must run before bindListeners, which
     * uses inputAdapter. The detach callback retries the overlay.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.F);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        labelOverlayView.setPhotoView(fullDrawIv);
        fullDrawIv.addListener(renderCallback);
        fullDrawIv.setLoadListener(new PhotoViewCallbacks.AttachListener() {
            @Override
            public void onAttached(XPhotoView photoView) {
            }

            @Override
            public void onDetached(XPhotoView photoView) {
                applyOverlay();
            }
        });
        initViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        // Undoes the bus registration and the redraw listener, and closes any open dialogs.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        fullDrawIv.removeListener(renderCallback);
        if (quotaDialog != null && quotaDialog.isShowing()) {
            quotaDialog.dismiss();
        }
        quotaDialog = null;
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        resultDialog = null;
    }

    /**
     * Refreshes the cached user when a user-info update event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        String flag = event.getMessage();
        if ("FLUSH_USER_INFO".equals(flag)) {
            currentUser = UserManager.getCurrentUser();
        }
    }

    /**
     * One bend result. arcLength is null when no diameter was set at build time.
     */
    public static class AngleResult {
        public final String label;
        public final double angleDegrees;
        public final Double arcLength;

        public AngleResult(String label, double angleDegrees, Double arcLength) {
            this.label = label;
            this.angleDegrees = angleDegrees;
            this.arcLength = arcLength;
        }
    }
}
