// Stand-in for the Kawa runtime's gnu.lists.PairWithPosition, written for this project from its callers.
package gnu.lists;

/**
 * A pair read from a source file. Kawa keeps the file and position for its error messages; no
 * message here names them, so this keeps the pair alone.
 */
public class PairWithPosition extends Pair {
  private PairWithPosition(Object car, Object cdr) {
    super(car, cdr);
  }

  public static PairWithPosition make(Object car, Object cdr, String fileName, int position) {
    return new PairWithPosition(car, cdr);
  }
}
