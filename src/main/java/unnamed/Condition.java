/*
 * A yes-or-no test that callers evaluate through check.
 */
package unnamed;

public interface Condition {

	public abstract boolean check();
}
