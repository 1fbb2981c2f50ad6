/*
 * Holds one shared OkHttpClient through INSTANCE. getClient creates a default client on first use
 * unless setClient has already supplied one.
 */
package app.core;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    public static final HttpClientHolder INSTANCE = new HttpClientHolder();

    public OkHttpClient client;

    // 首次使用时才创建默认客户端
    @NonNull
    public OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public void setClient(@NonNull OkHttpClient client) {
        this.client = client;
    }
}
