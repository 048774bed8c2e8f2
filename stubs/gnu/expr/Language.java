// Stand-in for the Kawa runtime's gnu.expr.Language, written for this project from its callers.
package gnu.expr;

/**
 * A programming language; one is the default that code is evaluated in.
 */
public abstract class Language {
  private static Language defaultLanguage;

  public static void setDefaults(Language language) {
    defaultLanguage = language;
  }
}
