/*
 * Exposes a fixed two-element array of ResponseSourceA byte sources, built when the class loads.
 */
package unnamed;

public final class AdSources {
    public static final HashedByteArray[] sources = {
            new ResponseSourceA(HashedByteArray.toIso88591Bytes("")),
            new ResponseSourceA(HashedByteArray.toIso88591Bytes(""))
    };
}
