// Stand-in for the Kawa runtime's gnu.lists.VoidConsumer, written for this project from its callers.
package gnu.lists;

/**
 * A consumer that drops every result.
 */
public class VoidConsumer implements Consumer {
  public static final VoidConsumer instance = new VoidConsumer();

  @Override
  public void writeObject(Object value) {
  }
}
