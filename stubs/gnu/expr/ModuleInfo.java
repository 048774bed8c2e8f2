// Stand-in for the Kawa runtime's gnu.expr.ModuleInfo, written for this project from its callers.
package gnu.expr;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the running instance of each module, by class name.
 */
public class ModuleInfo {
  private static final ConcurrentHashMap<String, Object> instances = new ConcurrentHashMap<>();

  public static void register(Object module) {
    instances.put(module.getClass().getName(), module);
  }
}
