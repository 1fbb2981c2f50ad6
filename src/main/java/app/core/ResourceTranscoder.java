package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResourceTranscoder<Z, R> {
    /**
     * May return null, so callers must check the result.
     */
    @Nullable
    DecodeResult<R> transcode(@NonNull DecodeResult<Z> input, @NonNull DecodeOptions options);
}
