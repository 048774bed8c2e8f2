// Stand-in for the app runtime's errors.PermissionException, written for this project from its callers.
package com.google.appinventor.components.runtime.errors;

/**
 * A permission that the app needs was not granted.
 */
public class PermissionException extends RuntimeException {
  private final String permissionNeeded;

  public PermissionException(String permissionNeeded) {
    super("Permission not granted: " + permissionNeeded);
    this.permissionNeeded = permissionNeeded;
  }

  public String getPermissionNeeded() {
    return permissionNeeded;
  }
}
