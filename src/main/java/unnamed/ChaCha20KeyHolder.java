package unnamed;

import java.security.InvalidKeyException;

/**
 * Holds the key of a ChaCha20-based cipher and the two cipher cores made from it: counter 1 for
 * the data, counter 0 for the one-time MAC key.
 */
public abstract class ChaCha20KeyHolder {
    public final ChaCha20Core cipherCore;
    public final ChaCha20Core macKeyCore;

    public ChaCha20KeyHolder(byte[] key) throws InvalidKeyException {
        // Both cores share the key: block 0 of each nonce yields the MAC key, and data starts at
        // block 1.
        this.cipherCore = createCipherCore(key, 1);
        this.macKeyCore = createCipherCore(key, 0);
    }

    public abstract ChaCha20Core createCipherCore(byte[] key, int initialCounter) throws InvalidKeyException;
}
