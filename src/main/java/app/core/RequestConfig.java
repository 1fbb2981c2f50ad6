/*
 * Wraps a pblu object that is assembled through a chained Builder. Each Builder setter forwards
 * its argument to an inherited pblu.pgla method and returns the builder. build() passes the
 * builder's b() result into a new RequestConfig, which keeps it in params and returns it from its
 * own b().
 */
package app.core;

import java.util.Map;

import ms.bz.bd.c.Pgl.pblu;

/**
 * 包装一个 pblu 请求对象，通过 {@link Builder} 构建。
 */
public final class RequestConfig extends pblu {

    /**
     * Set once in the constructor and returned as-is by b().
     */
    public final pblu params;

    public RequestConfig(pblu.pgla user) {
        this.params = user;
    }

    public RequestConfig(pblu.pgla user, int code) {
        this(user);
    }

    public final pblu b() {
        return this.params;
    }

    public static class Builder extends pblu.pgla<Builder> {
        /**
         * Constructors without a code argument pass 99999 to the superclass; the others forward
         * the caller's code.
         */
        public Builder(String key, String avatar) {
            super(key, avatar, 99999);
        }

        public Builder(String key, String avatar, int code) {
            super(key, avatar, code);
        }

        public Builder(String key, String avatar, String extra) {
            super(key, avatar, extra, 99999);
        }

        public Builder(String key, String avatar, String extra, int code) {
            super(key, avatar, extra, code);
        }

        /**
         * Each setter returns this, so calls chain, e.g. new Builder(k,
         * a).setUrl(u).setTimeout(t).build().
         */
        public Builder addHeader(String name, String value) {
            c(name, value);
            return this;
        }

        /**
         * Each call wraps the current b() result in a fresh RequestConfig.
         */
        public RequestConfig build() {
            return new RequestConfig(b());
        }

        public Builder setUrl(String url) {
            f(url);
            return this;
        }

        public Builder setTimeout(int timeout) {
            g(timeout);
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            h(params);
            return this;
        }

        public Builder setBody(String body) {
            i(body);
            return this;
        }

        public Builder setReferer(String referer) {
            j(referer);
            return this;
        }

        public Builder setUserAgent(String val) {
            l(val);
            return this;
        }

    }
}
