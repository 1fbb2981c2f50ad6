/*
 * Identifies a resource by id, timestamp and version for caching, and writes the same three values
 * into a message digest.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class ResourceKey implements CacheKey {

    @NonNull
    public final String id;
    public final long timestamp;
    public final int version;

    public ResourceKey(@Nullable String id, long timestamp, int version) {
        // A null id is stored as the empty string, so equals, hashCode and updateDigest never
        // receive null.
        this.id = id != null ? id : "";
        this.timestamp = timestamp;
        this.version = version;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Twelve bytes go in first: the 8-byte timestamp, then the 4-byte version, in ByteBuffer's
        // default big-endian order. The id's bytes follow.
        messageDigest.update(ByteBuffer.allocate(Long.SIZE / Byte.SIZE + Integer.SIZE / Byte.SIZE)
            .putLong(this.timestamp)
            .putInt(this.version)
            .array());
        messageDigest.update(this.id.getBytes(UTF8));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact classes are compared, so an instance of a subclass never equals a ResourceKey.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResourceKey resourceKey = (ResourceKey) o;
        if (this.timestamp != resourceKey.timestamp) {
            return false;
        }
        if (this.version != resourceKey.version) {
            return false;
        }
        return id.equals(resourceKey.id);
    }

    @Override
    public int hashCode() {
        int ret = this.id.hashCode();
        // Folds the 64-bit timestamp into 32 bits by XORing its upper and lower halves.
        ret = ret * 31 + (int) (this.timestamp ^ (this.timestamp >>> 32));
        ret = ret * 31 + this.version;
        return ret;
    }
}
