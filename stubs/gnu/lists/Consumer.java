// Stand-in for the Kawa runtime's gnu.lists.Consumer, written for this project from its callers.
package gnu.lists;

/**
 * Where a call's results are written.
 */
public interface Consumer {
  void writeObject(Object value);
}
