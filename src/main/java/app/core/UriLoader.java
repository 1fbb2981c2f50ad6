/*
 * Loads Uri models whose scheme is file, android.resource or content, turning each into a load
 * request whose fetcher comes from the supplied DataFetcherFactory. Each of the three nested
 * factories plays both roles: build wraps the factory itself in a new UriLoader, and buildFetcher
 * creates a fetcher for one Uri from the ContentResolver it holds. The factories yield an
 * AssetFileDescriptor, an InputStream or a ParcelFileDescriptor. handles decides by scheme alone;
 * buildLoadData does not check the scheme itself.
 */
package app.core;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Read-only set; scheme matching is exact and case-sensitive, since contains compares with
     * equals.
     */
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("file", "android.resource", "content")));
    public final DataFetcherFactory<Data> factory;

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, DataFetcherFactory<AssetFileDescriptor> {
        public final ContentResolver contentResolver;

        public AssetFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        /**
         * The registry passed in is not consulted; the loader simply delegates fetcher creation
         * back to this factory.
         */
        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiFactoryRegistry registry) {
            return new UriLoader<>(this);
        }

        @Override
        public DataFetcher<AssetFileDescriptor> buildFetcher(Uri path) {
            return new ContentFileDescriptorFetcher(this.contentResolver, path);
        }

        /**
         * Nothing to release, as the factory holds only the ContentResolver.
         */
        @Override
        public void teardown() {
        }
    }

    public static class InputStreamFactory implements ModelLoaderFactory<Uri, InputStream>, DataFetcherFactory<InputStream> {
        public final ContentResolver contentResolver;

        public InputStreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiFactoryRegistry registry) {
            return new UriLoader<>(this);
        }

        @Override
        public DataFetcher<InputStream> buildFetcher(Uri path) {
            return new ContentStreamFetcher(this.contentResolver, path);
        }

        @Override
        public void teardown() {
        }
    }

    /**
     * Hook the loader uses to turn a Uri into a fetcher for its data type.
     */
    public interface DataFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(Uri uri);
    }

    public UriLoader(DataFetcherFactory<Data> factory) {
        this.factory = factory;
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        // A Uri without a scheme gives null, which the set does not contain, so such a Uri is not
        // handled.
        return SUPPORTED_SCHEMES.contains(model.getScheme());
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull Uri model, int byteoffset, int bytelength, @NonNull DecodeOptions options) {
        // The byte offset, length and options are ignored; the key wraps the Uri and a new fetcher
        // is built on every call.
        return new ModelLoader.LoadData<>(new UriModelKey(model), this.factory.buildFetcher(model));
    }

    public static class ParcelFileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, DataFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver contentResolver;

        public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiFactoryRegistry registry) {
            return new UriLoader<>(this);
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri path) {
            return new ContentParcelFetcher(this.contentResolver, path);
        }

        @Override
        public void teardown() {
        }
    }
}
