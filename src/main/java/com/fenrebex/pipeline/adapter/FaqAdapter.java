/*
 * Shows a numbered list of FAQ titles with a divider between rows, and forwards taps, with the row
 * index and item, to an optional listener. The list passed in is kept by reference. setItems swaps
 * in a new list and rebinds every row.
 */
package com.fenrebex.pipeline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.bean.FaqItem;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {

    public List<FaqItem> items;
    public Context context;
    public OnItemClickListener listener;

    public FaqAdapter(Context context, List<FaqItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<FaqItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FaqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.K0, parent, false);
        return new FaqViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FaqViewHolder holder, int position) {
        FaqItem item = items.get(position);
        // Numbering starts at one: position 0 shows "1.".
        holder.indexView.setText((position + 1) + ".");
        holder.titleView.setText(item.getTitle());
        // The divider is hidden only on the last row, so it appears only between items. With 3
        // items, positions 0 and 1 show it and position 2 does not.
        holder.dividerView.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        // The position and item are captured when the row is bound, so the click reports them as
        // they were at that bind.
        holder.itemView.setOnClickListener(v -> handleItemClick(position, item, v));
    }

    private void handleItemClick(int position, FaqItem item, View view) {
        // Taps are ignored when no listener has been set.
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FaqItem item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class FaqViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public TextView titleView;
        public ImageView arrowView;
        public View dividerView;

        public FaqViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.Af);
            titleView = itemView.findViewById(R.id.Ng);
            arrowView = itemView.findViewById(R.id.k5);
            dividerView = itemView.findViewById(R.id.I2);
        }
    }
}
