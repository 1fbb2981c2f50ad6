/*
 * Builds a Glide disk cache backed by DiskLruCacheWrapper. Each string constructor turns its paths
 * into a DirectoryProvider and chains to the provider constructor, which stores the provider and
 * the size limit. build() asks the provider for a directory, creates it when missing and wraps it
 * with the stored limit. It returns null when the provider gives null or the path is neither a
 * directory nor creatable.
 */
package app.core;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

/**
 * Makes a DiskLruCacheWrapper under a directory that is resolved only when build() is called, not at
 * construction.
 */
public class DiskCacheFactory2 implements DiskCache.Factory {
    public final long maxSize;
    public final DirectoryProvider directoryProvider;

    /**
     * Joins str as parent and str2 as child; a new File is built on every getDirectory call, so
     * build() sees the paths as captured here.
     */
    public DiskCacheFactory2(final String str, String str2, long j) {
        this(new DirectoryProvider() {
            @Override
            public File getDirectory() {
                return new File(str, str2);
            }
        }, j);
    }

    @Override
    public DiskCache build() {
        File file = this.directoryProvider.getDirectory();
        if (file == null) {
            return null;
        }
        // mkdirs runs only when the path is not already a directory; a plain file at that path
        // makes both checks fail and build() returns null.
        if (file.isDirectory() || file.mkdirs()) {
            return DiskLruCacheWrapper.create(file, this.maxSize);
        }
        return null;
    }

    public DiskCacheFactory2(DirectoryProvider directoryProvider, long j) {
        maxSize = j;
        this.directoryProvider = directoryProvider;
    }

    public DiskCacheFactory2(final String str, long j) {
        this(new DirectoryProvider() {
            @Override
            public File getDirectory() {
                return new File(str);
            }
        }, j);
    }

    public interface DirectoryProvider {
        File getDirectory();
    }
}
