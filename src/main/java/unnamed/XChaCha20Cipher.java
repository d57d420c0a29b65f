/*
 * A ChaCha20 key holder whose cipher cores are XChaCha20Engine instances built from the given key
 * and initial counter.
 */
package unnamed;

import java.security.InvalidKeyException;

public final class XChaCha20Cipher extends ChaCha20KeyHolder {

    public XChaCha20Cipher(byte[] key) throws InvalidKeyException {
        super(key);
    }

    @Override
    public final ChaCha20Core createCipherCore(byte[] key, int initialCounter) throws InvalidKeyException {
        return new XChaCha20Engine(key, initialCounter);
    }
}
