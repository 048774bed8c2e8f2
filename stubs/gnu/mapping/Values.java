// Stand-in for the Kawa runtime's gnu.mapping.Values, written for this project from its callers.
package gnu.mapping;

import gnu.lists.Consumer;

/**
 * Several results of one call; empty is the result of a call that returns none.
 */
public class Values {
  public static final Values empty = new Values();

  private final Object[] values;

  private Values(Object... values) {
    this.values = values;
  }

  /** Writes each of a Values' results to out, or a plain value as one result. */
  public static void writeValues(Object value, Consumer out) {
    if (value instanceof Values) {
      for (Object each : ((Values) value).values)
        out.writeObject(each);
    } else {
      out.writeObject(value);
    }
  }
}
