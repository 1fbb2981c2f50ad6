package app.core;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Interface for a cache key.
 */
public interface CacheKey {
  String UTF8_NAME = "UTF-8";
  Charset UTF8 = Charset.forName(UTF8_NAME);

  /**
   * Updates the given {@link java.security.MessageDigest} with the data identifying this key.
   *
   * @param messageDigest An {@link java.security.MessageDigest} to update with data from this
   *     class.
   */
  void updateDigest(@NonNull MessageDigest messageDigest);

  /**
   * Redeclared to stress that keys compare by value. Equal keys must return equal hash codes.
   */
  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
