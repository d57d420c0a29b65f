/*
 * XChaCha20 block setup: it derives a subkey from the key and the first 16 nonce bytes by the
 * HChaCha20 step. It returns a fresh 16-word ChaCha20 state keyed with that subkey. getNonceLength
 * reports the 24-byte nonce that the six-int check enforces.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.util.Arrays;

public final class XChaCha20Engine extends ChaCha20Core {
    public XChaCha20Engine(byte[] key, int initialCounter) throws InvalidKeyException {
        super(key, initialCounter);
    }
    @Override
    public final int[] computeKeyStream(int[] nonce, int counter) {
        // Six ints are 192 bits; a three-int nonce would be reported as 96-bit.
        if (nonce.length != 6) {
            throw new IllegalArgumentException(String.format("XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", Integer.valueOf(nonce.length << 5)));
        }
        int[] keyStream = new int[16];
        int[] key = this.key;
        // Derive the subkey from the key and the first 128 bits of the nonce.
        int[] subKeyState = new int[16];
        ChaCha20Core.setSigmaAndKey(subKeyState, key);
        subKeyState[12] = nonce[0];
        subKeyState[13] = nonce[1];
        subKeyState[14] = nonce[2];
        subKeyState[15] = nonce[3];
        ChaCha20Core.shuffleState(subKeyState);
        // After shuffling, the subkey is words 0 to 3 and 12 to 15; moving 12 to 15 into 4 to 7
        // puts all eight words first for copyOf.
        subKeyState[4] = subKeyState[12];
        subKeyState[5] = subKeyState[13];
        subKeyState[6] = subKeyState[14];
        subKeyState[7] = subKeyState[15];
        ChaCha20Core.setSigmaAndKey(keyStream, Arrays.copyOf(subKeyState, 8));
        // The last four words hold the counter, a zero word, and the nonce's last 64 bits.
        keyStream[12] = counter;
        keyStream[13] = 0;
        keyStream[14] = nonce[4];
        keyStream[15] = nonce[5];
        return keyStream;
    }

    @Override
    public final int getNonceLength() {
        return 24;
    }
}
