package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ResourceFactory {
    @NonNull
    ImageDecoder2 create(@NonNull Context context, @NonNull DecodeOptions2 decodeOptions2);
}
