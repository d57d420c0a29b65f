package unnamed;

import java.nio.ByteBuffer;

/**
 * Receives buffers of data; prefix names the sink.
 */
public abstract class BufferSink {

    public final String prefix;

    /**
     * prefix only names the sink and is stored unchanged.
     */
    public BufferSink(String prefix) {
        this.prefix = prefix;
    }

    public abstract void consume(ByteBuffer buffer);
}
