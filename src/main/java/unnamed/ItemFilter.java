package unnamed;

/**
 * Tests single items.
 */
public interface ItemFilter<T>
{
  /**
   * Returns whether the given item passes.
   */
  boolean accepts(T item);
}
