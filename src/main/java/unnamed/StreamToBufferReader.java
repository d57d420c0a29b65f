/*
 * Copies bytes from a stream into a shared buffer at the offset held in position[0], then moves
 * that offset on by i so the next read appends after it. The stream is closed in finally, even if
 * read throws.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class StreamToBufferReader implements StreamStore.Reader
{
    public final byte[] buffer;
    public final int[] position;

    public StreamToBufferReader(FileLogSink buffHost, byte[] buffer, int[] position)
    {
        this.buffer = buffer;
        this.position = position;
    }


    @Override
    public void readInto(InputStream inputStream, int i) throws IOException {
        try {
            inputStream.read(buffer, this.position[0], i);
            this.position[0] = this.position[0] + i;
        } finally {
            inputStream.close();
        }
    }

}
