package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** A stream that can write all of its remaining content to an OutputStream at once. */
public interface StreamWritable {
    /** Writes everything left and returns the number of bytes written. */
    int writeTo(OutputStream target) throws IOException;
}
