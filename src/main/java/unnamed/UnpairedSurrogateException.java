/*
 * Exception for text that holds an unpaired surrogate. Its message gives the index where the
 * surrogate was found and the second number passed in.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int i, int i2) {
        super(StringUtils.join(54, "Unpaired surrogate at index ", i, " of ", i2));
    }
}
