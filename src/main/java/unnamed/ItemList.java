/*
 * Holds an ArrayList that add appends to; the constructor arguments are not stored.
 */
package unnamed;

import java.util.ArrayList;

final class ItemList {
  ArrayList     items = new ArrayList();
  public ItemList(ColumnInfo viewModel, int rows) {
  }

  public final void add (Object object) {
    items.add(object);
  }
}
