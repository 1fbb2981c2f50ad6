/*
 * Lists sign-in tasks; each row shows the days signed against the days required, the reward, and
 * one action button. bindItem sets the button from the day counts, the received flag and today's
 * sign-in flag. onActionClick later tells a sign-in tap from a claim by comparing the button text
 * with the H8 string, so both methods depend on the same text. Taps go to a SignInClickListener or
 * a ReceiveRewardListener, and both must be set through the setters before a tap can reach them.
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
import com.fenrebex.pipeline.bean.SignInInfoBean;

import java.util.List;

import app.core.ResourceUtils;
import app.core.StringBuilderFactory;

public class SignInTaskAdapter extends RecyclerView.Adapter<SignInTaskAdapter.ViewHolder> {
    public final Context context;
    public List<SignInInfoBean> signInInfos;
    public ReceiveRewardListener receiveListener;
    public SignInClickListener signInListener;
    /**
     * Receives the task id when the user claims the reward for reaching the required days.
     */
    public interface ReceiveRewardListener {
        void onReceive(Long signInInfoId);
    }
    /**
     * Called when the user taps to sign in for today.
     */
    public interface SignInClickListener {
        void onSignInClick();
    }
    public void bindItem(ViewHolder holder, int position) {
        SignInInfoBean bean = signInInfos.get(position);
        // totalDays and targetDays both show the required day count, and signedDays shows the days
        // signed so far.
        ViewHolder.getTotalDays(holder).setText(String.valueOf(bean.getStandardDays()));
        holder.signedDays.setText(String.valueOf(bean.getAllSignInDays()));
        holder.targetDays.setText(String.valueOf(bean.getStandardDays()));
        // A reward of -1 shows the fixed e7 text; any other value becomes text such as "VIP +3天"
        // for 3.
        if (bean.getRewardDays() == -1) {
            holder.rewardText.setText(R.string.e7);
        } else {
            holder.rewardText.setText(StringBuilderFactory.create("VIP +").append(bean.getRewardDays()).append("天").toString());
        }
        // There are four states. Goal reached and unclaimed shows R7, clickable; reached and
        // claimed shows J, disabled; not reached and not signed today shows H8, clickable; not
        // reached but already signed today shows K, disabled. Example: 2 of 7 days with no sign-in
        // today gives H8.
        if (bean.getAllSignInDays() >= bean.getStandardDays()) {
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
            if (bean.getIsTodaySignIn() == 0) {
                holder.actionButton.setText(R.string.H8);
                holder.actionButton.setTextColor(ResourceUtils.getColor( R.color.e0));
                holder.actionButton.setBackground(ResourceUtils.getDrawable( R.drawable.L1));
                holder.actionButton.setClickable(true);
            } else {
                holder.actionButton.setText(R.string.K);
                holder.actionButton.setTextColor(ResourceUtils.getColor( R.color.g1));
                holder.actionButton.setBackground(ResourceUtils.getDrawable( R.drawable.D1));
                holder.actionButton.setClickable(false);
            }
        }
        // A listener is attached only while the button is clickable, and it captures this bind's
        // bean for the claim id.
        if (holder.actionButton.isClickable()) {
            holder.actionButton.setOnClickListener(v -> {
                onActionClick(holder,bean,v);
            });
        }
    }

    public void setSignInListener(SignInClickListener signInListener) {
        this.signInListener = signInListener;
    }

    public void setReceiveListener(ReceiveRewardListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    /**
     * Swaps in the new list and rebinds every row.
     */
    public void updateItems(List<SignInInfoBean> signInInfos) {
        this.signInInfos = signInInfos;
        notifyDataSetChanged();
    }

    public SignInTaskAdapter(Context context, List<SignInInfoBean> beans) {
        this.signInInfos = beans;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.X0, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return signInInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so holders are reused only for
        // the same position.
        return position;
    }

    /**
     * The button is disabled before either listener runs, so one tap sends at most one sign-in or
     * claim until the row is bound again. Text equal to H8 means a sign-in tap; any other
     * clickable text is a claim for this bean's id.
     */
    private void onActionClick(ViewHolder holder,SignInInfoBean bean,View view) {
        ViewHolder.getActionButton(holder).setClickable(false);
        if (ResourceUtils.getString(R.string.H8).equals((holder.actionButton.getText().toString()))) {
            signInListener.onSignInClick();
        } else {
            receiveListener.onReceive(bean.getId());
        }
    }

    /**
     * Holds the row's five views, looked up once by id; the static getters return the matching
     * fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView totalDays;
        public final TextView signedDays;
        public final TextView targetDays;
        public final TextView rewardText;
        public final TextView actionButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            totalDays = itemView.findViewById(R.id.Ig);
            signedDays = itemView.findViewById(R.id.Ne);
            targetDays = itemView.findViewById(R.id.Jg);
            rewardText = itemView.findViewById(R.id.gg);
            actionButton = itemView.findViewById(R.id.dg);
        }

        public static TextView getSignedDays(ViewHolder holder) {
            return holder.signedDays;
        }

        public static TextView getActionButton(ViewHolder holder) {
            return holder.actionButton;
        }

        public static TextView getRewardText(ViewHolder holder) {
            return holder.rewardText;
        }

        public static TextView getTotalDays(ViewHolder holder) {
            return holder.totalDays;
        }

        public static TextView getTargetDays(ViewHolder holder) {
            return holder.targetDays;
        }
    }
}
