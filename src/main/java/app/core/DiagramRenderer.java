/*
 * Turns calculated results into diagrams and result text on the calculation screen held in
 * activity. Most draw methods first add a background image view to a frame layout. They then paint
 * the formatted values in red onto a transparent bitmap whose coordinates come from the
 * background's design pixels, add that bitmap's view on top, and hand a text summary or the raw
 * values back to the activity. The scale and shadow-triangle diagrams instead draw the whole
 * figure through m, n, l and o, which map model units to pixels inside a 50-pixel margin, and the
 * two gauges draw arcs and rulers straight on the canvas. bindActivity must set activity before
 * anything else runs, and setTableRows stores columnWeights before the row builders read it. The
 * draw methods only ever add views, and ViewGroup.addView throws IllegalStateException for a child
 * that already has a parent, so clearInputs, which empties the three frame layouts and the table,
 * has to run before the same diagram is drawn again.
 */
package app.core;

import static java.lang.Math.PI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.bean.ShadowTriangleCoordinateBean;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class DiagramRenderer {
    /**
     * Screen whose views, number format and result callbacks every method uses; it is dereferenced
     * without a check in all draw methods, so it must be set through bindActivity first.
     */
    public CalculateActivity activity;//计算页面实例
    /**
     * Relative column widths for the table, one entry per cell position; setTableRows replaces it,
     * and buildHeaderRow and buildStyledRow look it up by cell index.
     */
    public List<Integer> columnWeights; //列宽比例

    /**
     * Gives a subclass the screen instance to work on; implementations are expected to fill the
     * activity field, since every other method reads it.
     */
    public abstract void bindActivity(CalculateActivity activity);

    /**
     * Entry point a subclass implements to run its own computation.
     */
    public abstract void calculate();

    /*
    按模式绘制分段模型图，只对部分模式输出结果文本
     */
    public void drawModeDiagram(int modelType, double angleDegree, double sideA, double sideB, double sideC, double segmentZ) {
        // Adding resultIcon before infoIcon keeps the painted labels above the background image,
        // because a FrameLayout draws later children on top. The design canvas is 500 by 500, so
        // with a 1080-pixel screen scale is 2.16 and the frame and bitmap both become 1080 pixels
        // tall. Text sizes are set in device pixels and are not multiplied by scale; only
        // positions are.
        activity.frameLayout3.addView(activity.resultIcon);
        activity.resultIcon.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth();
        double scale = (double) screenWidth / 500;
        ViewSizer.setHeight(activity.frameLayout3, (int) (500 * scale));
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, (int) (500 * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(45);
        paint.setTextAlign(Paint.Align.CENTER);
        // Each listed model type picks its own background and label spots. Any other type draws no
        // labels and leaves resultIcon with whatever image it last held, but only those other
        // types reach the text summary at the end.
        switch (modelType) {
            case 2:
                activity.resultIcon.setImageResource(R.drawable.F8);
                // drawLabel takes the vertical position before the horizontal one, so this value
                // lands at x = 250 * scale and y = 240 * scale, which is 540 by 518.4 pixels at
                // scale 2.16.
                drawLabel(canvas, paint, 240, 250, activity.precisionFormat.format(sideA), scale);
                drawLabel(canvas, paint, 410, 110, activity.precisionFormat.format(sideB), scale);
                drawLabel(canvas, paint, 420, 330, activity.precisionFormat.format(sideC), scale);
                drawLabel(canvas, paint, 260, 445, activity.precisionFormat.format(segmentZ), scale);
                // The angle label is drawn larger and last; the builder returned by
                // TextStyler.applyTypeface is passed to NumberFormatUtil.appendFormatted as the
                // start of the text, and the degree sign is appended after the number.
                paint.setTextSize(55);
                StringBuilder format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
                drawLabel(canvas, paint, 350, 140, NumberFormatUtil.appendFormatted(activity.precisionFormat, angleDegree, format, "°"), scale);
                break;
            case 3:
                activity.resultIcon.setImageResource(R.drawable.G8);
                drawLabel(canvas, paint, 250, 250, activity.precisionFormat.format(sideA), scale);
                drawLabel(canvas, paint, 410, 110, activity.precisionFormat.format(sideB), scale);
                drawLabel(canvas, paint, 430, 330, activity.precisionFormat.format(sideC), scale);
                drawLabel(canvas, paint, 260, 440, activity.precisionFormat.format(segmentZ), scale);
                paint.setTextSize(55);
                format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
                drawLabel(canvas, paint, 350, 140, NumberFormatUtil.appendFormatted(activity.precisionFormat, angleDegree, format, "°"), scale);
                break;
            case 5:
                activity.resultIcon.setImageResource(R.drawable.H8);
                drawLabel(canvas, paint, 250, 250, activity.precisionFormat.format(sideA), scale);
                drawLabel(canvas, paint, 390, 110, activity.precisionFormat.format(sideB), scale);
                drawLabel(canvas, paint, 420, 310, activity.precisionFormat.format(sideC), scale);
                drawLabel(canvas, paint, 260, 440, activity.precisionFormat.format(segmentZ), scale);
                paint.setTextSize(55);
                format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
                drawLabel(canvas, paint, 330, 150, NumberFormatUtil.appendFormatted(activity.precisionFormat, angleDegree, format, "°"), scale);
                break;
            case 6:
                activity.resultIcon.setImageResource(R.drawable.I8);
                drawLabel(canvas, paint, 260, 260, activity.precisionFormat.format(sideA), scale);
                drawLabel(canvas, paint, 420, 150, activity.precisionFormat.format(sideB), scale);
                drawLabel(canvas, paint, 420, 350, activity.precisionFormat.format(sideC), scale);
                drawLabel(canvas, paint, 250, 450, activity.precisionFormat.format(segmentZ), scale);
                paint.setTextSize(55);
                format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
                drawLabel(canvas, paint, 350, 170, NumberFormatUtil.appendFormatted(activity.precisionFormat, angleDegree, format, "°"), scale);
                break;
            case 8:
                activity.resultIcon.setImageResource(R.drawable.J8);
                drawLabel(canvas, paint, 240, 250, activity.precisionFormat.format(sideA), scale);
                drawLabel(canvas, paint, 400, 120, activity.precisionFormat.format(sideB), scale);
                drawLabel(canvas, paint, 420, 320, activity.precisionFormat.format(sideC), scale);
                drawLabel(canvas, paint, 260, 430, activity.precisionFormat.format(segmentZ), scale);
                paint.setTextSize(55);
                format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
                drawLabel(canvas, paint, 330, 150, NumberFormatUtil.appendFormatted(activity.precisionFormat, angleDegree, format, "°"), scale);
                break;
            case 9:
                activity.resultIcon.setImageResource(R.drawable.K8);
                drawLabel(canvas, paint, 250, 250, activity.precisionFormat.format(sideA), scale);
                drawLabel(canvas, paint, 430, 105, activity.precisionFormat.format(sideB), scale);
                drawLabel(canvas, paint, 440, 310, activity.precisionFormat.format(sideC), scale);
                drawLabel(canvas, paint, 270, 440, activity.precisionFormat.format(segmentZ), scale);
                paint.setTextSize(55);
                format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
                drawLabel(canvas, paint, 360, 130, NumberFormatUtil.appendFormatted(activity.precisionFormat, angleDegree, format, "°"), scale);
                break;
        }
        activity.infoIcon.setImageBitmap(bitmap);
        activity.infoIcon.setVisibility(View.VISIBLE);
        activity.frameLayout3.addView(activity.infoIcon);
        // The false flag makes showSegmentSummary return early for the six drawn types 2, 3, 5, 6,
        // 8 and 9, so the summary text only appears here for types that got no labels.
        showSegmentSummary(false, modelType, angleDegree, sideA, sideB, sideC, segmentZ);
    }

    /**
     * Same sizing and layering as drawModeDiagram, but it uses another set of backgrounds and
     * label spots, and it always posts the segment summary, because showFullSegmentSummary calls
     * showSegmentSummary with override true.
     */
    public void drawModeDiagramWithSummary(int modelType, double angleDegree, double sideA, double sideB, double sideC, double segmentZ) {
        // 绘制后总是输出分段结果文本
        activity.frameLayout3.addView(activity.resultIcon);
        activity.resultIcon.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth();
        double scale = ((double) screenWidth / 500D);
        ViewSizer.setHeight(activity.frameLayout3, (int) (500 * scale));
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, (int) (500 * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(45);
        paint.setTextAlign(Paint.Align.CENTER);
        switch (modelType) {
            case 2:
                activity.resultIcon.setImageResource(R.drawable.L8);
                drawLabel(canvas, paint, 270, 240, activity.precisionFormat.format(sideA), scale);
                drawLabel(canvas, paint, 430, 100, activity.precisionFormat.format(sideB), scale);
                drawLabel(canvas, paint, 450, 330, activity.precisionFormat.format(sideC), scale);
                drawLabel(canvas, paint, 270, 465, activity.precisionFormat.format(segmentZ), scale);
                paint.setTextSize(55);
                StringBuilder format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
                drawLabel(canvas, paint, 385, 150, NumberFormatUtil.appendFormatted(activity.precisionFormat, angleDegree, format, "°"), scale);
                break;
            case 3:
                activity.resultIcon.setImageResource(R.drawable.M8);
                drawLabel(canvas, paint, 285, 270, activity.precisionFormat.format(sideA), scale);
                drawLabel(canvas, paint, 440, 100, activity.precisionFormat.format(sideB), scale);
                drawLabel(canvas, paint, 455, 335, activity.precisionFormat.format(sideC), scale);
                drawLabel(canvas, paint, 280, 470, activity.precisionFormat.format(segmentZ), scale);
                paint.setTextSize(55);
                format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
                drawLabel(canvas, paint, 390, 145, NumberFormatUtil.appendFormatted(activity.precisionFormat, angleDegree, format, "°"), scale);
                break;
            case 5:
                activity.resultIcon.setImageResource(R.drawable.N8);
                drawLabel(canvas, paint, 250, 240, activity.precisionFormat.format(sideA), scale);
                drawLabel(canvas, paint, 430, 90, activity.precisionFormat.format(sideB), scale);
                drawLabel(canvas, paint, 450, 325, activity.precisionFormat.format(sideC), scale);
                drawLabel(canvas, paint, 260, 460, activity.precisionFormat.format(segmentZ), scale);
                paint.setTextSize(55);
                format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
                drawLabel(canvas, paint, 350, 160, NumberFormatUtil.appendFormatted(activity.precisionFormat, angleDegree, format, "°"), scale);
                break;
            case 6:
                activity.resultIcon.setImageResource(R.drawable.O8);
                drawLabel(canvas, paint, 280, 250, activity.precisionFormat.format(sideA), scale);
                drawLabel(canvas, paint, 430, 80, activity.precisionFormat.format(sideB), scale);
                drawLabel(canvas, paint, 460, 310, activity.precisionFormat.format(sideC), scale);
                drawLabel(canvas, paint, 290, 455, activity.precisionFormat.format(segmentZ), scale);
                paint.setTextSize(55);
                format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
                drawLabel(canvas, paint, 345, 170, NumberFormatUtil.appendFormatted(activity.precisionFormat, angleDegree, format, "°"), scale);
                break;
            case 8:
                activity.resultIcon.setImageResource(R.drawable.P8);
                drawLabel(canvas, paint, 250, 260, activity.precisionFormat.format(sideA), scale);
                drawLabel(canvas, paint, 440, 115, activity.precisionFormat.format(sideB), scale);
                drawLabel(canvas, paint, 460, 340, activity.precisionFormat.format(sideC), scale);
                drawLabel(canvas, paint, 280, 470, activity.precisionFormat.format(segmentZ), scale);
                paint.setTextSize(55);
                format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
                drawLabel(canvas, paint, 340, 150, NumberFormatUtil.appendFormatted(activity.precisionFormat, angleDegree, format, "°"), scale);
                break;
            case 9:
                activity.resultIcon.setImageResource(R.drawable.Q8);
                drawLabel(canvas, paint, 240, 240, activity.precisionFormat.format(sideA), scale);
                drawLabel(canvas, paint, 430, 105, activity.precisionFormat.format(sideB), scale);
                drawLabel(canvas, paint, 445, 330, activity.precisionFormat.format(sideC), scale);
                drawLabel(canvas, paint, 270, 465, activity.precisionFormat.format(segmentZ), scale);
                paint.setTextSize(55);
                format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
                drawLabel(canvas, paint, 340, 130, NumberFormatUtil.appendFormatted(activity.precisionFormat, angleDegree, format, "°"), scale);
                break;
        }
        activity.infoIcon.setImageBitmap(bitmap);
        activity.infoIcon.setVisibility(View.VISIBLE);
        activity.frameLayout3.addView(activity.infoIcon);
        showFullSegmentSummary(modelType, angleDegree, sideA, sideB, sideC, segmentZ);
    }

    /*
    绘制角度标注图
    */
    public void drawAngleDiagram(double targetAngle, double man1, double man2, double man3, double man4, double man5, double man6) {
        //图片背景
        activity.resultIcon.setImageResource(R.drawable.C8);
        // Here the background is set before the view is added. The design canvas is 1135 by 980,
        // so a 1080-pixel screen gives a scale of about 0.9515 and a height of (int) (980 *
        // 0.9515) = 932.
        activity.frameLayout3.addView(activity.resultIcon);
        activity.resultIcon.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth();
        double scale = (double) screenWidth / 1135;
        ViewSizer.setHeight(activity.frameLayout3, (int) (980 * scale));//设置view的高度
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, (int) (980 * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(45);
        paint.setTextAlign(Paint.Align.CENTER);
        // An empty builder is used, so the angle gets no prefix from TextStyler and keeps the
        // 45-pixel size of the other labels.
        StringBuilder format = new StringBuilder();
        // Five labels share the horizontal position 565 and are stacked top to bottom in this
        // order: targetAngle, man3, man5, man4, man6. man1 and man2 sit elsewhere.
        drawLabel(canvas, paint, 230, 565, NumberFormatUtil.appendFormatted(activity.precisionFormat, targetAngle, format, "°"), scale);
        drawLabel(canvas, paint, 210, 365, activity.precisionFormat.format(man1), scale);
        drawLabel(canvas, paint, 380, 910, activity.precisionFormat.format(man2), scale);
        drawLabel(canvas, paint, 390, 565, activity.precisionFormat.format(man3), scale);
        drawLabel(canvas, paint, 555, 565, activity.precisionFormat.format(man5), scale);
        drawLabel(canvas, paint, 700, 565, activity.precisionFormat.format(man4), scale);
        drawLabel(canvas, paint, 960, 565, activity.precisionFormat.format(man6), scale);
        canvas.save();
        activity.infoIcon.setImageBitmap(bitmap);
        activity.infoIcon.setVisibility(View.VISIBLE);
        activity.frameLayout3.addView(activity.infoIcon);
        // The same seven values are also listed as text, with the angle first and followed by the
        // degree sign.
        showAngleSummary(targetAngle, man1, man2, man3, man4, man5, man6);
    }

    /*
    绘制重叠模型
     */
    public void drawModelDiagram(int doubleFoldMode, double targetAngle, double man1, double man2, double man3, double man4, double man5, double man6, double man7, double man8) {
        //图片背景
        activity.frameLayout3.addView(activity.resultIcon);
        // The design canvas is 740 by 700. The background is only chosen inside the switch, after
        // resultIcon is added, so a mode other than 1 or 2 shows the previous image and no labels.
        // Unlike the other diagrams, targetAngle is printed here without a degree sign.
        activity.resultIcon.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth();
        double scale = (double) screenWidth / 740;
        ViewSizer.setHeight(activity.frameLayout3, (int) (700 * scale));//设置FrameLayout的高度
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, (int) (700 * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(45);
        paint.setTextAlign(Paint.Align.CENTER);
        switch (doubleFoldMode) {
            case 1:
                activity.resultIcon.setImageResource(R.drawable.s8);
                drawLabel(canvas, paint, 390, 50, activity.precisionFormat.format(targetAngle), scale);
                drawLabel(canvas, paint, 630, 310, activity.precisionFormat.format(man1), scale);
                drawLabel(canvas, paint, 190, 380, activity.precisionFormat.format(man2), scale);
                drawLabel(canvas, paint, 410, 150, activity.precisionFormat.format(man3), scale);
                drawLabel(canvas, paint, 105, 220, activity.precisionFormat.format(man4), scale);
                drawLabel(canvas, paint, 265, 160, activity.precisionFormat.format(man5), scale);
                drawLabel(canvas, paint, 520, 310, activity.precisionFormat.format(man6), scale);
                drawLabel(canvas, paint, 360, 620, activity.precisionFormat.format(man7), scale);
                drawLabel(canvas, paint, 500, 540, activity.precisionFormat.format(man8), scale);
                break;
            case 2:
                activity.resultIcon.setImageResource(R.drawable.t8);
                drawLabel(canvas, paint, 330, 50, activity.precisionFormat.format(targetAngle), scale);
                drawLabel(canvas, paint, 630, 350, activity.precisionFormat.format(man1), scale);
                drawLabel(canvas, paint, 190, 380, activity.precisionFormat.format(man2), scale);
                drawLabel(canvas, paint, 410, 150, activity.precisionFormat.format(man3), scale);
                drawLabel(canvas, paint, 105, 220, activity.precisionFormat.format(man4), scale);
                drawLabel(canvas, paint, 265, 160, activity.precisionFormat.format(man5), scale);
                drawLabel(canvas, paint, 520, 310, activity.precisionFormat.format(man6), scale);
                drawLabel(canvas, paint, 360, 630, activity.precisionFormat.format(man7), scale);
                drawLabel(canvas, paint, 500, 540, activity.precisionFormat.format(man8), scale);
                break;
        }
        activity.infoIcon.setImageBitmap(bitmap);
        activity.infoIcon.setVisibility(View.VISIBLE);
        activity.frameLayout3.addView(activity.infoIcon);
        // showTriangleSummary skips the text entirely while the activity's model is SpecialModeA
        // or SpecialModeB.
        showTriangleSummary(targetAngle, man1, man2, man3, man4, man5, man6, man7, man8);
    }

    /*
    绘制刻度图模型
    */
    public void drawScaleDiagram(double longSide, double sSide, double dividerValue, double hSide, int n) {
        //获取view的最大宽度
        int screenWidth = ScreenUtils.getScreenWidth();
        // The figure is drawn in model units, longSide wide and longSide / 2 tall. scaleX fits
        // longSide into the screen width minus a 50-pixel margin on each side; with screen 1080
        // and longSide 2000 it is 0.49, so the bitmap is (int) (0.49 * 1000) + 100 = 590 pixels
        // high. longSide must be positive, because zero makes scaleX infinite and the coordinates
        // NaN.
        double diagramBottom = longSide / 2;//底边
        double scaleX = (screenWidth - 50 * 2) / longSide;

        //设置view的高度,图片比例原因
        int diagramHeight = (int) (scaleX * diagramBottom) + 50 * 2;
        // Unlike the image-backed diagrams, the height goes on infoIcon itself and not on
        // frameLayout3.
        ViewSizer.setHeight(activity.infoIcon, diagramHeight);//设置view的高度
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, diagramHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);//新建一个画布绘制数据
        canvas.drawColor(ResourceUtils.getColor(R.color.bh));

        //外边框画笔
        Paint paint = new Paint();
        paint.setStrokeWidth(3);// 设置画笔粗细
        paint.setColor(Color.BLACK);

        //向三角形内填充颜色
        Paint paintFill = new Paint();
        paintFill.setColor(Color.GRAY);// 设置画笔颜色
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setAntiAlias(true);// 设置画笔的锯齿效果（即抗锯齿）

        //输入文字
        Paint paintText = new Paint();
        paintText.setColor(Color.RED);
        paintText.setTextSize(22);
        paintText.setTextAlign(Paint.Align.CENTER);

        //文字
        double digitSub = (longSide / PI) / 100;
        // Labels show at most one decimal, rounded half up and without grouping, so 1234.56 prints
        // as 1234.6 and 12.0 as 12.
        NumberFormat f = NumberFormat.getNumberInstance();
        f.setGroupingUsed(false);
        f.setMaximumFractionDigits(1);
        f.setRoundingMode(RoundingMode.HALF_UP);

        //绘制图形
        for (int i = 0; i <= n; i++) {
            double X = sSide * i; //x刻度
            if (i == 0) {
                // At the left edge only the right half of a triangle fits: its base runs from 0 to
                // hSide and its tip sits on the left border. Its width is printed above the frame,
                // digitSub model units up; with longSide 2000 that is 2000 / PI / 100, about 6.37
                // units or 3.1 pixels at scale 0.49.
                m(X, X + hSide, X, diagramBottom, paintFill, canvas, scaleX);
                o(f.format(hSide), hSide / 2 + X, (double) -1 * digitSub, canvas, paintText, scaleX);
            } else if (i == n) {
                // The last triangle mirrors the first, filling from X - hSide to X with its tip on
                // the right border when n * sSide equals longSide.
                m(X - hSide, X, X, diagramBottom, paintFill, canvas, scaleX);
                o(f.format(hSide), X - hSide / 2, (double) -1 * digitSub, canvas, paintText, scaleX);
            } else {
                // Inner triangles are 2 * hSide wide. A thin black divider runs through each tip
                // from the top to the bottom edge, and the divider value is printed just above its
                // top end.
                m(X - hSide, X + hSide, X, diagramBottom, paintFill, canvas, scaleX);
                Paint paintLine1 = new Paint();
                paintLine1.setStrokeWidth(1);
                paintLine1.setColor(Color.BLACK);
                l(X, 0, X, diagramBottom, paintLine1, canvas, scaleX);
                //刻度标注
                o(f.format(dividerValue), X, (double) -1, canvas, paintText, scaleX);
            }
        }
        //外框绘制
        l(0, 0, longSide, 0, paint, canvas, scaleX);
        // The border is stroked after all the fills so the black frame stays visible over
        // triangles that touch the edges.
        l(0, diagramBottom, longSide, diagramBottom, paint, canvas, scaleX);
        l(0, 0, 0, diagramBottom, paint, canvas, scaleX);
        l(longSide, 0, longSide, diagramBottom, paint, canvas, scaleX);

        //添加公式
        o(f.format(sSide), (n + 1) * sSide / 2, diagramBottom - 1, canvas, paintText, scaleX);//间距
        // The gap between neighbouring triangle bases is sSide minus a half base on each side;
        // sSide 300 and hSide 50 give 200. It is printed near the top, longSide / 35 units down,
        // while sSide itself goes one unit above the bottom edge, both horizontally at (n + 1) *
        // sSide / 2.
        double longAndSub = sSide - 2 * hSide;
        o(f.format(longAndSub), (n + 1) * sSide / 2, longSide / 35, canvas, paintText, scaleX);//间距与长度

        //保存
        canvas.save();
        // Tapping the figure opens it full screen through openPhotoPreview, and the footer text
        // tells the user that the image can be tapped to enlarge it.
        activity.infoIcon.setImageBitmap(bitmap);
        activity.infoIcon.setOnClickListener(v -> openPhotoPreview(bitmap, v));
        activity.footerText.setText("点击可放大查看");
        activity.footerText.setVisibility(View.VISIBLE);
        activity.infoIcon.setVisibility(View.VISIBLE);
        activity.frameLayout3.addView(activity.infoIcon);
    }

    /*
    绘制带角度标注的五边尺寸图
     */
    public void drawPlateDiagram(double diagramAngle, double man1, double man2, double man3, double man4, double man5) {
        //图片背景
        activity.resultIcon.setImageResource(R.drawable.v8);
        // The design canvas is 1383 by 1071. Several labels are placed at design coordinates up to
        // 1150 to the right, so the bitmap width alone bounds what stays visible.
        activity.frameLayout3.addView(activity.resultIcon);
        activity.resultIcon.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth();
        double scale = (double) screenWidth / 1383;
        ViewSizer.setHeight(activity.frameLayout3, (int) (1071 * scale));//设置FrameLayout的高度
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, (int) (1071 * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(45);
        paint.setTextAlign(Paint.Align.CENTER);
        drawLabel(canvas, paint, 130, 380, activity.precisionFormat.format(man2), scale);
        drawLabel(canvas, paint, 420, 380, activity.precisionFormat.format(man1), scale);
        drawLabel(canvas, paint, 480, 1080, activity.precisionFormat.format(man3), scale);
        drawLabel(canvas, paint, 1000, 880, activity.precisionFormat.format(man4), scale);
        drawLabel(canvas, paint, 720, 1110, activity.precisionFormat.format(man5), scale);
        paint.setTextSize(55);
        StringBuilder format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
        drawLabel(canvas, paint, 280, 1150, NumberFormatUtil.appendFormatted(activity.precisionFormat, diagramAngle, format, "°"), scale);
        activity.infoIcon.setImageBitmap(bitmap);
        activity.infoIcon.setVisibility(View.VISIBLE);
        activity.frameLayout3.addView(activity.infoIcon);

        //结果展示
        activity.onSixValueResult(diagramAngle, man1, man2, man3, man4, man5);
    }

    public void showResultPanel(Map<String, Double> resultMap) {
        // The panel and summaryText become visible even when the message is empty; only a
        // non-empty message is also forwarded through onFieldTextChanged.
        String message = formatResultMap(resultMap);
        activity.resultContainer.setVisibility(View.VISIBLE);
        activity.summaryText.setVisibility(View.VISIBLE);
        activity.summaryText.setText(message);
        if (!TextUtils.isEmpty(message)) {
            activity.onFieldTextChanged(message);
        }
    }

    public void drawBendDiagram(double targetAngle, double man1, double man2, double man3, double man4, double man5) {
        //图片背景
        activity.resultIcon.setImageResource(R.drawable.y8);
        // The design canvas is 600 by 516.
        activity.frameLayout3.addView(activity.resultIcon);
        activity.resultIcon.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth();
        double scale = (double) screenWidth / 600;
        ViewSizer.setHeight(activity.frameLayout3, (int) (516 * scale));//设置FrameLayout的高度
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, (int) (516 * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(45);
        paint.setTextAlign(Paint.Align.CENTER);
        drawLabel(canvas, paint, 350, 430, activity.precisionFormat.format(man1), scale);
        drawLabel(canvas, paint, 85, 320, activity.precisionFormat.format(man2), scale);
        drawLabel(canvas, paint, 180, 425, activity.precisionFormat.format(man3), scale);
        canvas.save();
        // save, translate, rotate and restore draw man4 turned 90 degrees clockwise with its
        // anchor at design point (515, 270); here the horizontal position comes first, unlike
        // drawLabel. restore undoes the transform, so the next drawLabel call uses plain
        // coordinates again.
        canvas.translate((float) (515 * (scale)), (float) (270 * (scale)));
        canvas.rotate(90);
        canvas.drawText(activity.precisionFormat.format(man4), 0, 0, paint);
        canvas.restore();
        drawLabel(canvas, paint, 455, 290, activity.precisionFormat.format(man5), scale);
        paint.setTextSize(55);
        StringBuilder format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
        drawLabel(canvas, paint, 345, 270, NumberFormatUtil.appendFormatted(activity.precisionFormat, targetAngle, format, "°"), scale);
        activity.infoIcon.setImageBitmap(bitmap);
        activity.infoIcon.setVisibility(View.VISIBLE);
        activity.frameLayout3.addView(activity.infoIcon);
        // The last two values are null because this figure has no values for them.
        showResultValues(targetAngle, man1, man2, man3, man4, man5, null, null);
    }

    /*
    绘制交叉连接工艺题图
     */
    public void drawCrossConnectionDiagram(double targetAngle, double man1, double man2, double man3, double man4, double man5, double man6, double... ds) {
        //图片背景
        activity.resultIcon.setImageResource(R.drawable.z8);
        // The design canvas is 770 by 700. Only the first element of ds is used: when present, it
        // is drawn as an angle followed by a note that no connection is needed beyond it, and it
        // is passed on as limitAngle; any further elements are ignored.
        activity.frameLayout3.addView(activity.resultIcon);
        activity.resultIcon.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth();
        double scale = (double) screenWidth / 770;
        ViewSizer.setHeight(activity.frameLayout3, (int) (700 * scale));//设置FrameLayout的高度
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, (int) (700 * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(45);
        paint.setTextAlign(Paint.Align.CENTER);
        drawLabel(canvas, paint, 415, 590, activity.precisionFormat.format(man1), scale);
        drawLabel(canvas, paint, 75, 440, activity.precisionFormat.format(man2), scale);
        drawLabel(canvas, paint, 185, 585, activity.precisionFormat.format(man3), scale);
        canvas.save();
        canvas.translate((float) (705 * (scale)), (float) (340 * (scale)));
        canvas.rotate(90);
        canvas.drawText(activity.precisionFormat.format(man4), 0, 0, paint);
        canvas.restore();
        drawLabel(canvas, paint, 635, 380, activity.precisionFormat.format(man5), scale);
        drawLabel(canvas, paint, 220, 210, activity.precisionFormat.format(man6), scale);
        if (ds.length > 0) {
            StringBuilder noteBuilder = new StringBuilder();
            drawLabel(canvas, paint, 85, 200, NumberFormatUtil.appendFormatted(activity.precisionFormat, ds[0], noteBuilder, "°则无需连接"), scale);
        }
        paint.setTextSize(55);
        StringBuilder format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
        drawLabel(canvas, paint, 470, 320, NumberFormatUtil.appendFormatted(activity.precisionFormat, targetAngle, format, "°"), scale);
        activity.infoIcon.setImageBitmap(bitmap);
        activity.infoIcon.setVisibility(View.VISIBLE);
        activity.frameLayout3.addView(activity.infoIcon);
        // An empty ds becomes null, so the receiver can tell "no limit" from a limit of 0.
        Double limitAngle = ds.length > 0 ? Double.valueOf(ds[0]) : null;
        showResultValues(targetAngle, man1, man2, man3, man4, man5, man6, limitAngle);
    }

    /*
    绘制简图
     */
    public void drawRightSideDiagram(double diagramAngle, double sideA, double sideB, double sideC) {
        //图片背景
        activity.resultImage2.setImageResource(R.drawable.E8);
        // The sketch uses half the screen width and a square 700 by 700 design canvas; a
        // 1080-pixel screen gives a bitmap 540 pixels wide, a scale of about 0.771 and a height of
        // 540. It fills frameLayout2 with resultImage2 as the background and resultImage4 as the
        // label layer, and posts no text.
        activity.frameLayout2.addView(activity.resultImage2);
        activity.resultImage2.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth() / 2;
        double scale = (double) screenWidth / 700;
        ViewSizer.setHeight(activity.frameLayout2, (int) (700 * scale));//设置FrameLayout的高度
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, (int) (700 * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(45);
        paint.setTextAlign(Paint.Align.CENTER);
        drawLabel(canvas, paint, 470, 470, activity.precisionFormat.format(sideA), scale);
        drawLabel(canvas, paint, 70, 290, activity.precisionFormat.format(sideB), scale);
        drawLabel(canvas, paint, 220, 460, activity.precisionFormat.format(sideC), scale);
        paint.setTextSize(55);
        StringBuilder format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
        drawLabel(canvas, paint, 620, 510, NumberFormatUtil.appendFormatted(activity.precisionFormat, diagramAngle, format, "°"), scale);
        activity.resultImage4.setImageBitmap(bitmap);
        activity.resultImage4.setVisibility(View.VISIBLE);
        activity.frameLayout2.addView(activity.resultImage4);
    }

    /*
    绘制简图
     */
    public void drawSideDiagram(double sideMAngle, double sideE, double sideH, double sideG) {
        //图片背景
        activity.resultImage1.setImageResource(R.drawable.D8);
        // Uses the same geometry and label positions as drawRightSideDiagram, but in frameLayout1
        // with resultImage1 and resultImage3, so the two sketches can sit side by side.
        activity.frameLayout1.addView(activity.resultImage1);
        activity.resultImage1.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth() / 2;
        double scale = (double) screenWidth / 700;
        ViewSizer.setHeight(activity.frameLayout1, (int) (700 * scale));//设置FrameLayout的高度
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, (int) (700 * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(45);
        paint.setTextAlign(Paint.Align.CENTER);
        drawLabel(canvas, paint, 470, 470, activity.precisionFormat.format(sideE), scale);
        drawLabel(canvas, paint, 70, 290, activity.precisionFormat.format(sideH), scale);
        drawLabel(canvas, paint, 220, 460, activity.precisionFormat.format(sideG), scale);
        paint.setTextSize(55);
        StringBuilder format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
        drawLabel(canvas, paint, 620, 510, NumberFormatUtil.appendFormatted(activity.precisionFormat, sideMAngle, format, "°"), scale);
        activity.resultImage3.setImageBitmap(bitmap);
        activity.resultImage3.setVisibility(View.VISIBLE);
        activity.frameLayout1.addView(activity.resultImage3);
    }

    /*
    绘制角度仪
     */
    public void drawAngleGauge(double X, double alpha, double beta) {
        //绘制角度仪
        int bitmapWidth = ScreenUtils.getScreenWidth() / 2;
        // The bitmap is half the screen wide and 20 pixels taller than wide; at 1080 that is 540
        // by 560. Every shape is shifted 100 pixels left and 10 down, so the shared centre of the
        // arcs is (bitmapWidth / 2 - 100, bitmapHeight / 2 + 10), here (170, 290), and only the
        // quarter from 12 o'clock to 3 o'clock is drawn. The outer radii are 270 across and 280
        // down.
        int bitmapHeight = bitmapWidth + 20;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ResourceUtils.getColor(R.color.bh));

        //扇形底色
        Paint paintGreenA = new Paint();
        // drawArc measures angles clockwise from 3 o'clock, so -90 is straight up. For X = 60 the
        // green wedge sweeps 60 degrees from the top to -30 and the grey one covers -30 to 0. For
        // X = 30 the grey wedge sweeps 60 from the top and the green one covers the last 30 before
        // horizontal; X = 45 takes the second case.
        paintGreenA.setColor(X > 45 ? Color.GREEN : Color.LTGRAY); // 设置颜色
        paintGreenA.setAntiAlias(true);
        RectF oval4PaintGreenA = new RectF(0 - 100, 10, bitmapWidth - 100, bitmapHeight + 10);
        canvas.drawArc(oval4PaintGreenA, -90, (float) (X > 45 ? X : 90 - X), true, paintGreenA);
        Paint paintGreenB = new Paint();
        paintGreenB.setColor(X > 45 ? Color.LTGRAY : Color.GREEN); // 设置颜色
        paintGreenB.setAntiAlias(true);
        canvas.drawArc(oval4PaintGreenA, (float) (X > 45 ? -(90 - X) : -X), (float) (X > 45 ? 90 - X : X), true, paintGreenB);

        //固定角度扇形（用于装饰）
        double alpha_sub = X > 45 ? 90 - X : X;//等效角
        Paint paintWhite = new Paint();
        paintWhite.setColor(Color.WHITE); // 设置颜色
        paintWhite.setAntiAlias(true);
        // A white wedge on the inner oval, with radii halved to 135 by 140 in the example, hides
        // the centre and leaves a coloured ring between the two arcs.
        RectF oval4paintWhite = new RectF(bitmapWidth / 4 - 100, (bitmapHeight / 4) + 10, 3 * bitmapWidth / 4 - 100, (3 * bitmapHeight / 4) + 10);
        canvas.drawArc(oval4paintWhite, -90, 90, true, paintWhite);

        //新建一个画笔（用于角度仪表盘）
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(5);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);// 抗锯齿
        paint.setTextSize(30);
        paint.setStyle(Paint.Style.STROKE);

        //顶部大圆弧
        RectF oval4OuterBig = new RectF(0 - 100, 10, bitmapWidth - 100, bitmapHeight + 10);
        // useCenter is false, so only the curved outlines are stroked and no radii are drawn to
        // the centre.
        canvas.drawArc(oval4OuterBig, -90, 90, false, paint);
        //中间圆弧
        RectF oval4OuterSmall = new RectF(bitmapWidth / 4 - 100, (bitmapHeight / 4) + 10, 3 * bitmapWidth / 4 - 100, (3 * bitmapHeight / 4) + 10);
        canvas.drawArc(oval4OuterSmall, -90, 90, false, paint);

        //圆弧两端的连接线
        canvas.drawLine(bitmapWidth / 2 - 100, 10, bitmapWidth / 2 - 100, (bitmapHeight / 4) + 10, paint);
        // These two segments close the ring: one runs vertically at the top from the outer arc to
        // the inner one, the other horizontally at the right from the inner arc to the outer one.
        // All the pixel expressions here use integer division before they are widened to float.
        canvas.drawLine(3 * bitmapWidth / 4 - 100, (bitmapHeight / 2) + 10, bitmapWidth - 100, (bitmapHeight / 2) + 10, paint);

        //辅助线
        Paint paintA = new Paint();
        paintA.setColor(Color.RED);
        paintA.setStrokeWidth(4);
        //左侧水平线
        canvas.drawLine(bitmapWidth / 2 - 100, (bitmapHeight / 2) + 10, 3 * bitmapWidth / 4 - 100, (bitmapHeight / 2) + 10, paintA);
        //右侧水平线
        canvas.drawLine(bitmapWidth - 100, (bitmapHeight / 2) + 10, bitmapWidth - 50, (bitmapHeight / 2) + 10, paintA);
        // bitmapHeight / 2 is integer division done before widening, so an odd height such as 561
        // gives 280.0 rather than 280.5.
        double halfHeight = bitmapHeight / 2;
        double quarterHeight = bitmapHeight / 4;
        //H
        float startY = (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) + 10;
        // A red line is drawn from the centre's x to cos(alpha_sub) * quarterHeight further right,
        // at a height returned by GaugeGeometry.calculateHeight plus the 10-pixel offset. With
        // alpha_sub 30 and quarterHeight 140 it runs from 170 to about 291.2.
        canvas.drawLine(bitmapWidth / 2 - 100, startY, (float) (Math.cos(toRadians(alpha_sub)) * quarterHeight + (bitmapWidth / 2 - 100)), (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) + 10, paintA);
        //LR2
        float startX4LR = (float) (Math.cos(toRadians(alpha_sub)) * (bitmapWidth / 2) + (bitmapWidth / 2 - 100));
        // The second red line starts cos(alpha_sub) * bitmapWidth / 2 right of the centre and runs
        // to 50 pixels from the right edge; for 30 degrees that is about 403.8 to 490.
        canvas.drawLine(startX4LR, (float) GaugeGeometry.calculateHeight(this, alpha_sub, halfHeight, halfHeight) + 10, bitmapWidth - 50, (float) GaugeGeometry.calculateHeight(this, alpha_sub, halfHeight, halfHeight) + 10, paintA);
        //左侧刻度尺竖线
        float leftRulerX = bitmapWidth / 2 - 80;
        // The left dimension mark sits 20 pixels right of the centre. A 40-pixel stub comes down
        // to the measured line with an arrow tip on it, a second arrow points up at the baseline
        // from 30 pixels below, and the rulers drawn at 612 and 614 join the two, with 614 running
        // on 40 pixels past the baseline.
        canvas.drawLine(leftRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) - 30, leftRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) + 10, paintA);
        drawArrowHead(canvas, paintA, leftRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) - 30,
                leftRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) + 10, 20, 10);
        canvas.drawLine(leftRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) + 10, leftRulerX, (bitmapHeight / 2) + 10, paintA);
        drawArrowHead(canvas, paintA, leftRulerX, (bitmapHeight / 2) + 40, leftRulerX, (bitmapHeight / 2) + 10, 20, 10);
        canvas.drawLine(leftRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) + 10, leftRulerX, (bitmapHeight / 2) + 50, paintA);

        //右侧刻度尺竖线
        float rightRulerX = bitmapWidth - 70;
        // The right dimension mark, 70 pixels from the edge, repeats the left mark's layout for
        // the larger radius, so its arrows bracket the gap between the outer line and the
        // baseline.
        canvas.drawLine(rightRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, halfHeight, halfHeight) - 30, rightRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, halfHeight, halfHeight) + 10, paintA);
        drawArrowHead(canvas, paintA, rightRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, halfHeight, halfHeight) - 30,
                rightRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, halfHeight, halfHeight) + 10, 20, 10);
        canvas.drawLine(rightRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, halfHeight, halfHeight) + 10, rightRulerX, (bitmapHeight / 2) + 10, paintA);
        drawArrowHead(canvas, paintA, rightRulerX, (bitmapHeight / 2) + 40, rightRulerX, (bitmapHeight / 2) + 10, 20, 10);
        canvas.drawLine(rightRulerX, (bitmapHeight / 2) + 10, rightRulerX, (bitmapHeight / 2) + 50, paintA);

        //左侧文字标注
        Paint paintUpTxt = new Paint();
        // The text is centered on its anchor, so the rotated labels below are centered along the
        // span they describe.
        paintUpTxt.setColor(Color.BLACK);
        paintUpTxt.setStrokeWidth(3);// 设置画笔粗细
        paintUpTxt.setStrokeCap(Paint.Cap.ROUND);
        paintUpTxt.setTextSize(45);
        paintUpTxt.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        // The pivot sits halfway between the baseline and the inner line, at halfHeight -
        // sin(alpha_sub) * quarterHeight / 2 + 10. After rotate(90) a point (x, y) lands at (-y,
        // x), so drawing at (0, 30) puts the text 30 pixels left of the pivot, reading downward.
        canvas.translate(bitmapWidth / 2 - 100, (float) (halfHeight - Math.sin(toRadians(alpha_sub)) * quarterHeight / 2) + 10);
        canvas.rotate(90);
        canvas.drawText(activity.precisionFormat.format(alpha), 0, 30, paintUpTxt);
        canvas.restore();

        //LR文字标注
        canvas.save();
        // The beta label uses the same rotation, so it ends up 30 pixels left of bitmapWidth - 10,
        // centered between the baseline and the outer line.
        canvas.translate(bitmapWidth - 10, (float) (halfHeight - Math.sin(toRadians(alpha_sub)) * halfHeight / 2) + 10);
        canvas.rotate(90);
        canvas.drawText(activity.precisionFormat.format(beta), 0, 30, paintUpTxt);
        canvas.restore();

        //角度文字标注
        paintUpTxt.setColor(Color.RED);
        // A circled marker goes before the angle: ② when X is over 45, ① otherwise, and the
        // opposite marker is used for the complementary angle below.
        StringBuilder format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paintUpTxt).append(X > 45 ? "②" : "①");
        // alpha_sub never exceeds 45 for any X, so L always shows alpha_sub and LR always shows 90
        // - alpha_sub. X = 60 gives 30 after ② and 60 after ①.
        String L = NumberFormatUtil.appendFormatted(activity.precisionFormat, alpha_sub > 45 ? 90 - alpha_sub : alpha_sub, format, "°");
        // Integer arithmetic gives 3 * 540 / 2 - 200 = 610. For 30 degrees the label's x is (121.2
        // + 610) / 2, about 365.6, and its y is 280 - 0.5 * 280 / 2 + 40 = 250.
        double labelBaseX = 3 * bitmapWidth / 2 - 200;
        canvas.drawText(L, (float) (Math.cos(toRadians(alpha_sub)) * quarterHeight + labelBaseX) / 2, (float) (halfHeight - Math.sin(toRadians(alpha_sub)) * halfHeight / 2 + 40), paintUpTxt);

        StringBuilder formatLR = new StringBuilder().append(X > 45 ? "①" : "②");
        String LR = NumberFormatUtil.appendFormatted(activity.precisionFormat, alpha_sub > 45 ? alpha_sub : 90 - alpha_sub, formatLR, "°");
        canvas.drawText(LR, bitmapWidth / 2, (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) / 2 + 20, paintUpTxt);
        //保存
        canvas.save();
        // The gauge replaces the background image in resultImage1, and resultImage2 is hidden
        // while space stays reserved for it. The three inputs then go back through onTripleResult.
        activity.resultImage1.setImageBitmap(bitmap);
        activity.resultImage1.setVisibility(View.VISIBLE);
        activity.frameLayout1.addView(activity.resultImage1);
        activity.resultImage2.setVisibility(View.INVISIBLE);
        if (activity != null) {
            activity.onTripleResult(X, alpha, beta);
        }
    }

    /*
        绘制角度仪（角度文字不带序号）
        */
    public void drawAngleGaugeAlt(double X, double alpha, double beta) {
        //绘制角度仪
        int bitmapWidth = ScreenUtils.getScreenWidth() / 2;
        // Draws the same figure as drawAngleGauge with identical geometry; the only differences
        // are in the red angle text, which has no ① or ② markers, and the complementary angle,
        // which is moved 25 pixels left.
        int bitmapHeight = bitmapWidth + 20;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ResourceUtils.getColor(R.color.bh));

        //扇形底色
        Paint paintGreenA = new Paint();
        paintGreenA.setColor(X > 45 ? Color.GREEN : Color.LTGRAY); // 设置颜色
        paintGreenA.setAntiAlias(true);
        RectF oval4PaintGreenA = new RectF(0 - 100, 10, bitmapWidth - 100, bitmapHeight + 10);
        canvas.drawArc(oval4PaintGreenA, -90, (float) (X > 45 ? X : 90 - X), true, paintGreenA);
        Paint paintGreenB = new Paint();
        paintGreenB.setColor(X > 45 ? Color.LTGRAY : Color.GREEN); // 设置颜色
        paintGreenB.setAntiAlias(true);
        canvas.drawArc(oval4PaintGreenA, (float) (X > 45 ? -(90 - X) : -X), (float) ((X > 45 ? 90 - X : X)), true, paintGreenB);

        //固定角度扇形（用于装饰）
        double alpha_sub = X > 45 ? 90 - X : X;//等效角
        Paint paintWhite = new Paint();
        paintWhite.setColor(Color.WHITE); // 设置颜色
        paintWhite.setAntiAlias(true);
        RectF oval4paintWhite = new RectF(bitmapWidth / 4 - 100, (bitmapHeight / 4) + 10, 3 * bitmapWidth / 4 - 100, (3 * bitmapHeight / 4) + 10);
        canvas.drawArc(oval4paintWhite, -90, 90, true, paintWhite);

        //新建一个画笔（用于角度仪表盘）
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(5);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);// 抗锯齿
        paint.setTextSize(30);
        paint.setStyle(Paint.Style.STROKE);

        //顶部大圆弧
        RectF oval4OuterBig = new RectF(0 - 100, 10, bitmapWidth - 100, bitmapHeight + 10);
        canvas.drawArc(oval4OuterBig, -90, 90, false, paint);
        //中间圆弧
        RectF oval4OuterSmall = new RectF(bitmapWidth / 4 - 100, (bitmapHeight / 4) + 10, 3 * bitmapWidth / 4 - 100, (3 * bitmapHeight / 4) + 10);
        canvas.drawArc(oval4OuterSmall, -90, 90, false, paint);

        //圆弧两端的连接线
        canvas.drawLine(bitmapWidth / 2 - 100, 10, bitmapWidth / 2 - 100, (bitmapHeight / 4) + 10, paint);
        canvas.drawLine(3 * bitmapWidth / 4 - 100, (bitmapHeight / 2) + 10, bitmapWidth - 100, (bitmapHeight / 2) + 10, paint);

        //辅助线
        Paint paintA = new Paint();
        paintA.setColor(Color.RED);
        paintA.setStrokeWidth(4);
        //左侧水平线
        canvas.drawLine(bitmapWidth / 2 - 100, (bitmapHeight / 2) + 10, 3 * bitmapWidth / 4 - 100, (bitmapHeight / 2) + 10, paintA);
        //右侧水平线
        canvas.drawLine(bitmapWidth - 100, (bitmapHeight / 2) + 10, bitmapWidth - 50, (bitmapHeight / 2) + 10, paintA);
        double halfHeight = bitmapHeight / 2;
        double quarterHeight = bitmapHeight / 4;
        //H
        float startY = (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) + 10;
        canvas.drawLine(bitmapWidth / 2 - 100, startY, (float) (Math.cos(toRadians(alpha_sub)) * quarterHeight + (bitmapWidth / 2 - 100)), (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) + 10, paintA);
        //LR2
        float startX4LR = (float) (Math.cos(toRadians(alpha_sub)) * (bitmapWidth / 2) + (bitmapWidth / 2 - 100));
        canvas.drawLine(startX4LR, (float) GaugeGeometry.calculateHeight(this, alpha_sub, halfHeight, halfHeight) + 10, bitmapWidth - 50, (float) GaugeGeometry.calculateHeight(this, alpha_sub, halfHeight, halfHeight) + 10, paintA);
        //左侧刻度尺竖线
        float leftRulerX = bitmapWidth / 2 - 80;
        canvas.drawLine(leftRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) - 30, leftRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) + 10, paintA);
        drawArrowHead(canvas, paintA, leftRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) - 30
                , leftRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) + 10, 20, 10);
        canvas.drawLine(leftRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) + 10, leftRulerX, (bitmapHeight / 2) + 10, paintA);
        drawArrowHead(canvas, paintA, leftRulerX, (bitmapHeight / 2) + 40, leftRulerX, (bitmapHeight / 2) + 10, 20, 10);
        canvas.drawLine(leftRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) + 10, leftRulerX, (bitmapHeight / 2) + 50, paintA);

        //右侧刻度尺竖线
        float rightRulerX = bitmapWidth - 70;
        canvas.drawLine(rightRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, halfHeight, halfHeight) - 30, rightRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, halfHeight, halfHeight) + 10, paintA);
        drawArrowHead(canvas, paintA, rightRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, halfHeight, halfHeight) - 30
                , rightRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, halfHeight, halfHeight) + 10, 20, 10);
        canvas.drawLine(rightRulerX, (float) GaugeGeometry.calculateHeight(this, alpha_sub, halfHeight, halfHeight) + 10, rightRulerX, (bitmapHeight / 2) + 10, paintA);
        drawArrowHead(canvas, paintA, rightRulerX, (bitmapHeight / 2) + 40, rightRulerX, (bitmapHeight / 2) + 10, 20, 10);
        canvas.drawLine(rightRulerX, (bitmapHeight / 2) + 10, rightRulerX, (bitmapHeight / 2) + 50, paintA);

        //左侧文字标注
        Paint paintUpTxt = new Paint();
        paintUpTxt.setColor(Color.BLACK);
        paintUpTxt.setStrokeWidth(3);// 设置画笔粗细
        paintUpTxt.setStrokeCap(Paint.Cap.ROUND);
        paintUpTxt.setTextSize(45);
        paintUpTxt.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.translate(bitmapWidth / 2 - 100, (float) (halfHeight - Math.sin(toRadians(alpha_sub)) * quarterHeight / 2) + 10);
        canvas.rotate(90);
        canvas.drawText(activity.precisionFormat.format(alpha), 0, 30, paintUpTxt);
        canvas.restore();

        //LR文字标注
        canvas.save();
        canvas.translate(bitmapWidth - 10, (float) (halfHeight - Math.sin(toRadians(alpha_sub)) * halfHeight / 2) + 10);
        canvas.rotate(90);
        canvas.drawText(activity.precisionFormat.format(beta), 0, 30, paintUpTxt);
        canvas.restore();

        //角度文字标注
        paintUpTxt.setColor(Color.RED);
        paintUpTxt.setTextSize(45);
        // No marker is appended here, so the angle text is just the TextStyler builder, the value
        // and the degree sign.
        StringBuilder format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paintUpTxt);
        String L = NumberFormatUtil.appendFormatted(activity.precisionFormat, alpha_sub > 45 ? 90 - alpha_sub : alpha_sub, format, "°");
        canvas.drawText(L, (float) (3 * bitmapWidth / 2 - 200 + Math.cos(toRadians(alpha_sub)) * quarterHeight) / 2, (float) (halfHeight - Math.sin(toRadians(alpha_sub)) * halfHeight / 2 + 40), paintUpTxt);

        StringBuilder formatLR = new StringBuilder();
        String LR = NumberFormatUtil.appendFormatted(activity.precisionFormat, alpha_sub > 45 ? alpha_sub : 90 - alpha_sub, formatLR, "°");
        // The complementary angle label is shifted 25 pixels left of the centre line to make up
        // for the missing marker.
        canvas.drawText(LR, bitmapWidth / 2 - 25, (float) GaugeGeometry.calculateHeight(this, alpha_sub, quarterHeight, halfHeight) / 2 + 20, paintUpTxt);
        //保存
        canvas.save();
        activity.resultImage1.setImageBitmap(bitmap);
        activity.resultImage1.setVisibility(View.VISIBLE);
        activity.frameLayout1.addView(activity.resultImage1);
        activity.resultImage2.setVisibility(View.INVISIBLE);
        if (activity != null) activity.onTripleResult(X, alpha, beta);
    }

    public double pickValidAngle(double primary, double fallback) {
        // Bounds are inclusive, so 0 and 90 are accepted. (120, 30) returns 30, (-5, 95) returns
        // the sentinel -1, and NaN fails both tests and falls through.
        if (primary >= 0 && primary <= 90) return primary;
        if (fallback >= 0 && fallback <= 90) return fallback;
        return -1;
    }

    private void openPhotoPreview(Bitmap bitmap, View anchor) {
        // PNG is lossless, so the quality argument 100 has no effect; the encoded bytes are handed
        // to PhotoActivity to show at full size.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byts = baos.toByteArray();
        PhotoActivity.startByBitmap(activity, byts);
    }

    private void openChartPreview(Bitmap bitmap, View anchor) {
        // Encodes the chart the same way as openPhotoPreview; the shadow-triangle diagram uses
        // this one for its tap handler.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byts = baos.toByteArray();
        PhotoActivity.startByBitmap(activity, byts);
    }

    public void drawShadowTriangles(double longSide, double handA, double handB, double handC, double radius, double td, double hSide, List<Double> sList, int sCount) {
        // Frame, scaling and margins match drawScaleDiagram: longSide wide, longSide / 2 tall and
        // a 50-pixel margin. The labels use a smaller 18-pixel text.
        int screenWidth = ScreenUtils.getScreenWidth();
        double diagramBottom = longSide / 2;//底边
        double scaleX = (screenWidth - 50 * 2) / longSide;

        //设置view的高度,图片比例原因
        int diagramHeight = (int) (scaleX * diagramBottom) + 50 * 2;
        ViewSizer.setHeight(activity.infoIcon, diagramHeight);//设置view的高度
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, diagramHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);//新建一个画布绘制数据
        canvas.drawColor(ResourceUtils.getColor(R.color.bh));

        //外边框画笔
        Paint paint = new Paint();
        paint.setStrokeWidth(3);// 设置画笔粗细
        paint.setColor(Color.BLACK);

        //向三角形内填充颜色
        Paint paintFill = new Paint();
        paintFill.setColor(Color.GRAY);// 设置画笔颜色
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setAntiAlias(true);// 设置画笔的锯齿效果（即抗锯齿）

        //输入文字
        Paint paintText = new Paint();
        paintText.setColor(Color.RED);
        paintText.setTextSize(18);
        paintText.setTextAlign(Paint.Align.CENTER);

        //文字
        NumberFormat f = NumberFormat.getNumberInstance();
        f.setGroupingUsed(false);
        f.setMaximumFractionDigits(1);
        f.setRoundingMode(RoundingMode.HALF_UP);
        double digitSub = longSide / PI / 100;

        //x的平移与累加(根据上一个阴影区域的x，y确定新阴影区域的x和y)
        double accumulatedX = 0;
        double accumulatedY = 0;
        List<ShadowTriangleCoordinateBean> rectangleBeanList = new LinkedList<>();
        // Each entry of sList is the top-base width of one triangle. Its start is the previous
        // right end plus handB, its tip moves handA further along the bottom, and the tip of the
        // middle triangle moves td instead. With sList [100,100,100,100], radius 20, handB 30,
        // handC 40, hSide 50, handA 130 and td 140, the bases are 20-120, 150-250, 290-390 and
        // 420-520, and the tips are at 50, 180, 320 and 450.
        for (int i = 0; i < sList.size(); i++) {
            double x;
            // The middle test runs before the first-item test. With a single entry, index 0 is
            // also sList.size() / 2, so that triangle starts at handC and its tip at td, and
            // radius and hSide are never used.
            if (i == sList.size() / 2) {
                x = accumulatedX + handC;
                accumulatedY += td;
            } else if (i != 0) {
                x = accumulatedX + handB;
                accumulatedY += handA;
            } else {
                x = radius;
                accumulatedY = hSide;
            }
            ShadowTriangleCoordinateBean.Coordinate startPoint = ShadowTriangleCoordinateBean.Coordinate.builder().x(x).y(0).build();
            //记录下来当前新的x坐标
            accumulatedX = sList.get(i) + x;
            ShadowTriangleCoordinateBean.Coordinate passPoint = ShadowTriangleCoordinateBean.Coordinate.builder().x(accumulatedX).y(0).build();
            ShadowTriangleCoordinateBean.Coordinate endPoint = ShadowTriangleCoordinateBean.Coordinate.builder().x(accumulatedY).y(diagramBottom).build();
            ShadowTriangleCoordinateBean rectangleBean = ShadowTriangleCoordinateBean.builder().startPoint(startPoint).passPoint(passPoint).endPoint(endPoint).build();
            rectangleBeanList.add(rectangleBean);
        }
        // Fills come before the border strokes, so the frame is drawn over triangle edges that
        // touch it.
        n(rectangleBeanList, paintFill, canvas, scaleX);
        l(0, 0, longSide, 0, paint, canvas, scaleX);
        l(0, diagramBottom, longSide, diagramBottom, paint, canvas, scaleX);
        l(0, 0, 0, diagramBottom, paint, canvas, scaleX);
        l(longSide, 0, longSide, diagramBottom, paint, canvas, scaleX);

        //为三角形添加标注值s
        for (int i = 0; i < sList.size(); i++) {
            String value = f.format(sList.get(i));
            double x = rectangleBeanList.get(i).getStartPoint().getX();
            double y = rectangleBeanList.get(i).getPassPoint().getX();
            o(value, (y + x) / 2, (double) -1 * digitSub, canvas, paintText, scaleX);
            if (i == sList.size() / 2) {
                // diagramBottom equals longSide / 2, so it is used here as the horizontal centre.
                // handC goes near the top and td near the bottom, at the middle of the frame.
                o(f.format(handC), diagramBottom, digitSub * 6, canvas, paintText, scaleX);
                o(f.format(td), diagramBottom, diagramBottom - digitSub, canvas, paintText, scaleX);
            } else {
                if (i == 0) {
                    //最左侧两条标注线
                    o(f.format(radius), radius / 2, digitSub * 6, canvas, paintText, scaleX);
                    o(f.format(hSide), hSide / 2, diagramBottom - digitSub, canvas, paintText, scaleX);
                } else if (i == sList.size() - 1) {
                    //最右侧两根尺寸标注线
                    o(f.format(radius), longSide - radius / 2, digitSub * 6, canvas, paintText, scaleX);
                    o(f.format(hSide), longSide - hSide / 2, diagramBottom - digitSub, canvas, paintText, scaleX);
                }
            }
            // Gap labels follow each triangle except the one just before the middle, whose gap is
            // shown at the centre as handC and td, and the last one. For four entries only indexes
            // 0 and 2 get them; with one or two entries none do.
            if (i != sList.size() / 2 - 1 && i != sList.size() - 1) {
                o(f.format(handB), rectangleBeanList.get(i).getPassPoint().getX() + handB / 2, digitSub * 6, canvas, paintText, scaleX);
                o(f.format(handA), rectangleBeanList.get(i).getEndPoint().getX() + handA / 2, diagramBottom - digitSub, canvas, paintText, scaleX);
            }
        }
        //保存
        canvas.save();
        activity.infoIcon.setImageBitmap(bitmap);
        // Tapping shows the chart full screen through openChartPreview.
        activity.infoIcon.setOnClickListener(v -> {
            openChartPreview(bitmap, v);
        });
        activity.footerText.setText("点击可放大查看");
        activity.footerText.setVisibility(View.VISIBLE);
        activity.infoIcon.setVisibility(View.VISIBLE);
        activity.frameLayout3.addView(activity.infoIcon);
    }

    public void drawCircleDiagram(double targetAngle, double man1, double man2, double man3, double man4, double man5, double man6) {
        //图片背景
        activity.resultIcon.setImageResource(R.drawable.T8);
        // The design canvas is 750 by 740, and man4 is the rotated label anchored at (680, 350).
        activity.frameLayout3.addView(activity.resultIcon);
        activity.resultIcon.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth();
        double scale = (double) screenWidth / 750;
        ViewSizer.setHeight(activity.frameLayout3, (int) (740 * scale));//设置FrameLayout的高度
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, (int) (740 * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(45);
        paint.setTextAlign(Paint.Align.CENTER);
        drawLabel(canvas, paint, 410, 600, activity.precisionFormat.format(man1), scale);
        drawLabel(canvas, paint, 75, 450, activity.precisionFormat.format(man2), scale);
        drawLabel(canvas, paint, 190, 575, activity.precisionFormat.format(man3), scale);
        canvas.save();
        canvas.translate((float) (680 * (scale)), (float) (350 * (scale)));
        canvas.rotate(90);
        canvas.drawText(activity.precisionFormat.format(man4), 0, 0, paint);
        canvas.restore();
        drawLabel(canvas, paint, 680, 425, activity.precisionFormat.format(man5), scale);
        drawLabel(canvas, paint, 260, 200, activity.precisionFormat.format(man6), scale);
        paint.setTextSize(55);
        StringBuilder format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
        drawLabel(canvas, paint, 520, 290, NumberFormatUtil.appendFormatted(activity.precisionFormat, targetAngle, format, "°"), scale);
        activity.infoIcon.setImageBitmap(bitmap);
        activity.infoIcon.setVisibility(View.VISIBLE);
        activity.frameLayout3.addView(activity.infoIcon);
        // man6 is passed in the manK slot, so the text lists it under that slot's label; no R line
        // and no radius line appear.
        showTwoSideSummary(targetAngle, man1, man2, man3, man4, man5, null, man6, null);
    }

    public void drawTriangleDiagram(double targetAngle, double man1, double man2, double man3, double man4, double man5, double man6) {
        //图片背景
        activity.resultIcon.setImageResource(R.drawable.S8);
        // The design canvas is 800 by 750; man6 fills the manR slot of the summary and manK and
        // the radius line stay empty.
        activity.frameLayout3.addView(activity.resultIcon);
        activity.resultIcon.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth();
        double scale = (double) screenWidth / 800;
        ViewSizer.setHeight(activity.frameLayout3, (int) (750 * scale));//设置FrameLayout的高度
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, (int) (750 * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(45);
        paint.setTextAlign(Paint.Align.CENTER);
        drawLabel(canvas, paint, 470, 630, activity.precisionFormat.format(man1), scale);
        drawLabel(canvas, paint, 85, 450, activity.precisionFormat.format(man2), scale);
        drawLabel(canvas, paint, 215, 610, activity.precisionFormat.format(man3), scale);
        canvas.save();
        canvas.translate((float) (730 * (scale)), (float) (380 * (scale)));
        canvas.rotate(90);
        canvas.drawText(activity.precisionFormat.format(man4), 0, 0, paint);
        canvas.restore();
        drawLabel(canvas, paint, 695, 460, activity.precisionFormat.format(man5), scale);
        drawLabel(canvas, paint, 300, 160, activity.precisionFormat.format(man6), scale);
        paint.setTextSize(55);
        StringBuilder format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
        drawLabel(canvas, paint, 530, 320, NumberFormatUtil.appendFormatted(activity.precisionFormat, targetAngle, format, "°"), scale);
        activity.infoIcon.setImageBitmap(bitmap);
        activity.infoIcon.setVisibility(View.VISIBLE);
        activity.frameLayout3.addView(activity.infoIcon);
        showTwoSideSummary(targetAngle, man1, man2, man3, man4, man5, man6, null, null);
    }

    public void drawExtendedDiagram(double targetAngle, double man1, double man2, double man3, double man4, double man5, double man6, double man7, double... ds) {
        //图片背景
        activity.resultIcon.setImageResource(R.drawable.U8);
        // Uses the same 800 by 750 canvas as drawTriangleDiagram but with another background and a
        // seventh label. An optional first element of ds adds the "no connection needed" note and
        // becomes the radius line of the summary; any further elements are ignored.
        activity.frameLayout3.addView(activity.resultIcon);
        activity.resultIcon.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth();
        double scale = (double) screenWidth / 800;
        ViewSizer.setHeight(activity.frameLayout3, (int) (750 * scale));//设置FrameLayout的高度
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, (int) (750 * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(45);
        paint.setTextAlign(Paint.Align.CENTER);
        drawLabel(canvas, paint, 410, 620, activity.precisionFormat.format(man1), scale);
        drawLabel(canvas, paint, 70, 460, activity.precisionFormat.format(man2), scale);
        drawLabel(canvas, paint, 180, 600, activity.precisionFormat.format(man3), scale);
        canvas.save();
        canvas.translate((float) (705 * (scale)), (float) (360 * (scale)));
        canvas.rotate(90);
        canvas.drawText(activity.precisionFormat.format(man4), 0, 0, paint);
        canvas.restore();
        drawLabel(canvas, paint, 635, 440, activity.precisionFormat.format(man5), scale);
        drawLabel(canvas, paint, 330, 160, activity.precisionFormat.format(man6), scale);
        drawLabel(canvas, paint, 200, 270, activity.precisionFormat.format(man7), scale);
        if (ds.length > 0) {
            StringBuilder noteBuilder = new StringBuilder();
            drawLabel(canvas, paint, 95, 200, NumberFormatUtil.appendFormatted(activity.precisionFormat, ds[0], noteBuilder, "°则无需连接"), scale);
        }
        paint.setTextSize(55);
        StringBuilder format = TextStyler.applyTypeface(Typeface.DEFAULT, Typeface.BOLD, paint);
        drawLabel(canvas, paint, 515, 290, NumberFormatUtil.appendFormatted(activity.precisionFormat, targetAngle, format, "°"), scale);
        activity.infoIcon.setImageBitmap(bitmap);
        activity.infoIcon.setVisibility(View.VISIBLE);
        activity.frameLayout3.addView(activity.infoIcon);
        Double medialExtended = ds.length > 0 ? Double.valueOf(ds[0]) : null;
        showTwoSideSummary(targetAngle, man1, man2, man3, man4, man5, man6, man7, medialExtended);
    }

    /*
    表设置
     */
    public void setTableRows(List<String> header, List<List<String>> itemBeanList, List<Integer> columnWeights) {
        // columnWeights is stored first because both row builders read it. It needs an entry for
        // every cell index in the header and in each row, or List.get throws
        // IndexOutOfBoundsException. Rows are appended to whatever the table already holds until
        // clearInputs empties it.
        this.columnWeights = columnWeights;
        if (!header.isEmpty()) {
            TableRow tableHeaderRow = buildHeaderRow(header);//构建表头
            activity.tableLayout.addView(tableHeaderRow);//添加表头
        }
        if (!itemBeanList.isEmpty()) {
            // Empty rows are skipped but still use up their index, so the stripes follow list
            // position: with rows a, empty and b, both a and b take the even-index color.
            for (int i = 0; i < itemBeanList.size(); i++) {
                List<String> stringList = itemBeanList.get(i);
                if (!stringList.isEmpty()) {
                    TableRow tableRow = buildStyledRow(stringList, i);//构建表行
                    activity.tableLayout.addView(tableRow);//添加表行
                }
            }
        }
        activity.tableLayout.setVisibility(View.VISIBLE);
    }

    public void showTableData(List<String> header, List<List<String>> rows) {
        // Passes the data on when either the header or the rows has content; one of the two may
        // still be null when it reaches onListSelectionChanged.
        if (activity == null) return;
        boolean hasHeader = header != null && !header.isEmpty();
        boolean hasRows = rows != null && !rows.isEmpty();
        if (!hasHeader && !hasRows) {
            return;
        }
        activity.onListSelectionChanged(header, rows);
    }

    //输入框校验：非空、非零，角度不大于90°
    public boolean validateInputs(TextInputEditText... editTexts) {
        // Fields are checked in the order given, and the first failure sets an error on the
        // field's TextInputLayout and stops. Errors set on earlier calls are not cleared when a
        // field passes; clearInputs removes them.
        for (TextInputEditText editText : editTexts) {
            TextInputLayout formInput = ApiConstants.editLayoutMap.get(editText);
            String inputString = editText.getText().toString();
            if (TextUtils.isEmpty(inputString)) {
                formInput.setError("不能为空");
                return false;
            }
            // Text that is not a number, such as "." on its own, gets a format error.
            double rNumber;
            try {
                rNumber = Double.parseDouble(inputString);
            } catch (NumberFormatException e) {
                formInput.setError("格式不正确");
                return false;
            }
            String hint = editText.getHint().toString();
            // A field counts as an angle when its hint contains the character 角. Angles must be
            // non-zero and at most 90, other fields only non-zero; neither check rejects negative
            // numbers, so -10 passes.
            if (hint.contains("角")) {
                if (rNumber == 0) {
                    formInput.setError("不能为0°");
                    return false;
                }
                if (rNumber > 90) {
                    formInput.setError("不能大于90°");
                    return false;
                }
            } else {
                if (rNumber == 0) {
                    formInput.setError("不能为0");
                    return false;
                }
            }
        }
        return true;
    }

    //addTextView
    public void addTextLabel(int b_margin, int margin_left, String text, double scale, int... textSize) {
        // A fresh label view is inflated from layout R0 on each call and added to frameLayout3, so
        // repeated calls stack labels until clearInputs removes them. The first optional textSize
        // value goes to TextView.setTextSize, which reads it in scaled pixels, and both margins
        // are multiplied by scale.
        LinearLayout textRelativeLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.R0, null, false);
        TextView btnAdd = textRelativeLayout.findViewById(R.id.Of);
        btnAdd.setText(text);//设置标签
        if (textSize.length > 0) {
            btnAdd.setTextSize(textSize[0]);
        }
        ViewSizer.setMargins(btnAdd, (int) (b_margin * scale), (int) (margin_left * scale));
        activity.frameLayout3.addView(textRelativeLayout);//addView
    }

    /*
     * 在缩放后的位置绘制文字，marginTop为纵坐标，marginLeft为横坐标
     */
    public void drawLabel(Canvas canvas, Paint paint, int marginTop, int marginLeft, String value, double scale) {
        // The first number is the vertical position and the second the horizontal one; with scale
        // 2.16, (240, 250) puts the text baseline at y 518.4 and its anchor at x 540, which is its
        // centre when the paint is center-aligned.
        canvas.drawText(value, (float) (marginLeft * (scale)), (float) (marginTop * (scale)), paint);
        canvas.save();
    }

    // 追加一行“名称 = 数值”结果文本
    public final void appendResultLine(StringBuilder sb, String label, double value, String unit) {
        // A blank label adds nothing. Lines are joined by newlines only between entries, so the
        // text never starts or ends with a newline, and the unit is appended right after the
        // number.
        if (TextUtils.isEmpty(label) || activity == null) return;
        if (sb.length() > 0) {
            sb.append("\n");
        }
        sb.append(label).append(" = ").append(activity.precisionFormat.format(value));
        if (!TextUtils.isEmpty(unit)) {
            sb.append(unit);
        }
    }

    public final String formatResultMap(Map<String, Double> resultMap) {
        // Returns an empty string when there is nothing to show, which showResultPanel and
        // showResultMap use to skip the callback.
        if (activity == null || resultMap == null || resultMap.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Lines come out in the map's own iteration order; a LinkedHashMap keeps insertion order,
        // a HashMap does not.
        Iterator<Map.Entry<String, Double>> iterator = resultMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Double> entry = iterator.next();
            sb.append(entry.getKey()).append(" = ");
            if (activity.precisionFormat != null) {
                sb.append(activity.precisionFormat.format(entry.getValue()));
            } else {
                sb.append(entry.getValue());
            }
            // Any key containing 角 gets a degree sign, except the one key 对角斜长, which contains
            // that character too; the last line gets no trailing newline.
            if (entry.getKey().contains("角") && !entry.getKey().contains("对角斜长")) {
                sb.append("°");
            }
            if (iterator.hasNext()) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    public void showResultMap(Map<String, Double> resultMap) {
        if (activity == null || resultMap == null || resultMap.isEmpty()) {
            return;
        }
        // Same text as showResultPanel but only sent through onFieldTextChanged, without showing
        // summaryText.
        String message = formatResultMap(resultMap);
        if (!TextUtils.isEmpty(message)) {
            activity.onFieldTextChanged(message);
        }
    }

    public final void showResultValues(double angleA, double angleB, double fixedLength, double manTb, double manS, double manP,
                                       Double manR, Double manK) {
        if (activity == null) return;
        // Forwards the values unchanged; the two boxed values may be null when a figure has none.
        activity.onEightValueResult(angleA, angleB, fixedLength, manTb, manS, manP, manR, manK);
    }

    public final void showTriangleSummary(double targetAngle, double man1, double man2, double man3, double man4, double man5,
                                          double man6, double man7, double extraLength) {
        if (activity == null) return;
        // For these two model types the whole summary is skipped, though the diagram is still
        // drawn.
        if (activity.calculatorModel instanceof SpecialModeA || activity.calculatorModel instanceof SpecialModeB) return;
        // The suffixes come from one format string filled with 1 and 2, so the three per-triangle
        // labels are the same text for both triangles except for that number.
        String triangle1 = activity.getString(R.string.D2, 1);
        String triangle2 = activity.getString(R.string.D2, 2);
        StringBuilder sb = new StringBuilder();
        appendResultLine(sb, activity.getString(R.string.vd), targetAngle, null);
        appendResultLine(sb, activity.getString(R.string.a3), man1, null);
        appendResultLine(sb, activity.getString(R.string.I2), man2, null);
        appendResultLine(sb, activity.getString(R.string.j3) + triangle1, man3, null);
        appendResultLine(sb, activity.getString(R.string.J6) + triangle1, man4, null);
        appendResultLine(sb, activity.getString(R.string.R0) + triangle1, man5, null);
        appendResultLine(sb, activity.getString(R.string.j3) + triangle2, man6, null);
        appendResultLine(sb, activity.getString(R.string.J6) + triangle2, man7, null);
        appendResultLine(sb, activity.getString(R.string.R0) + triangle2, extraLength, null);
        if (sb.length() > 0) {
            activity.onFieldTextChanged(sb.toString());
        }
    }

    public final void showFullSegmentSummary(int modelType, double angleDegree, double sideA, double sideB, double sideC, double segmentZ) {
        // Always shows the summary, since override true passes the mode filter in
        // showSegmentSummary.
        showSegmentSummary(true, modelType, angleDegree, sideA, sideB, sideC, segmentZ);
    }

    public final void showSegmentSummary(boolean override, int modelType, double angleDegree, double sideA, double sideB, double sideC, double segmentZ) {
        if (activity == null) return;
        // The type numbers here are exactly the ones drawModeDiagram labels, so without override
        // the text is shown only for the types that got no drawn labels.
        if (!override && (modelType == 2 || modelType == 3 || modelType == 5 || modelType == 6 || modelType == 8 || modelType == 9)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Four lengths come first and the angle last, the only line with a degree sign.
        appendResultLine(sb, activity.getString(R.string.I2), sideA, null);
        appendResultLine(sb, activity.getString(R.string.W), sideB, null);
        appendResultLine(sb, activity.getString(R.string.X), sideC, null);
        appendResultLine(sb, activity.getString(R.string.Y), segmentZ, null);
        appendResultLine(sb, activity.getString(R.string.N), angleDegree, "°");
        if (sb.length() > 0) {
            activity.onFieldTextChanged(sb.toString());
        }
    }

    public final void showTwoSideSummary(double targetAngle, double man1, double man2, double man3, double man4, double man5,
                                         Double manR, Double manK, Double radiusValue) {
        if (activity == null) return;
        StringBuilder sb = new StringBuilder();
        appendResultLine(sb, activity.getString(R.string.N), targetAngle, "°");
        appendResultLine(sb, activity.getString(R.string.j3), man1, null);
        appendResultLine(sb, activity.getString(R.string.J6), man2, null);
        appendResultLine(sb, activity.getString(R.string.R0), man3, null);
        appendResultLine(sb, activity.getString(R.string.vd), man4, null);
        appendResultLine(sb, activity.getString(R.string.a3), man5, null);
        // Only the non-null optional values add lines, so the caller decides which extra rows
        // appear by passing null.
        if (manR != null) {
            appendResultLine(sb, activity.getString(R.string.v9), manR, null);
        }
        if (manK != null) {
            appendResultLine(sb, activity.getString(R.string.I2), manK, null);
        }
        if (radiusValue != null) {
            if (sb.length() > 0) sb.append("\n");
            // The radius line comes from the format string R.string.J2 filled with the formatted
            // value, not from the usual "label = value" form.
            sb.append(activity.getString(R.string.J2, activity.precisionFormat.format(radiusValue)));
        }
        if (sb.length() > 0) {
            activity.onFieldTextChanged(sb.toString());
        }
    }

    public final void showAngleSummary(double targetAngle, double man1, double man2, double man3, double man4, double man5, double man6) {
        // Lists the angle and six lengths in the order the caller passes them, not in the stacking
        // order of the labels in drawAngleDiagram.
        if (activity == null) return;
        StringBuilder sb = new StringBuilder();
        appendResultLine(sb, activity.getString(R.string.N), targetAngle, "°");
        appendResultLine(sb, activity.getString(R.string.U2), man1, null);
        appendResultLine(sb, activity.getString(R.string.R2), man2, null);
        appendResultLine(sb, activity.getString(R.string.T2), man3, null);
        appendResultLine(sb, activity.getString(R.string.Q2), man4, null);
        appendResultLine(sb, activity.getString(R.string.S2), man5, null);
        appendResultLine(sb, activity.getString(R.string.P2), man6, null);
        if (sb.length() > 0) {
            activity.onFieldTextChanged(sb.toString());
        }
    }

    /*
    重置所有输入
    */
    public void clearInputs() {
        // Clears focus and error messages on all eleven fields but leaves their typed text.
        // Emptying the frame layouts detaches resultIcon, infoIcon and the result images so the
        // next draw can add them again, and removeAllViews on the table drops the rows added by
        // setTableRows.
        activity.inputEdit1.clearFocus();
        activity.inputEdit2.clearFocus();
        activity.inputEdit3.clearFocus();
        activity.inputEdit4.clearFocus();
        activity.inputEdit5.clearFocus();
        activity.inputEdit6.clearFocus();
        activity.inputEdit7.clearFocus();
        activity.inputEdit8.clearFocus();
        activity.inputEdit9.clearFocus();
        activity.inputEdit10.clearFocus();
        activity.inputEdit11.clearFocus();
        activity.inputLayout1.setError(null);
        activity.inputLayout2.setError(null);
        activity.inputLayout3.setError(null);
        activity.inputLayout4.setError(null);
        activity.inputLayout5.setError(null);
        activity.inputLayout6.setError(null);
        activity.inputLayout7.setError(null);
        activity.inputLayout8.setError(null);
        activity.inputLayout9.setError(null);
        activity.inputLayout10.setError(null);
        activity.inputLayout11.setError(null);
        activity.frameLayout1.removeAllViews();
        activity.frameLayout2.removeAllViews();
        activity.frameLayout3.removeAllViews();
        activity.suggestionList.setVisibility(View.GONE);
        activity.resultIcon.setVisibility(View.GONE);
        activity.resultImage1.setVisibility(View.GONE);
        activity.resultImage2.setVisibility(View.GONE);
        activity.tableLayout.removeAllViews();

        // The summary text is hidden and emptied, so a later showResultPanel starts from an empty
        // view.
        activity.summaryText.setVisibility(View.GONE);
        activity.summaryText.setText("");
    }

    /*
     * 绘制三角形
     */
    public final void m(double startX, double endX, double tipX, double tipY, Paint paint, Canvas canvas, double scale) {
        // The base lies on the top frame line at y = 50 and the tip at the scaled point, with x
        // offset by the 50-pixel margin. At scale 0.49, base 0 to 50 and tip (0, 1000) give the
        // corners (50, 50), (74.5, 50) and (50, 540).
        Path path = new Path();
        path.moveTo((float) (50 + (startX * scale)), 50);
        path.lineTo((float) (50 + (endX * scale)), 50);
        path.lineTo((float) (50 + (tipX * scale)), (float) (50 + (tipY * scale)));
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制阴影三角形
     */
    public final void n(List<ShadowTriangleCoordinateBean> rectangleBeanList, Paint paint, Canvas canvas, double scale) {
        // Each entry becomes one closed path through its start, pass and end points in that order,
        // with the same 50-pixel margin and scaling as m.
        for (ShadowTriangleCoordinateBean rectangleBean : rectangleBeanList) {
            Path path = new Path();
            path.moveTo((float) (50 + (rectangleBean.getStartPoint().getX() * scale)), (float) (50 + (rectangleBean.getStartPoint().getY() * scale)));
            path.lineTo((float) (50 + (rectangleBean.getPassPoint().getX() * scale)), (float) (50 + (rectangleBean.getPassPoint().getY() * scale)));
            path.lineTo((float) (50 + (rectangleBean.getEndPoint().getX() * scale)), (float) (50 + (rectangleBean.getEndPoint().getY() * scale)));
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 画线
     */
    public final void l(double x1, double y1, double x2, double y2, Paint paint, Canvas canvas, double scale) {
        // Both ends are scaled and shifted by the 50-pixel margin, so (0, 0) in model units is the
        // top-left corner of the frame.
        canvas.drawLine((float) (50 + (x1 * scale)), (float) (50 + (y1 * scale)), (float) (50 + (x2 * scale)), (float) (50 + (y2 * scale)), paint);
    }

    /*
     * 画标注文字
     */
    public final void o(String value, double x, double y, Canvas canvas, Paint paint, double scale) {
        // The text baseline sits at the scaled point. A negative y puts the text above the frame's
        // top edge, and a y near diagramBottom puts it just inside the bottom edge.
        canvas.drawText(value, (float) (50 + (x * scale)), (float) (50 + (y * scale)), paint);
    }

    /**
     * 绘制角度仪箭头
     */
    public void drawArrowHead(Canvas canvas, Paint paint, float startX, float startY, float endX, float endY, int arrowHeadLength, int arrowHeadLeg) {
        // 计算直线的方向分量与长度
        float dx = endX - startX;
        // The tip sits on (endX, endY). The base is centered arrowHeadLength back along the line
        // and spreads arrowHeadLeg to each side. From (0, 0) to (0, 40) with 20 and 10, the base
        // centre is (0, 20) and the corners are (10, 20) and (-10, 20). A zero-length line divides
        // by zero and gives NaN corners.
        float dy = endY - startY;
        float length = (float) Math.sqrt(dy * dy + dx * dx);
        // 计算箭头头部底部的中心点
        float arrowEndX = endX - (arrowHeadLength / length) * dx;
        float arrowEndY = endY - (arrowHeadLength / length) * dy;
        Path path = new Path();
        path.moveTo(endX, endY);
        // 计算箭头头部的侧边点
        float legX = arrowHeadLeg / length;
        float sideOneX = arrowEndX + (dy * legX);
        float sideOneY = arrowEndY - (dx * legX);
        float sideTwoX = arrowEndX - (dy * legX);
        float sideTwoY = arrowEndY + (dx * legX);
        path.lineTo(sideOneX, sideOneY);
        path.lineTo(sideTwoX, sideTwoY);
        path.close();
        canvas.drawPath(path, paint);
    }

    public final TableRow.LayoutParams createColumnParams(int weight) {
        // A width of 0 with a weight makes each cell's share proportional: weights 1, 2 and 1 give
        // 25, 50 and 25 percent of the row.
        return new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
    }

    public final int pickRowColor(int index) {
        // Odd rows get color D and even rows color bh, so index 0 is bh and index 1 is D.
        return index % 2 == 1 ? R.color.D : R.color.bh;
    }

    /**
     * 构建表格行
     */
    public final TableRow buildStyledRow(List<String> values, int rowIndex) {
        // Rows take their stripe from pickRowColor and draw dividers before, between and after the
        // cells. Cell widths come from columnWeights by position, so a row with more cells than
        // weights throws.
        TableRow tableRow = new TableRow(activity);
        tableRow.setBackground(activity.getResources().getDrawable(pickRowColor(rowIndex)));//设置表行背景色
        tableRow.setDividerDrawable(activity.getResources().getDrawable(R.drawable.C1));//设置分割线
        tableRow.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);//分割线显示模式
        for (int i = 0; i < values.size(); i++) {
            TextView tv = new TextView(activity);
            tv.setTextColor(activity.getResources().getColor(R.color.I));//设置字体颜色
            tv.setGravity(Gravity.CENTER);//字体居中
            tv.setText(values.get(i));
            tv.setPadding(0, 20, 0, 20);
            tv.setLayoutParams(createColumnParams(columnWeights.get(i)));
            tableRow.addView(tv);
        }
        return tableRow;
    }

    /*
    创建表头
    Table header
     */
    public final TableRow buildHeaderRow(List<String> values) {
        // The header uses its own background color, with text in bh, the color of the even data
        // rows, so it stands apart from the striped rows while sharing their dividers and column
        // weights.
        TableRow tableRow = new TableRow(activity);
        tableRow.setBackground(activity.getResources().getDrawable(R.color.u1));//设置表头背景色
        tableRow.setDividerDrawable(activity.getResources().getDrawable(R.drawable.C1));//设置分割线
        tableRow.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);//分割线显示模式
        for (int i = 0; i < values.size(); i++) {
            TextView tv = new TextView(activity);
            tv.setTextColor(activity.getResources().getColor(R.color.bh));//设置字体颜色
            tv.setGravity(Gravity.CENTER);//字体居中
            tv.setText(values.get(i));
            tv.setPadding(0, 20, 0, 20);
            tv.setLayoutParams(createColumnParams((columnWeights.get(i))));//设置单元格属性
            tableRow.addView(tv);
        }
        return tableRow;
    }

    /*
    弧度转度
     */
    public double toDegrees(double radian) {
        // For example, PI / 2 gives 90.
        return radian * 180 / PI;
    }

    /*
    度转弧度
     */
    public double toRadians(double degree) {
        // For example, 30 gives about 0.5236, the value the gauges pass to Math.cos and Math.sin.
        return degree * PI / 180;
    }

    public double readDoubleInput(TextInputEditText editText) {
        // An empty field, or one that holds no number such as a lone "." or "-", reads as 0,
        // unlike validateInputs, which rejects it.
        try {
            // Double.parseDouble trims surrounding whitespace, so " 12 " reads as 12, while blank
            // text ends in the catch and reads as 0.
            return TextUtils.isEmpty(editText.getText().toString()) ? 0D :
                    Double.parseDouble(editText.getText().toString());
        } catch (NumberFormatException e) {
            return 0D;
        }
    }

    /** False, after the models' toast, when the bend radius is under the pipe's radius. */
    public boolean bendRadiusFits(double pipeDiameter, double bendRadius) {
        // The check compares half the diameter with the bend radius: diameter 100 with radius 40
        // fails, because 50 > 40, while radius 50 passes, since equality is allowed.
        if (pipeDiameter / 2 > bendRadius) {
            ToastUtils.showLong("弯曲半径不能小于管道半径");
            return false;
        }
        return true;
    }
}
