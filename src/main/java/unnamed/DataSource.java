package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Random-access source of the bytes of an MP4 file: a read position and mapping of a range into
 * a buffer.
 */
public interface DataSource {

    long position();

    void position(long newPosition);

    /**
     * The range is given by an absolute start and a length in bytes.
     */
    ByteBuffer map(long startPosition, long size) throws IOException;
}
