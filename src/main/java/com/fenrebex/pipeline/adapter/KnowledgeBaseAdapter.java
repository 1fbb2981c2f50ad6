/*
 * Shows a list of knowledge base titles, marking entries that require VIP with an icon, and passes
 * the tapped entry to the listener given at construction. setItems copies the caller's entries
 * into the adapter's own list. Later changes to the caller's list are therefore not seen until
 * setItems is called again.
 */
package com.fenrebex.pipeline.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.bean.KnowledgeBaseItem;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeBaseAdapter extends RecyclerView.Adapter<KnowledgeBaseAdapter.KnowledgeBaseViewHolder> {

    public final List<KnowledgeBaseItem> items = new ArrayList<>();
    /**
     * Fixed at construction. It may be null, in which case taps are ignored.
     */
    public final OnItemClickListener listener;

    public KnowledgeBaseAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public KnowledgeBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.L0, parent, false);
        return new KnowledgeBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KnowledgeBaseViewHolder holder, int position) {
        KnowledgeBaseItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // GONE rather than INVISIBLE, so the icon takes no space on rows that don't require VIP.
        // Both states are set explicitly because holders are reused.
        holder.vipIcon.setVisibility(item.isVipRequired() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> handleItemClick(item, v));
    }

    private void handleItemClick(KnowledgeBaseItem item, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null argument clears the list. Every visible row is rebound because no diff is computed.
     */
    public void setItems(List<KnowledgeBaseItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public static class KnowledgeBaseViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView vipIcon;

        public KnowledgeBaseViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.Ng);
            vipIcon = itemView.findViewById(R.id.m6);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(KnowledgeBaseItem item);
    }
}
