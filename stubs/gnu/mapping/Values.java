// Stand-in for the Kawa runtime's gnu.mapping.Values, written for this project from its callers.
package gnu.mapping;

import gnu.lists.Consumer;

/**
 * The results of a call that returns several, or none: empty, the only one the screen uses.
 */
public class Values {
  public static final Values empty = new Values();

  private Values() {
  }

  /** Writes a plain value to out as one result; empty writes none. */
  public static void writeValues(Object value, Consumer out) {
    if (!(value instanceof Values))
      out.writeObject(value);
  }
}
