/*
 * Declares one query that implementers answer with whether they are enabled.
 */
package unnamed;

public interface Availability {
  public boolean isEnabled();

}
