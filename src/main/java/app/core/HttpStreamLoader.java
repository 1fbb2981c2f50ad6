/*
 * Turns a GlideUrl model into load data whose fetcher reads that URL with a timeout taken from the
 * decode options, 2500 by default. An optional LRU cache, shared by every loader one Factory
 * builds, maps each url to the first equal instance seen, so later requests reuse that instance.
 * handles accepts every url.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public class HttpStreamLoader implements ModelLoader<GlideUrl, InputStream> {

    public static final OptionKey<Integer> timeoutOption =
            OptionKey.withDefault("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    @Nullable
    public final KeyedLruCache<GlideUrl, GlideUrl> modelCache;

    public HttpStreamLoader() {
        this(null);
    }

    public HttpStreamLoader(@Nullable KeyedLruCache<GlideUrl, GlideUrl> urlCache) {
        this.modelCache = urlCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
                                       @NonNull DecodeOptions options) {
        // Reuse an equal cached url when present, otherwise cache this one
        GlideUrl url = model;
        // The cache is keyed with 0 and 0 as sizes, so requests for the same url at 100x100 and at
        // 200x200 hit the same entry.
        if (modelCache != null) {
            url = modelCache.get(model, 0, 0);
            if (url == null) {
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }
        // The option has a default, so a request that never sets the timeout still gets 2500.
        int timeoutMs = options.get(timeoutOption);
        return new LoadData<>(url, new HttpStreamFetcher(url, timeoutMs));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * The cache is created once per factory, so every loader built by that factory shares it.
         */
        public final KeyedLruCache<GlideUrl, GlideUrl> cache = new KeyedLruCache<>(500L);

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiFactoryRegistry multiFactoryRegistry) {
            return new HttpStreamLoader(cache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
