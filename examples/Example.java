/*
 * Reads each command-line argument as JSON into an Any and prints it, one line each.
 */
import ai.obvarix.open.any.Any;
import tools.jackson.databind.json.JsonMapper;

/** Prints each argument read as an {@link Any}. */
public class Example {
  /**
   * Reads and prints every argument.
   *
   * @param args JSON objects or arrays.
   */
  public static void main(final String[] args) {
    final JsonMapper mapper = new JsonMapper();
    for (final String json : args) {
      System.out.println(mapper.readValue(json, Any.class));
    }
  }
}
