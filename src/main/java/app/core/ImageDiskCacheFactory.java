/*
 * Gives DiskCacheFactory2 a cache size and a directory that is chosen only when getDirectory()
 * runs. The internal cache subdirectory wins if it already exists. Otherwise a writable external
 * cache directory is used, and failing that the internal path is returned whether or not it
 * exists.
 */
package app.core;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;

public final class ImageDiskCacheFactory extends DiskCacheFactory2 {

  public ImageDiskCacheFactory(Context context) {
    // The default size is 250 × 1024 × 1024 = 262,144,000 bytes; the L suffixes keep the product
    // in long arithmetic.
    this(context, "image_manager_disk_cache" , 250L * 1024L * 1024L);
  }

  public ImageDiskCacheFactory(Context context, long diskCacheSize) {
    this(context, "image_manager_disk_cache", diskCacheSize);
  }

  public ImageDiskCacheFactory(
      final Context context, final String diskCacheName, long diskCacheSize) {
    super(
        new DirectoryProvider() {
          @Override
          public File getDirectory() {
            File internalCacheDirectory = getInternalCacheDirectory();
            if (internalCacheDirectory != null && internalCacheDirectory.exists()) {
              return internalCacheDirectory;
            }

            File externalCacheDirectory = context.getExternalCacheDir();
            if (externalCacheDirectory != null) {
              if (externalCacheDirectory.canWrite()) {
                // A null name uses the cache root itself rather than a subdirectory, here and in
                // getInternalCacheDirectory.
                return diskCacheName != null
                    ? new File(externalCacheDirectory, diskCacheName)
                    : externalCacheDirectory;
              }
            }

            // May be null when getCacheDir() returned null.
            return internalCacheDirectory;
          }

          @Nullable
          public final File getInternalCacheDirectory() {
            File cacheDirectory = context.getCacheDir();
            if (cacheDirectory == null) {
              return null;
            }

            return diskCacheName != null ? new File(cacheDirectory, diskCacheName) : cacheDirectory;
          }
        },
        diskCacheSize);
  }
}
