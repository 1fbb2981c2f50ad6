/*
 * A Glide transformation that returns the resource it is given unchanged, ignoring context and
 * target size, and leaves the cache-key digest untouched. getInstance hands out one shared
 * instance, cast to any type parameter.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements ResourceTransformation<T> {
  public static final ResourceTransformation<?> IDENTITY = new IdentityTransformation<>();

  @SuppressWarnings("unchecked")
  @NonNull
  public static <T> IdentityTransformation<T> getInstance() {
    // works because we never use T
    return (IdentityTransformation<T>) IDENTITY;
  }

  @NonNull
  @Override
  public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth,
      int outHeight) {
    return resource;
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    // do nothing
  }
}
