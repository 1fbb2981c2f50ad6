/*
 * Lists custom translation entries, each showing its English and Chinese text, with a control that
 * deletes the entry on the server after confirmation. A tap on secondaryText opens a two-button
 * dialog. Its right button sends a delete request and closes the dialog. A successful response
 * shows the server's message and posts a FLUSH_TRANSLATE event. The adapter never removes the row
 * itself; the list changes only when setItems is called with new data.
 */
package com.fenrebex.pipeline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.base.PipelineApplication;
import com.fenrebex.pipeline.bean.TranslateBean;
import com.fenrebex.pipeline.dialog.PipelineDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import app.core.DialogUtils;
import app.core.Event;
import app.core.NetworkChecker;
import app.core.ResourceUtils;
import app.core.ToastUtils;
import app.core.StringConcat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomTranslateAdapter extends RecyclerView.Adapter<CustomTranslateAdapter.ViewHolder> {
    public List<TranslateBean> items;
    public final Context context;

    public CustomTranslateAdapter(Context context, List<TranslateBean> items) {
        this.items = items;
        this.context = context;
    }

    public void setItems(List<TranslateBean> newItems) {
        // Keeps the given list by reference rather than copying it, then rebinds every row.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.I0, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        final TranslateBean bean = items.get(position);
        // For example, "apple" and "苹果" display as "apple 苹果"; a null part prints as "null".
        holder.primaryText.setText(String.format("%s %s", bean.getEnglish(), bean.getChinese()));
        // The bean is captured at each bind, so the click deletes whichever entry this holder
        // currently shows.
        holder.secondaryText.setOnClickListener(view -> showDeleteDialog(bean, view));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 显示删除弹窗
     */
    private void showDeleteDialog(TranslateBean bean, View view) {
        final PipelineDialog dialog = new PipelineDialog(context, 1, ResourceUtils.getString(R.string.B9),
                ResourceUtils.getString(R.string.F1), ResourceUtils.getString(R.string.O0), ResourceUtils.getString(R.string.n9));
        // The left button only closes the dialog. The right button deletes and then closes it.
        dialog.leftListener = dialog::dismiss;
        dialog.rightListener= ()-> deleteAfterConfirm(bean,dialog);
        dialog.show();
    }

    /**
     * The dialog closes right after the request is started, without waiting for the asynchronous
     * response.
     */
    private void deleteAfterConfirm(TranslateBean bean,PipelineDialog dialog) {
        delete(bean.getId());
        dialog.dismiss();
    }

    /**
     * 删除
     */
    private void delete(long id) {
        // If checkNetwork returns false, no request is sent; the dialog is still dismissed by the
        // caller.
        if (!NetworkChecker.checkNetwork(context, ResourceUtils.getString(R.string.X7))) return;
        AsyncHttpClient client = new AsyncHttpClient();
        // The token header is added only when a login token is present; otherwise the request goes
        // without it.
        if (!TextUtils.isEmpty(PipelineApplication.token)) {
            //如果有登陆信息的话
            client.addHeader("token",PipelineApplication.token);
        }
        // The timeout is 3000 milliseconds.
        client.setTimeout(3000);
        // The entry id is appended as the only query parameter.
        client.get(context, StringConcat.concat("https://api.calc-service.example/selfCalculator/app/pipeline/translate/deleteCustomTranslate?id=",id), new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                DialogUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                DialogUtils.dismissLoading();
                try {
                    // The "data" field holds the message shown to the user. If it is missing,
                    // getString throws and the exception is only logged, so the refresh event is
                    // not posted.
                    ToastUtils.showLong(response.getString("data"));
                    EventBus.getDefault().post(new Event("FLUSH_TRANSLATE"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView primaryText;
        public final TextView secondaryText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            primaryText = itemView.findViewById(R.id.Bf);
            secondaryText = itemView.findViewById(R.id.if__2);
        }
    }
}
