/*
 * Edits a list of named three-coordinate points, one row per point with X, Y and Z text fields.
 * Each edit is written straight back into the bound bean, and the whole list is then reported to a
 * listener. Each bind installs three text watchers and first removes the ones from the previous
 * bind, so only the current bean is updated. Zero values are shown as empty fields, and an empty
 * field or a lone minus sign is stored as zero, so the two forms round-trip. The listener must be
 * set before the user types, since every watcher calls it.
 */
package com.fenrebex.pipeline.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.DrawActivity;
import com.fenrebex.pipeline.bean.CoordinateThreeBean;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import app.core.StringBuilderFactory;

public class DrawInputAdapter extends RecyclerView.Adapter<DrawInputAdapter.ViewHolder> {
    public List<CoordinateThreeBean> items;
    public final Context context;
    public OnDataChangedListener listener;

    public DrawInputAdapter(Context context, List<CoordinateThreeBean> items) {
        this.items = items;
        this.context = context;
    }

    public void setItems(List<CoordinateThreeBean> newItems) {
        // The list is kept by reference, so the beans edited in the fields are the caller's own
        // objects.
        this.items = newItems;
        notifyDataSetChanged();
    }

    // one view type per position, so holders are never reused across rows
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.J0, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        final CoordinateThreeBean bean = items.get(position);
        // The title is "管" followed by the upper-cased name; for example, name "a" gives "管A".
        // getName() must not return null here.
        holder.titleView.setText(StringBuilderFactory.create("管").append(bean.getName().toUpperCase()).toString());
        // The old watchers are detached before setText. Otherwise setting the text below would
        // fire them, write this row's values into the previously bound bean and notify the
        // listener.
        holder.xInput.removeTextChangedListener(holder.xWatcher);
        holder.yInput.removeTextChangedListener(holder.yWatcher);
        holder.zInput.removeTextChangedListener(holder.zWatcher);
        // A coordinate of zero is shown as an empty field rather than "0".
        holder.xInput.setText(bean.getX() == 0 ? "" : String.valueOf(bean.getX()));
        holder.yInput.setText(bean.getY() == 0 ? "" : String.valueOf(bean.getY()));
        holder.zInput.setText(bean.getZ() == 0 ? "" : String.valueOf(bean.getZ()));
        // The watcher is stored on the holder so the next bind can remove it.
        holder.xInput.addTextChangedListener(holder.xWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every watcher rereads all three fields, not just the one that changed. For
                // example, with x "12", y empty and z "-", X gets DrawActivity.readValue of the x
                // field while Y and Z become 0. A lone "-" counts as empty, so a negative number
                // being typed is stored as 0 until a digit follows.
                if (!TextUtils.isEmpty(holder.xInput.getText().toString()) && !"-".equals(holder.xInput.getText().toString())){
                    bean.setX(DrawActivity.readValue(holder.xInput));
                } else {
                    bean.setX(0);
                }
                if (!TextUtils.isEmpty(holder.yInput.getText().toString()) && !"-".equals(holder.yInput.getText().toString())){
                    bean.setY(DrawActivity.readValue(holder.yInput));
                } else {
                    bean.setY(0);
                }
                if (!TextUtils.isEmpty(holder.zInput.getText().toString()) && !"-".equals(holder.zInput.getText().toString())){
                    bean.setZ(DrawActivity.readValue(holder.zInput));
                } else {
                    bean.setZ(0);
                }
                // The listener receives the whole list on each keystroke, not only the changed
                // bean.
                listener.onDataChanged(items);
            }
        });
        // Same logic as the X watcher: a change in any field refreshes all three coordinates.
        holder.yInput.addTextChangedListener(holder.yWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(holder.xInput.getText().toString()) && !"-".equals(holder.xInput.getText().toString())){
                    bean.setX(DrawActivity.readValue(holder.xInput));
                } else {
                    bean.setX(0);
                }
                if (!TextUtils.isEmpty(holder.yInput.getText().toString()) && !"-".equals(holder.yInput.getText().toString())){
                    bean.setY(DrawActivity.readValue(holder.yInput));
                } else {
                    bean.setY(0);
                }
                if (!TextUtils.isEmpty(holder.zInput.getText().toString()) && !"-".equals(holder.zInput.getText().toString())){
                    bean.setZ(DrawActivity.readValue(holder.zInput));
                } else {
                    bean.setZ(0);
                }
                listener.onDataChanged(items);
            }
        });
        // Same logic as the X watcher, attached to the Z field.
        holder.zInput.addTextChangedListener(holder.zWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(holder.xInput.getText().toString()) && !"-".equals(holder.xInput.getText().toString())){
                    bean.setX(DrawActivity.readValue(holder.xInput));
                } else {
                    bean.setX(0);
                }
                if (!TextUtils.isEmpty(holder.yInput.getText().toString()) && !"-".equals(holder.yInput.getText().toString())){
                    bean.setY(DrawActivity.readValue(holder.yInput));
                } else {
                    bean.setY(0);
                }
                if (!TextUtils.isEmpty(holder.zInput.getText().toString()) && !"-".equals(holder.zInput.getText().toString())){
                    bean.setZ(DrawActivity.readValue(holder.zInput));
                } else {
                    bean.setZ(0);
                }
                listener.onDataChanged(items);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextInputEditText xInput;
        public final TextInputEditText yInput;
        public final TextInputEditText zInput;
        /**
         * These are null until the first bind. Removing a watcher that was never added has no
         * effect, so the removal calls on the first bind do nothing.
         */
        TextWatcher xWatcher;
        TextWatcher yWatcher;
        TextWatcher zWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.Lf);
            xInput = itemView.findViewById(R.id.B3);
            yInput = itemView.findViewById(R.id.C3);
            zInput = itemView.findViewById(R.id.D3);
        }
    }

    public interface OnDataChangedListener {
        void onDataChanged(List<CoordinateThreeBean> items);
    }

    /**
     * Set this before any row can be edited.
     */
    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }
}
