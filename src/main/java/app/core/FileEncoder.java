/*
 * Contract for writing a value of type T to a file under the given Glide options, returning a
 * boolean result.
 */
package app.core;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;

import java.io.File;

public interface FileEncoder<T> {
  boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
