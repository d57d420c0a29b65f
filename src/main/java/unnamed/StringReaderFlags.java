package unnamed;

/**
 * The string reader switch and whether it is compiled in.
 */
public interface StringReaderFlags {
    boolean isCompiled();
    /**
     * The switch itself; isCompiled tells whether the reader is built in at all.
     */
    boolean isStringReaderEnabled();
}
