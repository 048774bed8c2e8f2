// Stand-in for the app runtime's errors.YailRuntimeError, written for this project from its callers.
package com.google.appinventor.components.runtime.errors;

/**
 * An error in the screen's blocks, with the type that titles its dialog.
 */
public class YailRuntimeError extends RuntimeException {
  private final String errorType;

  public YailRuntimeError(String message, String errorType) {
    super(message);
    this.errorType = errorType;
  }

  public String getErrorType() {
    return errorType;
  }
}
