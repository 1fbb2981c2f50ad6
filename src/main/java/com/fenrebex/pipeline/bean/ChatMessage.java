/*
 * Holds one chat message: either a user image (type 1, with an image URL) or AI text (type 2, with
 * text). Factory methods build each kind. The loading variant starts with empty text and the
 * loading flag set, so a reply can stream in through appendText.
 */
package com.fenrebex.pipeline.bean;

public class ChatMessage {
    public static final int TYPE_USER_IMAGE = 1;
    public static final int TYPE_AI_TEXT = 2;

    private int type;
    private String imageUrl;
    private String text;
    private boolean isLoading;

    public ChatMessage(int type) {
        this.type = type;
    }

    public static ChatMessage createUserImageMessage(String imageUrl) {
        ChatMessage message = new ChatMessage(TYPE_USER_IMAGE);
        message.setImageUrl(imageUrl);
        return message;
    }

    public static ChatMessage createAiTextMessage(String text) {
        ChatMessage message = new ChatMessage(TYPE_AI_TEXT);
        message.setText(text);
        return message;
    }

    public static ChatMessage createAiLoadingMessage() {
        ChatMessage message = new ChatMessage(TYPE_AI_TEXT);
        message.setLoading(true);
        // Starting with "" means getText returns an empty string instead of null while nothing has
        // arrived yet.
        message.setText("");
        return message;
    }

    /**
     * Joins chunks in arrival order; for example "" then "Hel" then "lo" yields "Hello". It does
     * not clear isLoading, so setLoading(false) is a separate call.
     */
    public void appendText(String chunk) {
        // Without this branch, the first chunk on a message with null text would be appended to
        // the word "null".
        if (this.text == null) {
            this.text = chunk;
        } else {
            this.text = this.text + chunk;
        }
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public boolean isLoading() { return isLoading; }
    public void setLoading(boolean loading) { isLoading = loading; }
}
