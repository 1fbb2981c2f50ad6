/*
 * Builds a disk cache factory under the app's cache directory, using a default name and size when
 * they are not given.
 */
package app.core;

import android.content.Context;

import java.io.File;

public final class DiskCacheFactory extends DiskCacheFactory2 {

    public DiskCacheFactory(Context context) {
        // The default size of 262144000 bytes is 250 MiB.
        this(context, "image_manager_disk_cache", 262144000L);
    }

    public DiskCacheFactory(Context context, long diskCacheSize) {
        this(context, "image_manager_disk_cache", diskCacheSize);
    }

    public DiskCacheFactory(final Context context, final String diskCacheName, long diskCacheSize) {
        // The directory is resolved only when getDirectory is called. It is null if the context
        // has no cache directory, and it is the cache directory itself if the name is null.
        super(new DirectoryProvider() {
            @Override
            public File getDirectory() {
                File cacheDirectory = context.getCacheDir();
                if (cacheDirectory == null) {
                    return null;
                }

                if (diskCacheName != null) {
                    return new File(cacheDirectory, diskCacheName);
                }

                return cacheDirectory;
            }
        }, diskCacheSize);
    }
}
