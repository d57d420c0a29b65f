package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;

/**
 * Core of the ChaCha20 stream cipher (RFC 8439): a 256-bit key as eight little-endian words, the
 * initial block counter, and the state helpers the variants build their key stream from.
 */
public abstract class ChaCha20Core {
    public static final int KEY_SIZE_IN_BYTES = 32;

    /** "expand 32-byte k" as four little-endian words. */
    public static final int[] SIGMA = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};

    public final int[] key;
    public final int initialCounter;

    public ChaCha20Core(byte[] key, int initialCounter) throws InvalidKeyException {
        // Any other length is rejected before the key is split into words.
        if (key.length != KEY_SIZE_IN_BYTES) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        }
        this.key = toIntArray(key);
        this.initialCounter = initialCounter;
    }

    /** The initial block state for a nonce (as words) and a block counter. */
    public abstract int[] computeKeyStream(int[] nonce, int counter);

    /** Nonce length in bytes. */
    public abstract int getNonceLength();

    /** Puts the constants in words 0-3 and the key in words 4-11. */
    public static void setSigmaAndKey(int[] state, int[] key) {
        System.arraycopy(SIGMA, 0, state, 0, SIGMA.length);
        // Eight key words follow the four constants. Words 12-15 are left for the variant's
        // counter and nonce.
        System.arraycopy(key, 0, state, SIGMA.length, 8);
    }

    /** Runs the 20 rounds (10 column and diagonal double rounds) on the state in place. */
    public static void shuffleState(int[] state) {
        for (int i = 0; i < 10; i++) {
            // Column round: each quarter-round mixes one column of the 4x4 state.
            quarterRound(state, 0, 4, 8, 12);
            quarterRound(state, 1, 5, 9, 13);
            quarterRound(state, 2, 6, 10, 14);
            quarterRound(state, 3, 7, 11, 15);
            // Diagonal round: words 0, 5, 10, 15 and the three other diagonals.
            quarterRound(state, 0, 5, 10, 15);
            quarterRound(state, 1, 6, 11, 12);
            quarterRound(state, 2, 7, 8, 13);
            quarterRound(state, 3, 4, 9, 14);
        }
    }

    static void quarterRound(int[] x, int a, int b, int c, int d) {
        // Additions wrap modulo 2^32 through Java int overflow, as the cipher requires.
        x[a] += x[b];
        // The rotation amounts 16, 12, 8 and 7 are fixed by the cipher.
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 16);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 12);
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 8);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 7);
    }

    static int[] toIntArray(byte[] bytes) {
        // Trailing bytes beyond a multiple of four are dropped. 32 bytes give 8 words, and bytes
        // 01 00 00 00 give the word 1.
        int[] words = new int[bytes.length / 4];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(words);
        return words;
    }
}
