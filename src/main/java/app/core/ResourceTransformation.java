package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

/**
 * 用于转换resource的对象
 */
public interface ResourceTransformation<T> extends CacheKey {
  /**
   * 按给定的宽和高转换资源
   */
  @NonNull
  Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
