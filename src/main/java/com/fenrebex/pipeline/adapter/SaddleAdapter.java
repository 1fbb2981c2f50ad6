/*
 * Binds each SaddleBean into a card with a title, a formatted result list, a hint, a plot drawn
 * into a screen-wide bitmap, and a weighted table. bindBean does all of the work for one position.
 * It formats numbers with one NumberFormat and works out a pixel ratio from the screen width and
 * the bean's maxLength. It then draws the outline, segments and labels through drawLine and the
 * label helpers, and finally sets tableWidths before building rows that read it. scale and
 * graphHeight are adapter fields overwritten on every bind, so one bean's drawing must finish
 * before the next bind starts.
 */
package com.fenrebex.pipeline.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.bean.SaddleBean;

import java.io.ByteArrayOutputStream;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;

import app.core.ResourceUtils;
import app.core.ScreenUtils;
import app.core.ViewSizer;

public class SaddleAdapter extends RecyclerView.Adapter<SaddleAdapter.ViewHolder> {
    /**
     * Blank border in pixels around the plot; drawLine adds it to both coordinates, and bindBean
     * adds twice its value to the bitmap height.
     */
    public static final double MARGIN = 50.0;
    public final Context context;
    public List<SaddleBean> beans;
    /**
     * Per-column layout weights for the bean being bound, replaced in bindBean just before rows
     * are built; the row builders read index i for column i, so the list needs at least as many
     * entries as the widest row.
     */
    public List<Integer> tableWidths;
    /**
     * Plot height in pixels for the last bound bean (maxHeight times ratio), overwritten on each
     * bind.
     */
    public double graphHeight;
    /**
     * Vertical correction applied to every y coordinate; bindBean sets it to the truncated pixel
     * height divided by graphHeight, so it stays at or just below 1.
     */
    public double scale = 1;

    /**
     * Encodes the plot as PNG bytes and hands them to PhotoActivity.startByBitmap so the image can
     * be viewed full size; the view argument is not used.
     */
    private void openPhoto(Bitmap photo, View view) {
        ByteArrayOutputStream  baos  = new ByteArrayOutputStream ();
        photo.compress(Bitmap.CompressFormat.PNG,100,baos);
        byte[] photoByte = baos.toByteArray();
        PhotoActivity.startByBitmap(context,photoByte);

    }

    /**
     * When this row's panel is visible, it collapses and the icon switches to t4. Otherwise the
     * panel expands and the icon switches to T2.
     */
    private void toggleDetail(ViewHolder holder, View view) {
        if (ViewHolder.getDetailPanel(holder).getVisibility() == View.VISIBLE) {
            ViewHolder.getToggleIcon(holder).setImageResource(R.drawable.t4);
            ViewHolder.getDetailPanel(holder).setVisibility(View.GONE);
        } else {
            ViewHolder.getToggleIcon(holder).setImageResource(R.drawable.T2);
            ViewHolder.getDetailPanel(holder).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws text turned a quarter turn counter-clockwise, anchored 3 px left of the mapped point
     * and shifted 40 px along the rotated baseline. It translates and rotates the canvas and ends
     * with restore, so the caller must call canvas.save() first to keep the transform out of later
     * drawing.
     */
    public final void drawRotatedLabel(double x, double y, String text, Paint paint, Canvas canvas,double ratio) {
        canvas.translate((float) (MARGIN-3 + x*ratio),(float) (MARGIN+y*ratio*scale));
        canvas.rotate(-90);
        canvas.drawText(text, 40, 0, paint);
        canvas.restore();
    }

    /**
     * Maps both endpoints from data units to pixels as MARGIN + value*ratio, with y also
     * multiplied by scale, then draws one segment. Example: ratio 49, scale 1 and point (2, 3)
     * give pixel (148, 197).
     */
    public final void drawLine(double startX, double startY, double endX, double endY,Paint paint, Canvas canvas,double ratio) {
        canvas.drawLine(
                (float) (MARGIN + startX*ratio),
                (float) (MARGIN + startY*ratio*scale),
                (float) (MARGIN + endX*ratio),
                (float) (MARGIN + endY*ratio*scale), paint);
    }

    /**
     * Same transform as drawRotatedLabel, but the text sits 40 px on the other side of the anchor
     * along the rotated baseline; it also ends with restore, so a save must come first.
     */
    public final void drawMirroredLabel(double x, double y, String text, Paint paint, Canvas canvas,double ratio) {
        canvas.translate((float) (MARGIN-3 + x*ratio),(float) (MARGIN+y*ratio*scale));
        canvas.rotate(-90);
        canvas.drawText(text, -40, 0, paint);
        canvas.restore();
    }

    /**
     * Draws text at 45 degrees, anchored at the mapped point raised by 20 px; bindBean uses it for
     * each segment's index tag. It ends with restore, so a matching save must come first.
     */
    public final void drawDiagonalLabel(double x, double y, String text, Paint paint, Canvas canvas,double ratio) {
        canvas.translate((float) (MARGIN + x*ratio),(float) (MARGIN-20 + y*ratio*scale));
        canvas.rotate(-45);
        canvas.drawText(text, 0, 10, paint);
        canvas.restore();
    }

    /**
     * The vertical anchor is half of the full pixel y, margin included: with y 4, ratio 49 and
     * scale 1 it lands at (50 + 196) / 2 = 123 px. The text is offset 25 px along the rotated
     * baseline, and the method ends with restore.
     */
    public final void drawCenteredLabel(double x, double y, String text, Paint paint, Canvas canvas,double ratio) {
        canvas.translate((float) (MARGIN-3 + x*ratio),(float) ((MARGIN+y*ratio*scale) / 2));
        canvas.rotate(-90);
        canvas.drawText(text, -25, 0, paint);
        canvas.restore();
    }

    /**
     * Width 0 plus a weight makes the TableRow share its width among cells in proportion to the
     * weights; -1 is MATCH_PARENT for the height.
     */
    public final TableRow.LayoutParams createCellParams(int weight) {
        return new TableRow.LayoutParams(0, -1, weight);
    }

    /**
     * Builds the header row with dividers before, between and after the cells; cell i takes its
     * weight from tableWidths.get(i).
     */
    public final TableRow createHeaderRow(List<String> headerCells) {
        TableRow row = new TableRow(context);
        row.setBackground(context.getResources().getDrawable(R.color.u1));
        row.setDividerDrawable(context.getResources().getDrawable(R.drawable.C1));
        row.setShowDividers(TableRow.SHOW_DIVIDER_BEGINNING | TableRow.SHOW_DIVIDER_MIDDLE | TableRow.SHOW_DIVIDER_END);
        for (int i = 0; i < headerCells.size(); i++) {
            TextView cell = new TextView(context);
            cell.setTextColor(context.getResources().getColor(R.color.bh));
            cell.setGravity(Gravity.CENTER);
            cell.setText(headerCells.get(i));
            cell.setPadding(0, 20, 0, 20);
            cell.setLayoutParams(createCellParams(tableWidths.get(i)));
            row.addView(cell);
        }
        return row;
    }

    /**
     * Alternates row backgrounds: odd indexes get D and even ones get bh, so row 0 uses bh and row
     * 1 uses D.
     */
    public final int rowColor(int rowIndex) {
        return rowIndex % 2 == 1 ? R.color.D : R.color.bh;
    }

    /**
     * Built the same way as the header, but with a striped background from rowColor and a
     * different text color; rowIndex is the row's index in the source list.
     */
    public final TableRow createDataRow(List<String> cells, int rowIndex) {
        TableRow row = new TableRow(context);
        row.setBackground(context.getResources().getDrawable(rowColor(rowIndex)));
        row.setDividerDrawable(context.getResources().getDrawable(R.drawable.C1));
        row.setShowDividers(TableRow.SHOW_DIVIDER_BEGINNING | TableRow.SHOW_DIVIDER_MIDDLE | TableRow.SHOW_DIVIDER_END);
        for (int i = 0; i < cells.size(); i++) {
            TextView cell = new TextView(context);
            cell.setTextColor(context.getResources().getColor(R.color.I));
            cell.setGravity(Gravity.CENTER);
            cell.setText(cells.get(i));
            cell.setPadding(0, 20, 0, 20);
            cell.setLayoutParams(createCellParams(tableWidths.get(i)));
            row.addView(cell);
        }
        return row;
    }

    /**
     * Fills one card for the bean at position on every bind. Each branch below sets visibility
     * explicitly so that state left by an earlier bind is replaced.
     */
    public void bindBean(ViewHolder holder, int position) {
        SaddleBean bean = beans.get(position);
        // Used for both the result text and the plot labels: no grouping separators, at most two
        // decimals and half-up rounding, so 1234.567 becomes 1234.57.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(2);
        format.setRoundingMode(RoundingMode.HALF_UP);
        ViewHolder.getTitleText(holder).setText(bean.getTitle());
        holder.toggleArea.setOnClickListener(v -> {
            toggleDetail(holder, v);
        });
        StringBuilder builder = new StringBuilder();
        // Each result entry becomes one "key = value" line, with newlines only between entries;
        // the panel is hidden when the map is null or empty.
        if (bean.getResult() != null && !bean.getResult().isEmpty()) {
            Iterator<String> iterator = bean.getResult().keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.append(key).append(" = ").append(format.format(bean.getResult().get(key)));
                // A key containing the character 角 gets a degree sign after its value.
                builder.append((key.contains("角")) ? "°" : "");
                if (iterator.hasNext()) {
                    builder.append("\n");
                }
            }
            holder.resultPanel.setVisibility(View.VISIBLE);
            holder.resultText.setText(builder.toString());
        } else {
            holder.resultPanel.setVisibility(View.GONE);
        }
        // A non-empty hint is shown as given; otherwise a built-in tip is shown. Either way the
        // hint is made visible here, and the no-drawing branch below hides it again.
        if (!TextUtils.isEmpty(bean.getHint())) {
            holder.hintText.setVisibility(View.VISIBLE);
            holder.hintText.setText(bean.getHint());
        } else {
            holder.hintText.setVisibility(View.VISIBLE);
            holder.hintText.setText("提示：看不清可以点击图片放大查看。");
        }
        // 创建坐标系图片
        int screenWidth = ScreenUtils.getScreenWidth();
        double length = bean.getMaxLength();
        double height = bean.getMaxHeight();
        // Pixels per data unit, so the full maxLength fits between the side margins. Example: a
        // width of 1080 and a length of 20 give (1080 - 100) / 20 = 49, and a maxHeight of 6 then
        // gives graphHeight 294.
        double ratio = (screenWidth - 2 * MARGIN) / length;
        graphHeight = height * ratio;
        ViewSizer.setHeight(holder.graph, (int) graphHeight + (int) (2 * MARGIN));

        Bitmap bitmap = Bitmap.createBitmap(screenWidth, (int) graphHeight + 2 * (int) MARGIN,
                Bitmap.Config.ARGB_8888);
        // The usable height is the bitmap height minus both margins, which equals graphHeight
        // truncated to an int. For graphHeight 300.6 it is 300, so scale is about 0.998 and y
        // values fit the truncated bitmap; a zero or negative height falls back to scale 1.
        double cavansHeight = bitmap.getHeight() - 2 * MARGIN;
        if (graphHeight > 0 && cavansHeight > 0) {
            scale = cavansHeight / graphHeight;
        } else {
            scale = 1;
        }
        // 创建画布
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ResourceUtils.getColor(R.color.bh));
        // 创建画笔
        Paint paint = new Paint();
        paint.setStrokeWidth(4);
        paint.setColor(Color.BLACK);
        Paint paint2 = new Paint();
        paint2.setStrokeWidth(2);
        paint2.setColor(Color.BLUE);
        Paint textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(18);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Drawing reads 65 outline points from each of the four draw lists. Consecutive start
        // points form one edge, consecutive end points form the other, and the first and last
        // start/end pairs are joined to close the shape.
        if (bean.isDraw()) {
            for (int i = 0; i < 65; i++) {
                double startX = bean.getDrawStartX().get(i);
                double startY = bean.getDrawStartY().get(i);
                double endX = bean.getDrawEndX().get(i);
                double endY = bean.getDrawEndY().get(i);
                // 绘制两侧边缘线
                if (i != 64) {
                    drawLine(startX, startY, bean.getDrawStartX().get(i + 1), bean.getDrawStartY().get(i + 1), paint, canvas,ratio);
                    drawLine(endX, endY, bean.getDrawEndX().get(i + 1), bean.getDrawEndY().get(i + 1), paint, canvas,ratio);
                }
                // 绘制两侧横线
                if (i == 0 || i == 64) {
                    drawLine(startX, startY, endX, endY, paint, canvas,ratio);
                }
            }
            // Type 2 adds a green dashed center line at half of maxHeight, running from the first
            // to the last start X of the segment data.
            if (bean.getType() == 2) {
                Paint dashPaint = new Paint();
                dashPaint.setStrokeWidth(2);
                dashPaint.setColor(Color.GREEN);
                dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
                drawLine(bean.getStartXData().get(0), bean.getMaxHeight() / 2, bean.getStartXData().get(bean.getStartXData().size() - 1), bean.getMaxHeight() / 2, dashPaint, canvas,ratio);
            }
            // The segment count comes from endYData, and the three other segment lists are read at
            // the same indexes.
            int size = bean.getEndYData().size();
            for (int i = 0; i < size; i++) {
                double startX = bean.getStartXData().get(i);
                double startY = bean.getStartYData().get(i);
                double endX = bean.getEndXData().get(i);
                double endY = bean.getEndYData().get(i);

                // 绘制横线
                drawLine(startX, startY, endX, endY, paint2, canvas,ratio);
                // 绘制倾斜编号
                canvas.save();
                // The save just above is used up by the restore inside drawDiagonalLabel; each
                // label drawn below follows the same save-then-draw pairing.
                drawDiagonalLabel(startX, startY, "X" + i, textPaint, canvas,ratio);
                // 绘制数字
                canvas.save();
                // Type 1 labels each segment end with its raw endY. Other types measure from the
                // center line at maxHeight/2: the start label shows center minus startY and the
                // end label shows endY minus center. Example: maxHeight 6, startY 1 and endY 5
                // give 2 and 2.
                if (bean.getType() == 1) {
                    drawCenteredLabel(endX, endY, format.format(endY), textPaint, canvas,ratio);
                } else {
                    drawCenteredLabel(startX, bean.getMaxHeight() / 2 + startY, format.format(bean.getMaxHeight() / 2 - startY),
                            textPaint, canvas,ratio);
                    // A second save for the second label, because each drawCenteredLabel call
                    // restores once.
                    canvas.save();
                    drawCenteredLabel(startX, bean.getMaxHeight() / 2 + endY, format.format(endY - bean.getMaxHeight() / 2),
                            textPaint, canvas,ratio);
                }
            }
            // 显示图片
            holder.graph.setImageBitmap(bitmap);
            ViewHolder.getToggleArea(holder).setVisibility(View.VISIBLE);
            // The listener captures this bind's bitmap, so a tap opens exactly the image shown.
            holder.graph.setOnClickListener(view -> {
                openPhoto(bitmap,view);
            });
        } else {
            // Without a drawing, the toggle area and hint are hidden, the image is cleared and its
            // click listener is removed, so an earlier bind's plot can no longer be opened.
            ViewHolder.getToggleArea(holder).setVisibility(View.GONE);
            ViewHolder.getHintText(holder).setVisibility(View.GONE);
            holder.graph.setImageBitmap(null);
            holder.graph.setOnClickListener(null);
        }
        // 记录列宽
        this.tableWidths = bean.getTableWidth();
        // 添加表头表体
        List<String> tableHead = bean.getTableHead();
        List<List<String>> tableData = bean.getTableData();
        // An empty header or body hides the table and ends the bind; this comes after the plot, so
        // drawing is never skipped.
        if (tableHead.isEmpty() || tableData.isEmpty()) {
            holder.table.setVisibility(View.GONE);
            return;
        }
        // 重新绑定时先清除旧的行
        holder.table.removeAllViews();
        // The header goes first, then the data rows. Empty rows are skipped but keep their source
        // index for striping, so if row 1 is skipped, rows 0 and 2 both use bh.
        holder.table.addView(createHeaderRow(tableHead));
        for (int i = 0; i < tableData.size(); i++) {
            if (tableData.get(i).isEmpty()) {
                continue;
            }
            holder.table.addView(createDataRow(tableData.get(i), i));
        }
        holder.table.setVisibility(View.VISIBLE);
    }


    /**
     * Swaps in the new list and rebinds every row without diffing.
     */
    public void updateBeans(List<SaddleBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public SaddleAdapter(Context context, List<SaddleBean> beans) {
        this.beans = beans;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.S0, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindBean(holder, position);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView reuses a holder
        // only for the same position.
        return position;
    }

    /**
     * Holds the card's views, looked up once by id in the constructor; each static getter returns
     * the matching field.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout toggleArea;
        public final TextView titleText;
        public final ImageView toggleIcon;
        public final LinearLayout detailPanel;
        public final LinearLayout resultPanel;
        public final TextView resultText;
        public final ImageView graph;
        public final TextView hintText;
        public final TableLayout table;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            toggleArea = itemView.findViewById(R.id.Ua);
            titleText = itemView.findViewById(R.id.Ng);
            toggleIcon = itemView.findViewById(R.id.T5);
            detailPanel = itemView.findViewById(R.id.m7);
            resultPanel = itemView.findViewById(R.id.H7);
            resultText = itemView.findViewById(R.id.fg);
            graph = itemView.findViewById(R.id.o5);
            hintText = itemView.findViewById(R.id.tf);
            table = itemView.findViewById(R.id.Pd);
        }

        public static ImageView getGraph(ViewHolder holder) {
            return holder.graph;
        }

        public static LinearLayout getDetailPanel(ViewHolder holder) {
            return holder.detailPanel;
        }

        public static TextView getHintText(ViewHolder holder) {
            return holder.hintText;
        }

        public static LinearLayout getResultPanel(ViewHolder holder) {
            return holder.resultPanel;
        }

        public static TableLayout getTable(ViewHolder holder) {
            return holder.table;
        }

        public static TextView getResultText(ViewHolder holder) {
            return holder.resultText;
        }

        public static RelativeLayout getToggleArea(ViewHolder holder) {
            return holder.toggleArea;
        }

        public static ImageView getToggleIcon(ViewHolder holder) {
            return holder.toggleIcon;
        }

        public static TextView getTitleText(ViewHolder holder) {
            return holder.titleText;
        }
    }
}
