package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 用于转换resource的对象
 */
public interface ResourceTransformation<T> extends CacheKey {
  /**
   * 按给定的宽和高转换资源
   */
  @NonNull
  DecodeResult<T> transform(@NonNull Context context, @NonNull DecodeResult<T> resource, int outWidth, int outHeight);
}
