/*
 * Orders CustomAttribute objects by key; any other argument type throws ClassCastException, and
 * the shared INSTANCE holds no state.
 */
package unnamed;

import java.util.Comparator;

public final class NameComparator implements Comparator {
  public static final NameComparator INSTANCE = new NameComparator();
  @Override
  public int compare(Object x, Object y) {
    return ((CustomAttribute) x).key.compareTo(
        ((CustomAttribute) y).key);
  }
}
