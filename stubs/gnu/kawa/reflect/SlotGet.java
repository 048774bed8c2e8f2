// Stand-in for the Kawa runtime's gnu.kawa.reflect.SlotGet, written for this project from its callers.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;

/**
 * field: (field obj name) reads obj's public field of that name.
 */
public class SlotGet {
  public static final Procedure field = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Exception {
      return args[0].getClass().getField(args[1].toString()).get(args[0]);
    }
  };
}
