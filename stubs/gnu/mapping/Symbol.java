// Stand-in for the Kawa runtime's gnu.mapping.Symbol, written for this project from its callers.
package gnu.mapping;

/**
 * A named symbol; its text is its name.
 */
public abstract class Symbol {
  final String name;

  protected Symbol(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
