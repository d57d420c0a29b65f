package unnamed;

import java.nio.ByteBuffer;

/**
 * A {@link BufferSink} that ignores every buffer it is given.
 */
public final class NoOpBufferSink extends BufferSink {

  public NoOpBufferSink(String prefix) {
    super(prefix);
  }

  @Override
  public final void consume(ByteBuffer buffer) {
  }
}
