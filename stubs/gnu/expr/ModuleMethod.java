// Stand-in for the Kawa runtime's gnu.expr.ModuleMethod, written for this project from its callers.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;

/**
 * A procedure of a module, told apart by its selector. numArgs packs the allowed argument count
 * as max << 12 | min. A call checks the count, asks the module's match method to check the
 * arguments' types, then runs the module's apply method.
 */
public class ModuleMethod extends Procedure {
  private final ModuleBody module;
  public final int selector;
  private final Object name;
  private final int numArgs;

  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
    this.module = module;
    this.selector = selector;
    this.name = name;
    this.numArgs = numArgs;
  }

  @Override
  public Object applyN(Object[] args) throws Throwable {
    int count = args.length;
    if (count < (numArgs & 0xFFF) || count > numArgs >> 12)
      throw new IllegalArgumentException("call to '" + name + "' has the wrong number of arguments (" + count + ")");
    CallContext ctx = CallContext.getInstance();
    int code = count == 0 ? module.match0(this, ctx)
        : count == 1 ? module.match1(this, args[0], ctx)
        : count == 2 ? module.match2(this, args[0], args[1], ctx)
        : module.match4(this, args[0], args[1], args[2], args[3], ctx);
    if (code < 0)
      throw new IllegalArgumentException((code & 0xFFFF0000) == 0xFFF40000
          ? "argument " + (code & 0xFFFF) + " to '" + name + "' has the wrong type"
          : "no method '" + name + "' matches these arguments");
    return count == 0 ? module.apply0(this)
        : count == 1 ? module.apply1(this, args[0])
        : count == 2 ? module.apply2(this, args[0], args[1])
        : module.apply4(this, args[0], args[1], args[2], args[3]);
  }
}
