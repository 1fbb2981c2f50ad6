package app.core;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains all known {@link ResourceTranscoder}s for this instance. Because a
 * resource may be decoded into many different types, there may be many possible transcoders for a single
 * {@link Class}.
 */
public class TranscoderRegistry {
  public final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

  /**
   * Returns the first registered {@link ResourceTranscoder} that can convert between the given
   * classes, or the identity transcoder if the decoded class is already assignable to the target.
   *
   * @param decodedClass The {@link Class} decoded from a resource.
   * @param transcodeClass The {@link Class} the decoded class will be transcoded to.
   * @throws IllegalArgumentException if no matching transcoder is registered.
   */
  @NonNull
  public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
      @NonNull Class<Z> decodedClass, @NonNull Class<R> transcodeClass) {

    // The identity check runs before the registry is searched, so a registered transcoder is never
    // returned for a pair where the decoded class is already assignable to the target.
    if (transcodeClass.isAssignableFrom(decodedClass)) {
      @SuppressWarnings("unchecked")
      ResourceTranscoder<Z, R> result = (ResourceTranscoder<Z, R>) UnitTranscoder.get();
      return result;
    }

    // Entries are scanned in registration order and the first match wins, so an earlier, broader
    // registration hides later, more specific ones.
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.handles(decodedClass, transcodeClass)) {
        @SuppressWarnings("unchecked")
        ResourceTranscoder<Z, R> result = (ResourceTranscoder<Z, R>) entry.transcoder;
        return result;
      }
    }
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + decodedClass + " to " + transcodeClass);
  }

  /**
   * Returns a {@link List} of resource transcode {@link Class}es that this registry has one or more
   * {@link ResourceTranscoder}s for.
   *
   * @param decodedClass The class returned from a resource decoder.
   * @param transcodedClass The resource class to convert to.
   */
  @NonNull
  public synchronized <Z, R> List<Class<R>> getTranscodedClasses(
      @NonNull Class<Z> decodedClass, @NonNull Class<R> transcodedClass) {
    List<Class<R>> result = new ArrayList<>();

    // When no conversion is needed, only the requested class is returned, even if registered
    // entries would also match.
    if (transcodedClass.isAssignableFrom(decodedClass)) {
      result.add(transcodedClass);
      return result;
    }

    for (TranscoderEntry<?, ?> entry : transcoders) {
      // An entry's toClass may be a subtype of the requested class, so several entries can report
      // the same class; contains() keeps each class once.
      if (entry.handles(decodedClass, transcodedClass)
          && !result.contains(entry.toClass)) {
        @SuppressWarnings("unchecked")
        Class<R> toClass = (Class<R>) entry.toClass;
        result.add(toClass);
      }
    }

    return result;
  }

  /**
   * Add the {@link ResourceTranscoder} to the list of registered transcoders.
   *
   * @param fromClass The class that can be converted from.
   * @param toClass The class that can be converted to.
   * @param transcoder The transcoder capable of converting from the from class to the to class.
   */
  public synchronized <Z, R> void register(
      @NonNull Class<Z> fromClass, @NonNull Class<R> toClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
    // Entries are appended without checking for duplicates, so registering the same pair twice
    // keeps the first transcoder in effect.
    transcoders.add(new TranscoderEntry<>(fromClass, toClass, transcoder));
  }

  public static final class TranscoderEntry<Z, R> {
    public final Class<Z> fromClass;
    public final Class<R> toClass;
    public final ResourceTranscoder<Z, R> transcoder;

    public TranscoderEntry(
        @NonNull Class<Z> fromClass, @NonNull Class<R> toClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.fromClass = fromClass;
      this.toClass = toClass;
      this.transcoder = transcoder;
    }

    public boolean handles(@NonNull Class<?> fromClass, @NonNull Class<?> toClass) {
      // Matches a source that is a subclass of fromClass and a target that is a supertype of
      // toClass. For example, an Object-to-String entry handles Integer to CharSequence.
      return this.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(this.toClass);
    }
  }
}
