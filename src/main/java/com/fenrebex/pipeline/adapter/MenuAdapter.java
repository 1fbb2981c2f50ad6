/*
 * Shows a list of MenuBean names and reports taps by position to a listener that the owner sets.
 * Each bean's getIsSelected value is used as its view type, so a value of 0 and any other value
 * get different layouts and separate holder pools. After changing those values, the owner passes
 * the list to setItems, which rebinds every row with its new type.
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
import com.fenrebex.pipeline.bean.MenuBean;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    public List<MenuBean> items;
    /**
     * Must be set through setOnItemClickListener before any row is tapped, because onItemClicked
     * calls it without a null check.
     */
    public OnItemClickListener listener;
    public final Context context;

    public MenuAdapter(Context context, List<MenuBean> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 and any other value use different item layouts
        View view = viewType == 0 ? 
            LayoutInflater.from(parent.getContext()).inflate(R.layout.P0, parent, false) :
            LayoutInflater.from(parent.getContext()).inflate(R.layout.O0, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        MenuBean bean = items.get(position);
        holder.nameText.setText(bean.getName());
        // The position is captured at bind time; setItems rebinds every row, which refreshes the
        // captured values.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    private void onItemClicked(int position, View view) {
        listener.onItemClick(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<MenuBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a bean returning 0 is inflated with layout P0, and one returning 1 or any
        // other value is inflated with O0.
        return items.get(position).getIsSelected();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.Lf);
        }
    }
}
