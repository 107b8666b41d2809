/*
 * Declares one method through which an implementing object returns its combo description text.
 */
package unnamed;

public abstract interface ComboDescribed
{
  public abstract String getComboDesc();
}
