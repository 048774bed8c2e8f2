// Stand-in for the app runtime's com.google.youngandroid.runtime, written for this project from its callers.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.kawa.reflect.Invoke;
import gnu.lists.LList;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kawa.standard.Scheme;

/**
 * The runtime that compiled screens call: the current form, and properties and methods of the
 * components bound in its environment, with each value coerced to the type the blocks gave.
 */
public class runtime implements Runnable {
  public static final runtime $instance = new runtime();

  /** Boolean.FALSE unless the screen runs in the companion (REPL). */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;

  /** The current form. */
  public static Object $Stthis$Mnform$St;

  /** The runtime's definitions are the static members here, so its body has nothing left to run. */
  @Override
  public void run() {
  }

  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  public static void initRuntime() {
    setThisForm();
  }

  private static Form thisForm() {
    return (Form) $Stthis$Mnform$St;
  }

  /** Sets the property of the component bound under the symbol component to value as type. */
  public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type) throws Throwable {
    return callComponentMethod(component, property, LList.list1(value), LList.list1(type));
  }

  /** Calls the method of the component bound under the symbol component, each argument coerced by its type. */
  public static Object callComponentMethod(Object component, Object method, Object args, Object types) throws Throwable {
    Object target = thisForm().lookupInFormEnvironment((Symbol) component);
    List<Object> coerced = new ArrayList<>();
    Iterator<Object> typeList = ((LList) types).iterator();
    for (Object arg : (LList) args)
      coerced.add(coerce(arg, typeList.next().toString()));
    Method found = Invoke.find(target, method.toString(), coerced.size());
    if (found == null)
      throw new YailRuntimeError("No method " + method + " with " + coerced.size() + " arguments on " + component, "Invalid method");
    Object result = Invoke.call(found, target, coerced.toArray());
    // Reflection may box a boolean result as a new Boolean; the screen tests for Boolean.FALSE by identity.
    return result instanceof Boolean ? ((Boolean) result ? Boolean.TRUE : Boolean.FALSE) : result;
  }

  private static Object coerce(Object value, String type) {
    if (type.equals("boolean") && value instanceof Boolean)
      return value;
    if (type.equals("text") && value instanceof CharSequence)
      return value.toString();
    throw new YailRuntimeError("The value " + value + " can't be coerced to " + type, "Bad arguments");
  }

  public static void addToCurrentFormEnvironment(Object name, Object value) {
    thisForm().addToFormEnvironment((Symbol) name, value);
  }

  /**
   * Makes the component in the named container of the current form, binds it under its name
   * there, and runs its init thunk unless that is Boolean.FALSE.
   */
  public static Object addComponentWithinRepl(Object containerName, Object typeName, Object componentName, Object initThunk) throws Throwable {
    Object container = thisForm().lookupInFormEnvironment((Symbol) containerName);
    thisForm().addToFormEnvironment((Symbol) componentName, Invoke.make.apply2(typeName, container));
    return initThunk == Boolean.FALSE ? Values.empty : Scheme.applyToArgs.apply1(initThunk);
  }
}
