/*
 * Shows a list of MainBean entries as cards with a Glide-loaded icon, a title and a VIP badge, and
 * routes taps to other screens. Binding matches the title against a fixed set of substrings and
 * checks the current user from UserManager to decide whether the badge shows. The click handler
 * reads the user again at tap time and opens the login, drawing or calculation screen. The list
 * and context are set once in the constructor, and both fields are final.
 */
package com.fenrebex.pipeline.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.DrawActivity;
import com.fenrebex.pipeline.activity.LoginActivity;
import com.fenrebex.pipeline.bean.MainBean;
import com.fenrebex.pipeline.bean.PersonBean;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.bumptech.glide.Glide;

import java.util.List;

import app.core.ToastUtils;
import app.core.UserManager;
import app.core.ResourceUtils;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    /**
     * Read by position in bindItem and getItemCount; the adapter keeps this reference, so changes
     * to the list need a notify call from the owner.
     */
    public final List<MainBean> beans;
    /**
     * Context that starts every target activity in openTargetPage.
     */
    public final Context context;

    public MainAdapter(Context context, List<MainBean> beans) {
        this.beans = beans;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, because RecyclerView attaches
        // holders itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.G0, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        MainBean bean = beans.get(position);
        Glide.with(holder.itemView).load(bean.getSrc()).into(holder.icon);
        holder.title.setText(bean.getTitle());
        
        // The badge shows only when both checks hold: the title contains a listed substring and
        // the user is not VIP, where having no user at all also counts as not VIP.
        if (isSpecialTitle(bean.getTitle()) && !isUserVip()) {
            holder.vipBadge.setVisibility(View.VISIBLE);
        }
        
        // The bean is captured per row, and the user is checked only when the row is tapped, not
        // when it is bound.
        holder.itemView.setOnClickListener(v -> openTargetPage(bean, v));
    }
    
    // Titles that get the VIP badge for users without VIP
    public final boolean isSpecialTitle(String title) {
        // The check is a substring match rather than equality, so a longer title that contains an
        // entry also qualifies; the title must be non-null.
        return title.contains("已知偏心距 安装距离") || title.contains("双半径")
            || title.contains("死口偏置(") || title.contains("大弯头切割")
            || title.contains("异径偏心斜三通") || title.contains("多节等径任意角")
            || title.contains("顺水三通") || title.contains("两节任意角")
            || title.contains("牛腿下料(任意角)") || title.contains("交叉内斜撑")
            || title.contains("偏摆S弯") || title.contains("偏摆蛇形弯")
            || title.contains("异型弯偏置");
    }
    
    public final boolean isUserVip() {
        // The user is read fresh on each call; no user means not VIP, and only an isVip value of
        // exactly 1 counts as VIP.
        PersonBean user = UserManager.getUser();
        return user != null && user.getIsVip() == 1;
    }

    private void openTargetPage(MainBean bean, View v) {
        PersonBean user = UserManager.getUser();
        // Only this one exact title opens the drawing screen, and it needs a logged-in user;
        // without one, a short toast appears and the login screen opens instead.
        if ("绘图计算".equals(bean.getTitle())) {
            if (user == null) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.Y3));
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, DrawActivity.class);
                context.startActivity(intent);
            }
        } else {
            // Every other title goes to the calculation screen, which receives the bean's type
            // under the key "type" and its title under the key "name".
            Intent intent = new Intent(context, CalculateActivity.class);
            intent.putExtra("type", bean.getType());
            intent.putExtra("name", bean.getTitle());
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    // One view type per position, so holders are not reused across items
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final ImageView vipBadge;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.C5);
            vipBadge = itemView.findViewById(R.id.l6);
            title = itemView.findViewById(R.id.Ng);
        }
    }
}
