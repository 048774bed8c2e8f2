// Stand-in for the app runtime's AppInventorCompatActivity, written for this project from its callers.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/**
 * The activity under every form.
 */
public class AppInventorCompatActivity extends Activity {
  private static boolean classicMode;

  /** Whether the screens were built in classic mode, as the compiled screen says. */
  public static void setClassicModeFromYail(boolean classic) {
    classicMode = classic;
  }
}
