/*
 * Turns a serialized SignalProto into a string in one of two ways, chosen by the
 * PSN_LEGACY_ENCODING flag. One way runs the bytes through the shared hybrid encrypter and wraps
 * the result in an EncodedPayload. The other splits the bytes into 255-byte chunks, turns each
 * into a 256-byte block with encodeWithSeed, and stores a digest of the whole input alongside. The
 * digest comes from a shared MessageDigest field. hashDigest starts an initializer thread on first
 * use, waits on a latch, and then uses the digest under one lock.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class HybridEncryptionUtil {

    /**
     * Shared across all callers. It is read only after initLatch opens, and only inside
     * hashDigest's lock.
     */
    public static MessageDigest digest = null;
    public static final Object lock = new Object();
    public static final Object initLock = new Object();
    public static CountDownLatch initLatch = new CountDownLatch(1);
    /**
     * Guarded by initLock. Once set, initDigestAsync starts no further initializer threads.
     */
    public static boolean initialized = false;

    /**
     * Builds one block of maxLength+1 bytes: a length byte, the data, then random filler. With
     * withHash, a digest is prepended to fill 256 bytes. The block is then transformed into a new
     * 256-byte output, and that output is XORed with a keystream when a key is given.
     */
    public static byte[] encodeWithSeed(byte[] data, String key, boolean withHash) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] padded;
        // 239 leaves a 240-byte block when withHash is true. 255 leaves a 256-byte block when it
        // is false.
        int maxLength = withHash ? 239 : 255;
        if (data.length > maxLength) {

            // Input that is too long is not truncated. It is replaced by a small SignalProto
            // carrying only the size-failure error code.
            SignalProto.ErrorCode reason = SignalProto.ErrorCode.PSN_ENCODE_SIZE_FAIL;
            SignalProto.Builder builder = SignalProto.newBuilder();
            builder.setErrorCode(reason.value);
            data = ((SignalProto) builder.build()).toByteArray();
        }
        // length prefix, data, then random padding up to the block size
        if (data.length < maxLength) {
            byte[] padding = new byte[(maxLength - data.length)];
            new SecureRandom().nextBytes(padding);
            // Example without hash: 100 data bytes give 1 length byte, 100 data bytes and 155
            // random bytes, 256 in all. The length fits one byte because data never exceeds 255
            // bytes here.
            padded = ByteBuffer.allocate(maxLength + 1).put((byte) data.length).put(data).put(padding).array();
        } else {
            padded = ByteBuffer.allocate(maxLength + 1).put((byte) data.length).put(data).array();
        }
        if (withHash) {
            // Here padded is 240 bytes, so the 256-byte buffer leaves 16 bytes for the digest. A
            // longer digest overflows the buffer; a shorter one leaves trailing zero bytes.
            padded = ByteBuffer.allocate(256).put(hashDigest(padded)).put(padded).array();
        }
        byte[] output = new byte[256];
        // Each transform reads the padded block and writes into the same output array, in the
        // order the set lists them.
        for (ByteTransform transform : new TransformSet().transforms) {
            transform.apply(padded, output);
        }
        // A null or empty key skips the keystream step. Keys longer than 32 characters are cut to
        // their first 32 before UTF-8 encoding.
        if (key != null && key.length() > 0) {
            if (key.length() > 32) {
                key = key.substring(0, 32);
            }
            // XOR the output with an RC4-style keystream derived from the key
            StreamCipherState cipher = new StreamCipherState(key.getBytes("UTF-8"));
            int indexI = cipher.i;
            int indexJ = cipher.j;
            for (int pos = 0; pos < 256; pos++) {
                indexI = (indexI + 1) & 255;
                byte[] state = cipher.state;
                // The state holds signed bytes, so sums can go negative. The & 255 mask brings
                // each index back into 0..255.
                indexJ = (indexJ + state[indexI]) & 255;
                byte tmp = state[indexI];
                state[indexI] = state[indexJ];
                state[indexJ] = tmp;
                output[pos] = (byte) (output[pos] ^ cipher.state[(cipher.state[indexI] + cipher.state[indexJ]) & 255]);
            }
            cipher.i = indexI;
            cipher.j = indexJ;
        }
        return output;
    }


    /**
     * Throws NoSuchAlgorithmException in three cases: the shared digest is not ready within 2
     * seconds, the wait is interrupted, or the field is still null.
     */
    public static byte[] hashDigest(byte[] data) throws NoSuchAlgorithmException {
        synchronized (lock) {
            initDigestAsync();
            boolean gotDigest = false;
            try {
                // An interrupt is caught and leaves gotDigest false, so it ends in the same
                // exception as a timeout.
                gotDigest = initLatch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            MessageDigest messageDigest = (gotDigest && digest != null ? digest : null);
            if (messageDigest == null) {
                throw new NoSuchAlgorithmException("Cannot compute hash");
            }
            // The digest is reset before use so that state left over from an earlier caller cannot
            // mix into this hash.
            messageDigest.reset();
            messageDigest.update(data);
            return digest.digest();
        }
    }

    /**
     * The first call sets the flag and starts one DigestInitializer thread. Every later call
     * returns at once, and callers rely on the latch to learn when setup is done.
     */
    public static void initDigestAsync() {
        synchronized (initLock) {
            if (!initialized) {
                initialized = true;
                (new Thread(new DigestInitializer())).start();
            }
        }
    }


    /**
     * Both paths end in Preconditions2.encodeBytes, whose string is returned. Failures from the
     * encrypter or from hashDigest propagate to the caller as exceptions.
     */
    public static String encryptHybrid(SignalProto p, String context) throws UnsupportedEncodingException, GeneralSecurityException {
        byte[] data = p.toByteArray();
        Vector<byte[]> vector = null;
        byte[] bytesToEncrypt;
        Flag<Boolean> flag = Flags.PSN_LEGACY_ENCODING;
        // With the legacy flag off, a null shared encrypter is a hard GeneralSecurityException;
        // there is no fallback to chunking.
        if (!AdsRuntime.instance.flagValues.get(flag).booleanValue()) {
            if (HybridEncrypterHolder.encrypter == null) {
                throw new GeneralSecurityException();
            }
            // The context string goes to the encrypter as its second argument, encoded with the
            // platform default charset. When the context is null, an empty array is passed
            // instead.
            byte[] contextBytes = context != null ? context.getBytes() : new byte[0];
            byte[] encrypted = HybridEncrypterHolder.encrypter.encrypt(data, contextBytes);
            EncodedPayload.Builder builder = EncodedPayload.newBuilder();
            builder.addChunk(ByteSequence.copyOf(encrypted));
            EncryptionMethod method = EncryptionMethod.TINK_HYBRID;
            // A builder that has already been built is copied before it is mutated, so the earlier
            // built message is left unchanged.
            if (builder.isBuilt) {
                builder.copyOnWrite();
                builder.isBuilt = false;
            }
            EncodedPayload.setEncryptionMethod(builder.instance, method);
            bytesToEncrypt = ((EncodedPayload) builder.build()).toByteArray();
        } else {
            if (data.length > 0) {
                // Ceiling division into 255-byte chunks. For example, 600 bytes give 3 chunks
                // covering 0–255, 255–510 and 510–600.
                int length = ((((data.length + 255) - 1) / 255));
                Vector<byte[]> chunks = new Vector<>();
                int index = 0;
                while (true) {
                    if (index >= length) {
                        vector = chunks;
                        break;
                    }
                    int offset = index * 255;
                    try {
                        // The end index is capped at data.length, so only the last chunk can be
                        // shorter than 255 bytes.
                        chunks.add(Arrays.copyOfRange(data, offset, data.length - offset > 255 ? offset + 255 : data.length));
                        index++;
                    } catch (IndexOutOfBoundsException e) {
                        break;
                    }
                }
            }
            // Empty input, or a chunking loop that exits early, falls back to an error proto. That
            // proto is encoded as one hashed 256-byte block and returned without an EncodedPayload
            // wrapper.
            if (vector == null || vector.size() == 0) {
                SignalProto.ErrorCode reason = SignalProto.ErrorCode.PSN_ENCODE_SIZE_FAIL;
                SignalProto.Builder failBuilder = SignalProto.newBuilder();
                failBuilder.setErrorCode(reason.value);
                data = ((SignalProto) failBuilder.build()).toByteArray();
                // Here the context string doubles as the keystream key for the block.
                bytesToEncrypt = encodeWithSeed(data, context, true);
            } else {
                EncodedPayload.Builder builder = EncodedPayload.newBuilder();
                for (byte[] chunk : vector) {
                    builder.addChunk(ByteSequence.copyOf(encodeWithSeed(chunk, context, false)));
                }
                // The hash covers the whole serialized proto, not the individual encoded chunks.
                ByteSequence hash = ByteSequence.copyOf(hashDigest(data));
                if (builder.isBuilt) {
                    builder.copyOnWrite();
                    builder.isBuilt = false;
                }
                EncodedPayload.setHash(builder.instance, hash);
                bytesToEncrypt = ((EncodedPayload) builder.build()).toByteArray();
            }
        }
        return Preconditions2.encodeBytes(bytesToEncrypt, true);
    }
}
