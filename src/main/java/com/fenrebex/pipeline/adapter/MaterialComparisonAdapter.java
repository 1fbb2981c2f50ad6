/*
 * Shows material comparison data as groups, each one a title above a nested vertical list handled
 * by MaterialComparisonItemAdapter. Group order follows the map's key iteration order. setGroups
 * swaps the whole map and redraws. Each bind builds a new child adapter and layout manager for
 * that group's nested list.
 */
package com.fenrebex.pipeline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.bean.MaterialComparisonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MaterialComparisonAdapter extends RecyclerView.Adapter<MaterialComparisonAdapter.ViewHolder> {
    /**
     * Keyed by group title; positions follow keySet order, so the map's own ordering decides the
     * group order on screen.
     */
    public Map<String, List<MaterialComparisonBean>> groups;
    /**
     * Holds only the child adapter of the group bound most recently, because every bindGroup call
     * overwrites it.
     */
    public MaterialComparisonItemAdapter itemAdapter;
    public final Context context;

    public MaterialComparisonAdapter(Context context, Map<String, List<MaterialComparisonBean>> groups) {
        this.groups = groups;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.M0, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindGroup(holder, position);
    }

    public void bindGroup(ViewHolder holder, int position) {
        // Keys are copied into a list on each bind to turn a position into a title; for example,
        // with keys A, B, C, position 1 gives B.
        String groupTitle = new ArrayList<>(groups.keySet()).get(position);
        List<MaterialComparisonBean> items = groups.get(groupTitle);
        holder.groupTitle.setText(groupTitle);
        
        itemAdapter = new MaterialComparisonItemAdapter(context, items);
        holder.itemList.setLayoutManager(new LinearLayoutManager(context));
        holder.itemList.setAdapter(itemAdapter);
    }

    public void setGroups(Map<String, List<MaterialComparisonBean>> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder made for one group is never bound to
        // another group.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView groupTitle;
        public final RecyclerView itemList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            groupTitle = itemView.findViewById(R.id.Og);
            itemList = itemView.findViewById(R.id.kb);
        }
    }
}
