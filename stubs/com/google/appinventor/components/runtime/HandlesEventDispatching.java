// Stand-in for the app runtime's HandlesEventDispatching, written for this project from its callers.
package com.google.appinventor.components.runtime;

/**
 * What hands a component's events to their handlers.
 */
public interface HandlesEventDispatching {
  boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

  void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args);
}
