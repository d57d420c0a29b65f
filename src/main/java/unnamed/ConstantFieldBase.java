/*
 * A ByteData base whose count is always 0 and which always reports itself non-repeated; subclasses
 * supply rangeEquals.
 */
package unnamed;

public abstract class ConstantFieldBase extends ByteData {

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final boolean isNonRepeated() {
        return true;
    }

    public abstract boolean rangeEquals(ByteData that, int offset, int length);
}
