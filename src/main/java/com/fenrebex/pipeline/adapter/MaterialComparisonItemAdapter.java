/*
 * Lists the rows of one material comparison group, each showing a material value and its English
 * and Chinese names in three text fields. The group adapter creates one instance for every group
 * it binds. setItems replaces the list and redraws every row.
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
import com.fenrebex.pipeline.bean.MaterialComparisonBean;

import java.util.List;

public class MaterialComparisonItemAdapter extends RecyclerView.Adapter<MaterialComparisonItemAdapter.ViewHolder> {
    /**
     * Read by position in bindItem and getItemCount; it must be non-null whenever the list is laid
     * out, since getItemCount calls size on it.
     */
    public List<MaterialComparisonBean> items;
    public final Context context;

    public MaterialComparisonItemAdapter(Context context, List<MaterialComparisonBean> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.N0, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * All three fields are overwritten on every bind, so a rebound holder keeps no text from an
     * earlier bind.
     */
    public void bindItem(ViewHolder holder, int position) {
        MaterialComparisonBean bean = items.get(position);
        holder.materialText.setText(bean.getMaterial());
        holder.englishText.setText(bean.getEnglish());
        holder.chineseText.setText(bean.getChinese());
    }

    public void setItems(List<MaterialComparisonBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means each row has its own holder pool, and a holder created
        // for one row is never bound to another.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView materialText;
        public final TextView englishText;
        public final TextView chineseText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            materialText = itemView.findViewById(R.id.Hf);
            englishText = itemView.findViewById(R.id.Re);
            chineseText = itemView.findViewById(R.id.ef);
        }
    }
}
