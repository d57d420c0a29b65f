/*
 * Accepts a number only when ProtoValues.Code.forNumber returns a constant for it.
 */
package unnamed;

public final class NonNullIntChecker implements IntChecker {
    public static final IntChecker INSTANCE = new NonNullIntChecker();

    @Override
    public final boolean check(int number) {
        return ProtoValues.Code.forNumber(number) != null;
    }

}
