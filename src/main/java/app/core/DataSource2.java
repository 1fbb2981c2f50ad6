/*
 * Five constants: local, remote, two kinds of disk cache, and memory cache.
 */
package app.core;

public enum DataSource2 {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE,
}
