package app.core;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

/**
 * HttpClient 配置门面，支持自定义 OkHttpClient 填充全局 HttpClientHolder。
 *
 */
public class HttpClientConfig {

    /**
     * 注册自定义 OkHttpClient。
     * 传入后 HttpClientHolder 将使用该实例。
     *
     * @param client 自定义 OkHttpClient。
     * @return 链式调用，返回当前配置对象。
     */
    public HttpClientConfig withClient(@NonNull OkHttpClient client) {
        // Sets the client on the shared holder, so it affects every user of HttpClientHolder.
        HttpClientHolder.INSTANCE.setClient(client);
        return this;
    }
}
