package unnamed;

/**
 * An implementation of {@link StackTraceFilter} that trims traces to contain at most a set number of elements, taken from the head and tail
 * of the original.
 */
public class StackTraceTrimmer implements StackTraceFilter {
    public final int maxDepth;

    public StackTraceTrimmer(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] input) {
        if (input.length <= this.maxDepth) {
            return input;
        }
        StackTraceElement[] output = new StackTraceElement[this.maxDepth];
        int headLength = (this.maxDepth + 1) / 2;
        int tailLength = this.maxDepth - headLength;
        System.arraycopy(input, 0, output, 0, headLength);
        System.arraycopy(input, input.length - tailLength, output, headLength, tailLength);
        return output;
    }
}
