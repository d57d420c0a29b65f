package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A file-backed store of byte records.
 */
public final class StreamStore {
    private StreamStore() {}

    /** Reads one record of the given length from the stream. */
    public interface Reader {
        /**
         * length is the number of bytes of this record.
         */
        void readInto(InputStream inputStream, int length) throws IOException;
    }
}
