// Stand-in for the Kawa runtime's kawa.lang.Promise, written for this project from its callers.
package kawa.lang;

import gnu.mapping.Procedure;

/**
 * A delayed value: forcing it runs the thunk the first time and gives that same result after.
 */
public class Promise {
  private Procedure thunk;
  private Object value;

  public Promise(Procedure thunk) {
    this.thunk = thunk;
  }

  public Object force() throws Throwable {
    if (thunk != null) {
      value = thunk.apply0();
      thunk = null;
    }
    return value;
  }
}
