/*
 * Carries no state or behavior; its constructor only calls Object's.
 */
package unnamed;

public class EmptyHolder {

    public EmptyHolder() {
        super();
    }
}
