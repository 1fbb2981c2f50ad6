/*
 * Shows specification table rows, one per NewSpecRow. The DN, NPS and first outer diameter columns
 * are always visible, while three optional columns are shown or hidden the same way for every row.
 * updateRows replaces the rows and the three visibility flags together and redraws everything, so
 * the owner switches column sets with one call. Until that call the flags are false, so the
 * optional columns start hidden.
 */
package com.fenrebex.pipeline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.bean.NewSpecRow;

import java.util.List;

/**
 * 新规范标准数据适配器
 */
public class NewSpecificationsAdapter extends RecyclerView.Adapter<NewSpecificationsAdapter.RowViewHolder> {
    public final Context context;
    /**
     * May be null; getItemCount then reports zero rows, so nothing is bound.
     */
    public List<NewSpecRow> rows;
    /**
     * These flags apply to every row alike, and GONE removes a hidden column's space from the row
     * layout instead of leaving a blank gap.
     */
    public boolean showOuterDiameter2;
    public boolean showValuePrimary;
    public boolean showValueSecondary;

    public NewSpecificationsAdapter(Context context, List<NewSpecRow> rows) {
        this.context = context;
        this.rows = rows;
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this single layout, since the view type is never overridden.
        View view = LayoutInflater.from(context).inflate(R.layout.Q0, parent, false);
        return new RowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        NewSpecRow row = rows.get(position);
        holder.dnText.setText(row.dn);
        holder.npsText.setText(row.nps);
        holder.outerDiameter1Text.setText(row.outerDiameter1);
        // All six texts are set before any visibility change, so a hidden column still holds its
        // row's value and shows the correct value once its flag turns true.
        holder.outerDiameter2Text.setText(row.outerDiameter2);
        holder.valuePrimaryText.setText(row.valuePrimary);
        holder.valueSecondaryText.setText(row.valueSecondary);

        // Visibility is set on every bind in both directions, so a holder last bound under other
        // flags is brought in line with the current ones.
        holder.outerDiameter2Text.setVisibility(showOuterDiameter2 ? View.VISIBLE : View.GONE);
        holder.valuePrimaryText.setVisibility(showValuePrimary ? View.VISIBLE : View.GONE);
        holder.valueSecondaryText.setVisibility(showValueSecondary ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: updateRows(list, true, false, false) shows the second outer diameter and hides both
     * value columns on every row.
     */
    public void updateRows(List<NewSpecRow> rows, boolean showOuterDiameter2, boolean showValuePrimary, boolean showValueSecondary) {
        this.rows = rows;
        this.showOuterDiameter2 = showOuterDiameter2;
        this.showValuePrimary = showValuePrimary;
        this.showValueSecondary = showValueSecondary;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {
        public final TextView dnText;
        public final TextView npsText;
        public final TextView outerDiameter1Text;
        public final TextView outerDiameter2Text;
        public final TextView valuePrimaryText;
        public final TextView valueSecondaryText;

        public RowViewHolder(@NonNull View itemView) {
            super(itemView);
            dnText = itemView.findViewById(R.id.lf);
            npsText = itemView.findViewById(R.id.Mf);
            outerDiameter1Text = itemView.findViewById(R.id.Qf);
            outerDiameter2Text = itemView.findViewById(R.id.Sf);
            valuePrimaryText = itemView.findViewById(R.id.Ug);
            valueSecondaryText = itemView.findViewById(R.id.Vg);
        }
    }
}
