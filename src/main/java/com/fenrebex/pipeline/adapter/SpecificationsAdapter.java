/*
 * Feeds a RecyclerView with rows of specification data, one row per SpecificationsBean in the
 * list. onCreateViewHolder inflates the row layout, and the ViewHolder looks up its five TextViews
 * once. onBindViewHolder hands off to bindItem, which copies the five string fields of the bean at
 * that position into those views. setItems swaps in a whole new list and redraws every row;
 * getItemCount and bindItem read whatever list beans holds at that moment.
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
import com.fenrebex.pipeline.bean.SpecificationsBean;

import java.util.List;

public class SpecificationsAdapter extends RecyclerView.Adapter<SpecificationsAdapter.ViewHolder> {

    /**
     * Replaced wholesale by setItems. It must be non-null whenever the RecyclerView asks for the
     * count, because getItemCount calls size() on it directly.
     */
    public List<SpecificationsBean> beans;
    public final Context context;

    public void setItems(List<SpecificationsBean> items) {
        this.beans = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.T0, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
       bindItem(holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        // RecyclerView only passes positions below getItemCount, so the position indexes the
        // current list directly.
        SpecificationsBean item = beans.get(position);
        holder.dnView.setText(item.getDn());
        holder.npsView.setText(item.getNps());
        holder.outerDiameterView.setText(item.getOuterDiameter());
        holder.shortLengthView.setText(item.getShortLength());
        holder.longLengthView.setText(item.getLongLength());
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position; each new position inflates a fresh row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView dnView;
        public final TextView npsView;
        public final TextView outerDiameterView;
        public final TextView shortLengthView;
        public final TextView longLengthView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookups run once per holder, so binding never searches the view tree again.
            dnView = itemView.findViewById(R.id.lf);
            npsView = itemView.findViewById(R.id.Mf);
            outerDiameterView = itemView.findViewById(R.id.Pf);
            shortLengthView = itemView.findViewById(R.id.pg);
            longLengthView = itemView.findViewById(R.id.Ff);
        }
    }

    public SpecificationsAdapter(Context context, List<SpecificationsBean> beans) {
        this.beans = beans;
        this.context = context;
    }
}
