// Stand-in for the Kawa runtime's gnu.kawa.functions.GetNamedPart, written for this project from its callers.
package gnu.kawa.functions;

import gnu.kawa.reflect.Invoke;
import gnu.mapping.Procedure;
import java.lang.reflect.Method;

/**
 * obj:name, for a method: the procedure that calls obj's public method of that name with no
 * arguments.
 */
public class GetNamedPart {
  public static final Procedure getNamedPart = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      Object target = args[0];
      Method method = target.getClass().getMethod(args[1].toString());
      return new Procedure() {
        @Override
        public Object applyN(Object[] none) throws Throwable {
          return Invoke.call(method, target);
        }
      };
    }
  };
}
