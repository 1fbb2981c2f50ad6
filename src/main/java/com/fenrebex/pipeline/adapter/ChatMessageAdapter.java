/*
 * Renders a chat conversation in which each row is either an image or text, and supports streaming
 * by appending text to the last message. The adapter works on the caller's list directly:
 * addMessage, appendToLastMessage and stopLoading change it and then send targeted notifications.
 * Text updates carry the "text_update" payload, so only the text and loading views are rebound.
 * Additions and appends are also reported through an optional content listener.
 */
package com.fenrebex.pipeline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.bean.ChatMessage;
import com.bumptech.glide.Glide;

import java.util.List;

import app.core.StringUtils;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MessageViewHolder> {

    /**
     * Image paths that start with a slash are resolved against this base.
     */
    public static final String BASE_URL = "http://file.calc-service.example/selfCalculator";
    public List<ChatMessage> messages;
    public Context context;
    public OnContentChangedListener listener;

    public ChatMessageAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        // The list is kept by reference, so adds made here are visible to the caller and changes
        // by the caller are visible here.
        this.messages = messages;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.H0, parent, false);
        return new MessageViewHolder(view);
    }

    private void openPhoto(String finalUrl, View view) {
        PhotoActivity.startByUrl(context,finalUrl);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageAdapter.MessageViewHolder holder, int position) {
        ChatMessage message = messages.get(position);

        // type 1 is an image message, anything else is text
        if (message.getType() == 1) {
            holder.imageContainer.setVisibility(View.VISIBLE);
            holder.textContainer.setVisibility(View.GONE);

            if (message.getImageUrl() != null) {
                String imageUrl = message.getImageUrl();
                // Only paths beginning with "/" are treated as relative. For example, "/img/a.png"
                // is built from BASE_URL and that path by StringUtils.concat, while any other URL
                // is loaded as is.
                if (imageUrl.startsWith("/")) {
                    imageUrl = StringUtils.concat(BASE_URL, imageUrl);
                }
                Glide.with(context).load(imageUrl).placeholder(R.drawable.b3).into(holder.imageView);
                // The click lambda needs an effectively final copy because imageUrl may be
                // reassigned above.
                final String finalUrl = imageUrl;
                holder.imageView.setOnClickListener(v -> {
                    openPhoto(finalUrl,v);
                });
            } else {
                // Clearing the request and the click listener stops a recycled holder from
                // showing, or opening, the image of the message it was bound to before.
                Glide.with(context).clear(holder.imageView);
                holder.imageView.setOnClickListener(null);
            }
        } else {
            holder.imageContainer.setVisibility(View.GONE);
            holder.textContainer.setVisibility(View.VISIBLE);
            bindLoadingState(holder, message);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageAdapter.MessageViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ChatMessage message = messages.get(position);
            if (message.getType() == 2) {
                bindLoadingState(holder, message);
            }
        }
    }

    /**
     * While loading, the text is hidden and the loading container is shown. Once loading is
     * cleared, the current text is shown. Both branches set both visibilities because the holder
     * may still carry the state of another message.
     */
    public final void bindLoadingState(MessageViewHolder holder, ChatMessage message) {
        if (message.isLoading()) {
            holder.textView.setVisibility(View.GONE);
            holder.loadingContainer.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.loadingContainer.setVisibility(View.GONE);
            holder.textView.setText(message.getText());
        }
    }

    public void addMessage(ChatMessage message) {
        messages.add(message);
        // The new message is always the last item, so its index is the size minus one after the
        // add.
        notifyItemInserted(messages.size() - 1);
        notifyContentChanged();
    }

    /**
     * Acts only when the last message is of type 2; otherwise the content is dropped. The first
     * chunk also ends the loading state, so the indicator disappears as soon as any text arrives.
     */
    public void appendToLastMessage(String content) {
        if (messages.size() > 0) {
            ChatMessage lastMessage = messages.get(messages.size() - 1);
            if (lastMessage.getType() == 2) {
                lastMessage.appendText(content);
                lastMessage.setLoading(false);
                notifyItemChanged(messages.size() - 1, "text_update");
                notifyContentChanged();
            }
        }
    }

    /**
     * Works like appendToLastMessage but leaves the text unchanged and does not fire the content
     * listener.
     */
    public void stopLoading() {
        if (messages.size() > 0) {
            ChatMessage lastMessage = messages.get(messages.size() - 1);
            if (lastMessage.getType() == 2) {
                lastMessage.setLoading(false);
                notifyItemChanged(messages.size() - 1, "text_update");
            }
        }
    }

    public final void notifyContentChanged() {
        if (listener != null) {
            listener.onContentChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messages == null ? 0 : messages.size();
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout textContainer;
        public LinearLayout imageContainer;
        public TextView textView;
        public ImageView imageView;
        public LinearLayout loadingContainer;

        public MessageViewHolder(View itemView) {
            super(itemView);
            imageContainer = itemView.findViewById(R.id.R7);
            imageView = itemView.findViewById(R.id.k6);
            textContainer = itemView.findViewById(R.id.g7);
            textView = itemView.findViewById(R.id.Pe);
            loadingContainer = itemView.findViewById(R.id.N7);
        }
    }

    public interface OnContentChangedListener {
        void onContentChanged();
    }

    public void setOnContentChangedListener(OnContentChangedListener listener) {
        this.listener = listener;
    }
}
