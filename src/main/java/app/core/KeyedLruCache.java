/*
 * Caches values under a model combined with a width and height, and reuses key objects from a pool
 * so a lookup does not allocate a new key. A lookup borrows a key from the shared pool, fills it,
 * queries the Glide LruCache and returns the key at once. A put hands its key to the cache, and
 * the key goes back to the pool only when that entry is evicted.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.util.Queue;

public class KeyedLruCache<A, B> {

    public final LruCache<PooledKey<A>, B> cache;

    public KeyedLruCache() {
        this(DEFAULT_SIZE);
    }

    public KeyedLruCache(long size) {
        cache = new LruCache<PooledKey<A>, B>(size) {
            @Override
            public void onItemEvicted(@NonNull PooledKey<A> key, @Nullable B value) {
                // Runs when the LruCache drops an entry, so a key stored by put returns to the
                // pool only once the cache no longer holds it.
                key.recycle();
            }
        };
    }

    @Nullable
    public B get(A model, int width, int height) {
        PooledKey<A> key = PooledKey.obtain(model, width, height);
        B result = cache.get(key);
        // The cache never stores the lookup key, so it can go back to the pool right after the
        // query.
        key.recycle();
        return result;
    }

    public void put(A model, int width, int height, B value) {
        PooledKey<A> key = PooledKey.obtain(model, width, height);
        // The key is not recycled here because the cache now owns it until eviction.
        cache.put(key, value);
    }

    public void clear() {
        this.cache.clearMemory();
    }

    public static final int DEFAULT_SIZE = 250;

    @VisibleForTesting
    public static final class PooledKey<A> {
        // recycled keys, shared by all caches
        public static final Queue<PooledKey<?>> pool = Util.createQueue(0);
        public A key;
        public int width;
        public int height;

        public static <A> PooledKey<A> obtain(A key, int width, int height) {
            PooledKey<A> pooledKey;
            // The pool is static and shared by every cache instance, so each access to it is
            // synchronized on the queue itself.
            synchronized (pool) {
                pooledKey = (PooledKey<A>) pool.poll();
            }
            if (pooledKey == null) {
                pooledKey = new PooledKey<>();
            }
            pooledKey.init(key, width, height);
            return pooledKey;
        }

        public final void init(A key, int width, int height) {
            this.key = key;
            this.width = width;
            this.height = height;
        }

        public void recycle() {
            synchronized (pool) {
                pool.offer(this);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PooledKey)) {
                return false;
            }
            PooledKey<?> other = (PooledKey<?>) o;
            // The model must be non-null, because equals and hashCode call it directly.
            return width == other.width && height == other.height && key.equals(other.key);
        }

        @Override
        public int hashCode() {
            int result = height;
            result = 31 * result + width;
            // For height 2, width 3 and a model hash of 5, the steps are 2, then 31·2+3 = 65, then
            // 31·65+5 = 2020.
            result = 31 * result + key.hashCode();
            return result;
        }
    }
}
