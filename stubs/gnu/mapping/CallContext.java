// Stand-in for the Kawa runtime's gnu.mapping.CallContext, written for this project from its callers.
package gnu.mapping;

import gnu.lists.Consumer;

/**
 * The per-thread state of a call: where results go, and the arguments a match step stored.
 */
public class CallContext {
  private static final ThreadLocal<CallContext> current = ThreadLocal.withInitial(CallContext::new);

  public Consumer consumer;
  public Object value1;
  public Object value2;
  public Object value3;
  public Object value4;
  public Procedure proc;
  public int pc;

  public static CallContext getInstance() {
    return current.get();
  }
}
