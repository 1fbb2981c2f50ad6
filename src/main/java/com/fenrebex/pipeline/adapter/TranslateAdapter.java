/*
 * Lists translation entries. Each row shows the English and Chinese text joined by a space, plus a
 * status label whose text and background depend on whether the entry is official. addItems appends
 * to the same list object passed to the constructor, so that list must accept additions.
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
import com.fenrebex.pipeline.bean.TranslateBean;

import java.util.List;

public class TranslateAdapter extends RecyclerView.Adapter<TranslateAdapter.ViewHolder> {
    public final List<TranslateBean> items;
    public final Context context;


    /**
     * Appends rather than replaces, so repeated calls keep adding entries. notifyDataSetChanged
     * then rebinds every row, not just the new ones.
     */
    public void addItems(List<TranslateBean> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.a1, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        bindItem(holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        TranslateBean bean = items.get(position);
        // For example, English "elbow" and Chinese "弯头" display as "elbow 弯头"; a null field is
        // printed as "null" by String.format.
        holder.contentView.setText(String.format("%s %s", bean.getEnglish(), bean.getChinese()));
        // Only the value 1 counts as official; 0 or any other value selects the second string and
        // the second drawable.
        int isOfficial = bean.getIsOfficial();
        holder.statusView.setText(isOfficial ==1 ? context.getString(R.string.G9) : context.getString(R.string.E9));
        holder.statusView.setBackgroundResource(isOfficial ==1 ? R.drawable.J1 : R.drawable.I1);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * As in the other adapters, each position is its own view type, so holders are never shared
     * between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView contentView;
        public final TextView statusView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.Bf);
            statusView = itemView.findViewById(R.id.zg);
        }
    }
    public TranslateAdapter(Context context, List<TranslateBean> items) {
        this.items = items;
        this.context = context;
    }
}
