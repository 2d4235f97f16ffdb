/*
 * An immutable set of values keyed by String, kept in the order they were added. JSON null is a
 * value like any other, so the map used must accept null values.
 */
package ai.obvarix.open.any;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import tools.jackson.databind.annotation.JsonDeserialize;

/**
 * An immutable, ordered set of values keyed by {@code String}, read from JSON by
 * {@link AnyJsonDeserializer}.
 */
@JsonDeserialize(using = AnyJsonDeserializer.class)
public final class Any {
  private final Map<String, Object> values;

  private Any(final Map<String, Object> values) {
    this.values = values;
  }

  /**
   * Starts an empty builder.
   *
   * @return A new, empty {@link Builder}.
   */
  public static Builder bldr() {
    return new Builder(new LinkedHashMap<>());
  }

  /**
   * Starts an empty builder sized for a known number of values.
   *
   * @param size How many values the builder is sized for.
   * @return A new, empty {@link Builder}.
   */
  public static Builder bldr(final int size) {
    return new Builder(new LinkedHashMap<>(size));
  }

  /**
   * Shows the entries as a map does, e.g. {@code {0=true, 1=x}}.
   *
   * @return The entries in the order they were added.
   */
  @Override
  public String toString() {
    return values.toString();
  }

  /** Collects values in order and builds an {@link Any} from them. */
  public static final class Builder {
    private final Map<String, Object> values;

    private Builder(final Map<String, Object> values) {
      this.values = values;
    }

    /**
     * Adds all entries of a map, in its order.
     *
     * @param map The entries to add.
     * @return This builder.
     */
    public Builder as(final Map<String, Object> map) {
      values.putAll(map);
      return this;
    }

    /**
     * Adds one entry.
     *
     * @param key The key of the value.
     * @param value The value, which may be {@code null}.
     * @return This builder.
     */
    public Builder with(final String key, final Object value) {
      values.put(key, value);
      return this;
    }

    /**
     * Builds an {@link Any} from the entries added so far; later additions do not change it.
     *
     * @return A new {@link Any}.
     */
    public Any build() {
      return new Any(Collections.unmodifiableMap(new LinkedHashMap<>(values)));
    }
  }
}
