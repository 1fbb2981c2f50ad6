/*
 * Lists share tasks; each row shows the shares made against the shares required, the reward, and
 * one action button. bindItem chooses the button's text, colors and clickability from the counts
 * and the received flag. onActionClick later decides what a tap means by comparing the button text
 * with the r8 string, so both methods depend on the same text. Taps are passed to a
 * ShareClickListener or a ReceiveRewardListener, and both must be registered through the setters
 * before a tap can reach them.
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
import com.fenrebex.pipeline.bean.ShareInfoBean;

import java.util.List;

import app.core.ResourceUtils;
import app.core.StringBuilderFactory;

public class ShareTaskAdapter extends RecyclerView.Adapter<ShareTaskAdapter.ViewHolder> {
    public final Context context;
    public List<ShareInfoBean> shareInfos;
    public ReceiveRewardListener receiveListener;
    public ShareClickListener shareListener;
    /**
     * Receives the task id when the user claims the reward of a finished task.
     */
    public interface ReceiveRewardListener {
        void onReceive(Long shareInfoId);
    }
    /**
     * Called when the user taps the button of a task that still needs more shares.
     */
    public interface ShareClickListener {
        void onShareClick();
    }
    public void bindItem(ViewHolder holder, int position) {
        ShareInfoBean bean = shareInfos.get(position);
        // progressTotal and progressTarget both show the required share count, and progressCurrent
        // shows the shares made so far.
        ViewHolder.getProgressTotal(holder).setText(String.valueOf(bean.getStandardShareTimes()));
        holder.progressCurrent.setText(String.valueOf(bean.getAllShareTimes()));
        holder.progressTarget.setText(String.valueOf(bean.getStandardShareTimes()));
        // A reward of -1 shows the fixed e7 text; any other value becomes text such as "VIP +7天"
        // for 7.
        if (bean.getRewardDays() == -1) {
            holder.rewardText.setText(R.string.e7);
        } else {
            holder.rewardText.setText(StringBuilderFactory.create("VIP +").append(bean.getRewardDays()).append("天").toString());
        }
        // There are three states. Goal reached and unclaimed shows R7 and is clickable; reached
        // and claimed shows J and is disabled; not reached shows r8 and is clickable. Example: 3
        // shares out of 5 required gives the r8 state.
        if (bean.getAllShareTimes() >= bean.getStandardShareTimes()) {
            if (bean.getIsReceived() == 0) {
                holder.actionButton.setText(R.string.R7);
                holder.actionButton.setTextColor(ResourceUtils.getColor( R.color.e0));
                holder.actionButton.setBackground(ResourceUtils.getDrawable( R.drawable.v1));
                holder.actionButton.setClickable(true);
            } else {
                holder.actionButton.setText(R.string.J);
                holder.actionButton.setTextColor(ResourceUtils.getColor( R.color.g1));
                holder.actionButton.setBackground(ResourceUtils.getDrawable( R.drawable.D1));
                holder.actionButton.setClickable(false);
            }
        } else {
            holder.actionButton.setText(R.string.r8);
            holder.actionButton.setTextColor(ResourceUtils.getColor( R.color.e0));
            holder.actionButton.setBackground(ResourceUtils.getDrawable( R.drawable.L1));
            holder.actionButton.setClickable(true);
        }
        // A listener is attached only while the button is clickable; it captures this bind's bean,
        // so a claim reports that bean's id.
        if (holder.actionButton.isClickable()) {
            holder.actionButton.setOnClickListener(v -> {
                onActionClick(holder,bean,v);
            });
        }
    }

    public void setShareListener(ShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setReceiveListener(ReceiveRewardListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    /**
     * Swaps in the new list and rebinds every row.
     */
    public void updateItems(List<ShareInfoBean> shareInfos) {
        this.shareInfos = shareInfos;
        notifyDataSetChanged();
    }

    public ShareTaskAdapter(Context context, List<ShareInfoBean> shareInfos) {
        this.shareInfos = shareInfos;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.W0, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return shareInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so holders are reused only for
        // the same position.
        return position;
    }

    /**
     * Text equal to r8 means the goal is not yet reached, so the share listener runs. Any other
     * clickable state is a claim: the button is disabled before the id is reported, so a second
     * tap cannot send it again before the list refreshes.
     */
    private void onActionClick(ViewHolder holder,ShareInfoBean bean,View view) {
        if (ResourceUtils.getString(R.string.r8).equals((ViewHolder.getActionButton(holder).getText().toString()))) {
            shareListener.onShareClick();
        } else {
            holder.actionButton.setClickable(false);
            receiveListener.onReceive(bean.getId());
        }
    }

    /**
     * Holds the row's five views, looked up once by id; the static getters return the matching
     * fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView progressTotal;
        public final TextView progressCurrent;
        public final TextView progressTarget;
        public final TextView rewardText;
        public final TextView actionButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            progressTotal = itemView.findViewById(R.id.Kg);
            progressCurrent = itemView.findViewById(R.id.Oe);
            progressTarget = itemView.findViewById(R.id.Lg);
            rewardText = itemView.findViewById(R.id.gg);
            actionButton = itemView.findViewById(R.id.dg);
        }

        public static TextView getProgressCurrent(ViewHolder holder) {
            return holder.progressCurrent;
        }

        public static TextView getActionButton(ViewHolder holder) {
            return holder.actionButton;
        }

        public static TextView getRewardText(ViewHolder holder) {
            return holder.rewardText;
        }

        public static TextView getProgressTotal(ViewHolder holder) {
            return holder.progressTotal;
        }

        public static TextView getProgressTarget(ViewHolder holder) {
            return holder.progressTarget;
        }
    }
}
