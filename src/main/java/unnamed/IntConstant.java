/*
 * Holds one immutable int value as a Placeholder subtype.
 */
package unnamed;

public final class IntConstant extends Placeholder {
    public final int value;

    public IntConstant(int value) {
        this.value = value;
    }
}
