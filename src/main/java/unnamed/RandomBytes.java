/*
 * Fills a new array of the requested size from a SecureRandom that ThreadLocal creates for each
 * thread on first use, so no two threads share an instance.
 */
package unnamed;

import java.security.SecureRandom;

/** Random bytes from a per-thread SecureRandom. */
public final class RandomBytes {
    private static final ThreadLocal<SecureRandom> RANDOM = new ThreadLocal<SecureRandom>() {
        @Override
        protected SecureRandom initialValue() {
            return new SecureRandom();
        }
    };

    public static byte[] generate(int size) {
        byte[] bytes = new byte[size];
        RANDOM.get().nextBytes(bytes);
        return bytes;
    }
}
