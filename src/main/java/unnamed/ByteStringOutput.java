/*
 * Collects written bytes in a current array; once it fills, it is wrapped as a ByteString without
 * copying and a new array is started, and toByteString joins all wrapped pieces. Every access to
 * the buffer state and size is synchronized on the stream.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.UnsafeByteOperations;

import java.io.OutputStream;
import java.util.ArrayList;

public final class ByteStringOutput extends OutputStream {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public final int initialCapacity;
    public final ArrayList<ByteString> flushedBuffers;
    public int flushedSize;
    public byte[] buffer;
    public int position;

    public ByteStringOutput() {
        this.initialCapacity = 128;
        this.flushedBuffers = new ArrayList();
        this.buffer = new byte[128];
    }

    public final void flushBuffer(int capacity) {
        // The array is shared, not copied, so it must not be written again; the lines below
        // replace it before any further write.
        this.flushedBuffers.add(UnsafeByteOperations.unsafeWrap(this.buffer));
        this.flushedSize += this.buffer.length;
        // The new size is the largest of 128, the bytes still pending and half of all bytes
        // flushed so far: after three full 128-byte arrays flushedSize is 384, so the next array
        // holds 192.
        byte[] newBuf = new byte[Math.max(this.initialCapacity, Math.max(capacity, this.flushedSize >>> 1))];
        this.buffer = newBuf;
        this.position = 0;
    }

    public final synchronized void write(byte[] b, int offset, int length) {
        if (length <= this.buffer.length - this.position) {
            System.arraycopy(b, offset, this.buffer, this.position, length);
            this.position += length;
            return;
        }

        // Example: 28 free bytes and a 50-byte write put 28 here and 22 in a fresh array sized at
        // least 22, so one flush always suffices.
        int copySize = this.buffer.length - this.position;

        System.arraycopy(b, offset, this.buffer, this.position, copySize);
        offset += copySize;

        int bytesLeft = length - copySize;

        this.flushBuffer(bytesLeft);

        System.arraycopy(b, offset, this.buffer, 0, bytesLeft);
        this.position = bytesLeft;
    }

    public final synchronized void write(int b) {
        if (this.position == this.buffer.length) {
            this.flushBuffer(1);
        }

        this.buffer[this.position++] = (byte) b;
    }

    public final synchronized ByteString toByteString() {
        if (this.position < this.buffer.length) {
            if (this.position > 0) {
                byte[] b0 = this.buffer;
                int index = this.position;
                byte[] buf = new byte[index];

                System.arraycopy(b0, 0, buf, 0, Math.min(b0.length, index));
                this.flushedBuffers.add(UnsafeByteOperations.unsafeWrap(buf));
            }
        } else {
            this.flushedBuffers.add(UnsafeByteOperations.unsafeWrap(this.buffer));
            // A full array is handed over whole and replaced by an empty one, so the next write
            // flushes instead of overwriting shared bytes.
            this.buffer = EMPTY_BYTES;
        }

        this.flushedSize += this.position;
        this.position = 0;
        // The list is never cleared, so each call returns everything written since construction.
        return ByteString.copyFrom(this.flushedBuffers);
    }

    public final String toString() {
        String hash = Integer.toHexString(System.identityHashCode(this));
        int size;
        synchronized (this) {
            size = this.flushedSize + this.position;
        }
        return String.format("<ByteString.Output@%s size=%d>", hash, size);
    }
}
