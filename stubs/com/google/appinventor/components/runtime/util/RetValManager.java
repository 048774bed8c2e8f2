// Stand-in for the app runtime's util.RetValManager, written for this project from its callers.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

/**
 * Hands errors on toward the companion; with no companion here, to the Android log.
 */
public class RetValManager {
  public static void sendError(String error) {
    Log.e("RetValManager", error);
  }
}
