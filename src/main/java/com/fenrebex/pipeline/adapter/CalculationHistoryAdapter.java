/*
 * Shows a list of saved calculation history entries, each row giving a formatted time and an input
 * summary, and hands the tapped entry to an optional click listener. setItems copies the given
 * list into the adapter's own list and redraws every row. Binding and click handling both read
 * that same list, so a tap always resolves against the current contents.
 */
package com.fenrebex.pipeline.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.bean.CalculationHistoryItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalculationHistoryAdapter extends RecyclerView.Adapter<CalculationHistoryAdapter.CalculationHistoryViewHolder> {

    /**
     * Owned by the adapter. Callers change it through setItems, which copies the entries rather
     * than keeping the caller's list.
     */
    public final List<CalculationHistoryItem> items = new ArrayList<>();
    /**
     * Minute precision in the device's default locale. bind passes it timestamps as epoch
     * milliseconds.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CalculationHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.F0, parent, false);
        return new CalculationHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CalculationHistoryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null argument simply empties the list. notifyDataSetChanged rebinds every visible row,
     * since no per-item diff is computed.
     */
    public void setItems(List<CalculationHistoryItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public class CalculationHistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView timeText;
        public final TextView summaryText;

        public CalculationHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.yf);
            summaryText = itemView.findViewById(R.id.xf);
            // The position is looked up at tap time rather than captured here, because this holder
            // is reused for different rows. NO_POSITION can occur while the row is being removed
            // or the data is waiting for a layout pass, and such taps are ignored.
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onItemClick(items.get(position));
                }
            });
        }

        public void bind(CalculationHistoryItem item) {
            timeText.setText(dateFormat.format(new Date(item.getTimestamp())));
            String summary = item.getInputSummary();
            // Null and empty summaries both show as a single dash, so the row is never blank.
            if (TextUtils.isEmpty(summary)) {
                summary = "-";
            }
            summaryText.setText(summary);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CalculationHistoryItem item);
    }
}
