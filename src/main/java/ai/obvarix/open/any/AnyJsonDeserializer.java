/*
 * Turns a JSON object or array into an Any. An object is read as a String-keyed map and given
 * whole to the builder. An array is read as a list whose elements are added one at a time, each
 * keyed by its decimal index. The code picks between the two by catching the exception from the
 * map read; only input that began with an array is then read from the same parser again as a list.
 */
package ai.obvarix.open.any;

import java.util.List;
import java.util.Map;

import tools.jackson.core.JsonParser;
import tools.jackson.databind.DeserializationContext;
import tools.jackson.databind.ValueDeserializer;
import tools.jackson.databind.type.CollectionType;
import tools.jackson.databind.type.MapType;
import tools.jackson.databind.type.TypeFactory;

/**
 * A custom {@link ValueDeserializer} for Jackson to deserialize JSON representations into {@link Any} instances.
 * This deserializer supports both JSON objects and JSON arrays.
 *
 * <p>
 * For JSON objects, it leverages `ctxt.readValue` to deserialize the structure into a {@code Map<String, Object>}
 * and then constructs an {@link Any} from this map.
 * For JSON arrays, it deserializes into a {@code List<Object>} and then populates the {@link Any} builder
 * with indexed string keys corresponding to the list elements.
 */
public class AnyJsonDeserializer extends ValueDeserializer<Any> {
  /**
   * Deserializes the JSON content from the {@link JsonParser} into an {@link Any} instance.
   *
   * <p><b>Note:</b> This implementation uses a try-catch block to first attempt deserializing as a {@code Map<String, Object>}.
   * If that fails because the JSON is an array, it then deserializes it as a {@code List<Object>};
   * any other failure is thrown as it was.
   *
   * @param p The {@link JsonParser} to read JSON content from.
   * @param ctxt The {@link DeserializationContext} providing context and utility methods for deserialization.
   * @return A new {@link Any} instance populated with the deserialized data.
   */
  @Override
  public Any deserialize(JsonParser p, DeserializationContext ctxt) {
    // gain access to the type factory so we can build generic container types
    final TypeFactory typeFactory = ctxt.getTypeFactory();
    // The map read stops at an array's first token, so only then may the parser be read again.
    final boolean array = p.isExpectedStartArrayToken();

    // An exception thrown in this block leads to the list attempt only for an array; any other,
    // such as one raised partway through an object, propagates as it was.
    try {
      // Attempt to deserialize directly into a Map<String, Object>
      final MapType mapType = typeFactory.constructMapType(Map.class, String.class, Object.class);
      @SuppressWarnings("unchecked")
      // this cast is safe as ctxt.readValue with mapType will return a Map<String, Object>
      final Map<String, Object> rawMap = (Map<String, Object>) ctxt.readValue(p, mapType);
      // Only a map read that throws nothing reaches this return, and its entries go to the builder
      // in a single as call.
      return Any.bldr().as(rawMap).build();
    } catch (final Exception e) {
      if (!array) {
        throw e;
      }
      // If deserializing to a Map fails, try deserializing to a List<Object>
      final CollectionType listType = typeFactory.constructCollectionType(List.class, Object.class);
      @SuppressWarnings("unchecked")
      // this cast is safe as ctxt.readValue with listType will return a List<Object>
      final List<Object> rawList = (List<Object>) ctxt.readValue(p, listType);

      // Create an Any builder and populate it with keys derived from list indices
      final Any.Builder builder = Any.bldr(rawList.size());
      // For the array [true, "x"], the loop adds "0" with true and then "1" with "x". An empty
      // array adds nothing and builds from a builder sized 0.
      for (int i = 0; i < rawList.size(); i++) {
        // Keys for array elements are their string index (e.g., "0", "1")
        builder.with(String.valueOf(i), rawList.get(i));
      }
      // The index keys match those of an object keyed "0", "1" and so on, so the keys alone do not
      // show which JSON shape was read.
      return builder.build();
    }
  }
}
