/*
 * Passes values through: convert and revert both return their argument as is.
 */
package unnamed;

public class Converter {
  protected Converter(BaseTablePanel source) {
  }

  public Object convert(Object value) {
    return value;
  }

  public Object revert(Object value) {
    return value;
  }
}
