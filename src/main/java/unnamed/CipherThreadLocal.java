package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/** One AES-CTR Cipher per thread, since a Cipher is not thread-safe. */
public final class CipherThreadLocal extends ThreadLocal<Cipher> {
    @Override
    protected Cipher initialValue() {
        try {
            return Cipher.getInstance("AES/CTR/NoPadding");
        } catch (GeneralSecurityException e) {
            // Rethrown unchecked because initialValue cannot throw checked exceptions. The first
            // get on this thread then fails.
            throw new IllegalStateException(e);
        }
    }
}
