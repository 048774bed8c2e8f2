// Stand-in for the app runtime's Component, written for this project from its callers.
package com.google.appinventor.components.runtime;

/**
 * A component of a form.
 */
public interface Component {
  /** The form whose environment holds this component, which dispatches its events. */
  HandlesEventDispatching getDispatchDelegate();
}
