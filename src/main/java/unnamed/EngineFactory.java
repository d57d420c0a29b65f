package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/** Makes JCE engines of one kind, from a given provider or the default ones. */
public interface EngineFactory {
    /**
     * Throws NoSuchAlgorithmException when the algorithm is not available.
     */
    Object createMac(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
