/*
 * Adapts a raw byte array into a load request. buildLoadData pairs a key made from the array with
 * a ByteArrayFetcher. When loadData runs, the fetcher converts that same array through a
 * ByteArrayConverter and hands the result straight to the callback on the calling thread. The two
 * nested factories each build a loader whose converter yields either an InputStream or a
 * ByteBuffer over the bytes; the converter is the only part that differs between them.
 */
package app.core;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {

    public final ByteArrayConverter<Data> fetcherFactory;

    public ByteArrayLoader(ByteArrayConverter<Data> byteArrayConverter) {
        fetcherFactory = byteArrayConverter;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull byte[] model, int width, int height, @NonNull DecodeOptions options) {
        // The fetcher keeps this array reference rather than a copy, so any change to the array
        // before loadData runs reaches the decoded data.
        return new LoadData<>(new UriModelKey(model), new ByteArrayFetcher(model, fetcherFactory));
    }

    @Override
    public boolean handles(@NonNull byte[] bArr) {
        // Every byte array is accepted, with no check on size or content.
        return true;
    }

    public interface ByteArrayConverter<Data> {
        Class<Data> getDataClass();

        Data decode(byte[] bArr);
    }

    public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final ByteArrayConverter<Data> factory;
        public final byte[] data;

        public ByteArrayFetcher(byte[] data, ByteArrayConverter<Data> factory) {
            this.data = data;
            this.factory = factory;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            // Decoding runs synchronously inside loadData, and there is no failure path here: an
            // exception from decode propagates out of loadData instead of reaching the callback.
            Data decoded = factory.decode(data);
            callback.onDataReady(decoded);
        }

        /**
         * There is nothing to release, because the fetcher holds only the array and the converter.
         */
        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        @NonNull
        public Class<Data> getDataClass() {
            return factory.getDataClass();
        }

        @Override
        @NonNull
        public DataSource2 getDataSource() {
            return DataSource2.LOCAL;
        }
    }

    public static class ByteArrayInputStreamFactory implements ModelLoaderFactory<byte[], InputStream> {

        @Override
        @NonNull
        public ModelLoader<byte[], InputStream> build(@NonNull MultiFactoryRegistry unused) {
            return new ByteArrayLoader<>(new ByteArrayConverter<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream decode(byte[] bytes) {
                    // ByteArrayInputStream reads directly from the given array without copying it.
                    return new ByteArrayInputStream(bytes);
                }
            });
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public static class ByteBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {

        @Override
        @NonNull
        public ModelLoader<byte[], ByteBuffer> build(@NonNull MultiFactoryRegistry unused) {
            return new ByteArrayLoader<>(new ByteArrayConverter<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer decode(byte[] bytes) {
                    // ByteBuffer.wrap shares the array, so the buffer and the array see each
                    // other's writes. Position starts at zero and limit at the array length.
                    return ByteBuffer.wrap(bytes);
                }
            });
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
