/*
 * Two callbacks taking a LoadJob and CacheKey: one for failure, one also carrying the ready
 * Resource.
 */
package app.core;

public interface ResourceCallback {
    void onLoadFailed(LoadJob<?> job, CacheKey cacheKey);

    void onResourceReady(LoadJob<?> job, CacheKey cacheKey, Resource<?> resource);
}
