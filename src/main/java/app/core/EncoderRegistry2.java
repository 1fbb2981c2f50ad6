/*
 * Keeps an ordered list of pairs that link a data class to a FileEncoder. getEncoder walks the
 * list from the front and returns the encoder of the first pair whose class equals the requested
 * class or is a supertype of it. So registration order decides which encoder wins, and
 * addEncoderFirst lets a new pair take precedence over all earlier ones. Registration and lookup
 * both lock on the registry instance.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry2 {
  public final List<EncoderEntry<?>> entries = new ArrayList<>();

  public synchronized <Value> void addEncoder(
      @NonNull Class<Value> dataClass, @NonNull FileEncoder<Value> encoder) {
    entries.add(new EncoderEntry<>(dataClass, encoder));
  }

  @Nullable
  public synchronized <Value> FileEncoder<Value> getEncoder(@NonNull Class<Value> dataClass) {
    int size = entries.size();
    for (int i = 0; i < size; i++) {
      EncoderEntry<?> entry = entries.get(i);
      // First match wins: with pairs for Object and then String, a String lookup returns the
      // Object encoder.
      if (entry.handles(dataClass)) {
        @SuppressWarnings("unchecked")
        FileEncoder<Value> encoder = (FileEncoder<Value>) entry.encoder;
        return encoder;
      }
    }
    // Null when no pair handles the requested class.
    return null;
  }

  public static final class EncoderEntry<Value> {
    public final Class<Value> dataClass;
    public final FileEncoder<Value> encoder;

    public EncoderEntry(@NonNull Class<Value> dataClass, @NonNull FileEncoder<Value> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    public boolean handles(@NonNull Class<?> dataClass) {
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }

  public synchronized <Value> void addEncoderFirst(
      @NonNull Class<Value> dataClass, @NonNull FileEncoder<Value> encoder) {
    entries.add(0, new EncoderEntry<>(dataClass, encoder));
  }
}
