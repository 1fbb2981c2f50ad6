/*
 * Supplies a map of request headers; EMPTY returns an immutable empty map, and DEFAULT is whatever
 * BuiltHeaders.Builder produces with no settings applied.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

public interface RequestHeaders {
  @Deprecated
  RequestHeaders EMPTY =
      new RequestHeaders() {
        @Override
        public Map<String, String> getHeaders() {
          return Collections.emptyMap();
        }
      };

  Map<String, String> getHeaders();

  RequestHeaders DEFAULT = new BuiltHeaders.Builder().build();
}
