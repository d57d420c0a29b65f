/*
 * Copies an input stream to an output stream in chunks of up to 1024 bytes and returns the number
 * of bytes copied. For example, 2500 bytes might be read as 1024, 1024 and 452. When closeStreams
 * is true, both streams are closed whether the copy finishes or throws, and errors from closing
 * are ignored.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public final class StreamUtils {
  @Deprecated
  public static long copy(InputStream inputStream,
      OutputStream outputStream, boolean closeStreams) throws IOException {
    long total = 0;
    try {
      byte[] buffer = new byte[1024];
      while (true) {
        int read = inputStream.read(buffer, 0, 1024);
        // A return of -1 means end of stream, and that value is never added to the total.
        if (read == -1) {
          break;
        }
        total += read;
        outputStream.write(buffer, 0, read);
      }
    } catch (Throwable th) {
      if (closeStreams) {
        if (inputStream != null) {
          try {
            inputStream.close();
          }
          catch (IOException ignored) {
          }
        }
        if (outputStream != null) {
          try {
            outputStream.close();
          }
          catch (IOException ignored) {
          }
        }
      }
      // The original throwable is rethrown after closing, so close errors never hide it.
      throw th;
    }
    if (closeStreams) {
      if (inputStream != null) {
        try {
          inputStream.close();
        }
        catch (IOException ignored) {
        }
      }
      if (outputStream != null) {
        try {
          outputStream.close();
        }
        catch (IOException ignored) {
        }
      }
    }
    return total;
  }
}
