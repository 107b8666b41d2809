/*
 * A single mutable static switch, true by default, that every caller shares.
 */
package unnamed;

public final class GlobalFlags extends Options {

  public static boolean enabled = true;
}
