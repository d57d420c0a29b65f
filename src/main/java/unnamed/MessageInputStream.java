/*
 * Wraps a protobuf message as an InputStream that serializes it lazily: writeTo writes the message
 * straight to the target stream, while the read methods either serialize into the caller's buffer
 * or fall back to an in-memory byte copy. The stream holds at most one live source at a time,
 * first message and then byteStream, and each source is set to null once drained, so the content
 * can be consumed only once.
 */
package unnamed;

import com.google.common.io.ByteStreams;
import com.google.protobuf.MessageLite;
import java.io.IOException;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

/**
 * A special type of in-memory {@code InputStream}, which is capable of optimized writing using {@link #writeTo(OutputStream)} method.
 */
public final class MessageInputStream extends InputStream implements StreamWritable, ByteSource {
    /**
     * Holds the serialized bytes once the message has been converted for partial reads; null
     * before that and after writeTo.
     */
    @Nullable
    public ByteArrayInputStream byteStream;
    /**
     * Pending unserialized message; cleared as soon as any read or write consumes it.
     */
    @Nullable
    public MessageLite message;
    public final MessageType<?> messageType;

    public MessageInputStream(MessageLite message, MessageType<?> messageType) {
        this.message = message;
        this.messageType = messageType;
    }


    /**
     * Returns the number of bytes written. If reads have already started, only the unread
     * remainder of byteStream is copied. Both sources end up null, so a second call writes nothing
     * and returns 0.
     */
    @Override
    public int writeTo(OutputStream stream)
            throws IOException {
        int bytesWritten = 0;
        if (message != null) {
            bytesWritten = message.getSerializedSize();
            message.writeTo(stream);
            message = null;
        } else if (byteStream != null) {
            bytesWritten = (int) ByteStreams.copy(byteStream, stream);
            byteStream = null;
        }
        return bytesWritten;
    }

    /**
     * Before any read, this reports the full serialized size without serializing; afterwards it
     * reports what is left in byteStream.
     */
    @Override
    public int available() {
        if (message != null) {
            return message.getSerializedSize();
        } else if (byteStream != null) {
            return byteStream.available();
        } else {
            return 0;
        }
    }

    /**
     * The first single-byte read serializes the whole message into byteStream, and every later
     * read is served from it.
     */
    @Override
    public int read() {
        if (message != null) {
            byteStream = new ByteArrayInputStream(message.toByteArray());
            message = null;
        }
        if (byteStream != null) {
            return byteStream.read();
        }
        return -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (message != null) {
            int bytesToRead = message.getSerializedSize();
            // An empty message serializes to zero bytes, so the stream reports end of data at once
            // instead of returning 0.
            if (bytesToRead == 0) {
                message = null;
                byteStream = null;
                return -1;
            }
            if (len >= bytesToRead) {
                // The whole message fits, serialize it straight into the caller's buffer.
                CodedOutputStream codedOutputStream = CodedOutputStream.newInstance(b, off, bytesToRead);
                message.writeTo(codedOutputStream);
                // Confirms the message filled exactly bytesToRead bytes, so the returned count
                // matches the bytes written into b.
                codedOutputStream.checkNoSpaceLeft();
                message = null;
                byteStream = null;
                return bytesToRead;
            } else {
                // Cannot hold array as a whole, copy into byte stream first.
                byteStream = new ByteArrayInputStream(message.toByteArray());
                message = null;
            }
        }
        if (byteStream != null) {
            return byteStream.read(b, off, len);
        }
        return -1;
    }
}
