/*
 * Checks that JSON read through the mapper into an Any keeps object keys in their order with
 * nested values and null, keys array elements by index, and rejects a bare scalar.
 */
package ai.obvarix.open.any;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import tools.jackson.databind.exc.MismatchedInputException;
import tools.jackson.databind.json.JsonMapper;

/** Reads JSON into an {@link Any} through the mapper, as callers do. */
class AnyJsonDeserializerTest {
  private final JsonMapper mapper = new JsonMapper();

  @Test
  void readsObjectWholeInOrderKeepingNull() {
    final Any any = mapper.readValue("{\"z\":{\"b\":2},\"a\":[1,\"y\"],\"n\":null}", Any.class);
    // z comes before a here, so entries keep input order rather than sorted order, and n keeps its
    // null.
    assertEquals("{z={b=2}, a=[1, y], n=null}", any.toString());
  }

  @Test
  void readsArrayKeyedByIndex() {
    // Each array element is keyed by its index, so true becomes 0 and x becomes 1.
    assertEquals("{0=true, 1=x}", mapper.readValue("[true,\"x\"]", Any.class).toString());
    assertEquals("{}", mapper.readValue("[]", Any.class).toString());
  }

  @Test
  void rejectsScalar() {
    // A top-level string is neither an object nor an array, so reading it fails.
    assertThrows(MismatchedInputException.class, () -> mapper.readValue("\"abc\"", Any.class));
  }
}
