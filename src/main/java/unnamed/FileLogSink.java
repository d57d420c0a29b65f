package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * A user log kept in a file of at most maxSize bytes; when it is full, the oldest lines go first.
 * Each line is "timestamp message".
 */
public class FileLogSink implements LogSink {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final File file;
    public final int maxSize;

    public FileLogSink(File file, int maxSize) {
        this.file = file;
        this.maxSize = maxSize;
    }

    @Override
    public synchronized void write(long timestamp, String message) {
        if (message == null) {
            return;
        }
        // Line breaks become spaces so one message stays one line, which the trimming relies on:
        // timestamp 5 and "a\nb" give "5 a b\n".
        String line = timestamp + " " + message.replaceAll("\r", " ").replaceAll("\n", " ") + "\n";
        byte[] lineBytes = line.getBytes(UTF8);
        // A line longer than maxSize on its own is dropped and the file is left as it is.
        if (lineBytes.length > maxSize) {
            return;
        }
        byte[] old = getBytes();
        int oldLength = old == null ? 0 : old.length;
        int keepFrom = 0;
        // Drops whole old lines until the new one fits.
        while (oldLength - keepFrom + lineBytes.length > maxSize) {
            int next = indexOf(old, (byte) '\n', keepFrom);
            // With no newline left, all old bytes go. With maxSize 10, old "1 a\n2 b\n" (8 bytes)
            // plus "3 c\n" (4) is 12, so the old text is kept from 4, giving 8.
            keepFrom = next < 0 ? oldLength : next + 1;
        }
        // Opening truncates the file, so the kept tail is rewritten in full.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (old != null) {
                out.write(old, keepFrom, oldLength - keepFrom);
            }
            out.write(lineBytes);
        } catch (IOException e) {
            // The log is best effort; a failed write loses the line.
        }
    }

    private static int indexOf(byte[] bytes, byte value, int from) {
        for (int i = from; i < bytes.length; i++) {
            if (bytes[i] == value) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public synchronized String getContents() {
        byte[] bytes = getBytes();
        return bytes == null ? null : new String(bytes, UTF8);
    }

    @Override
    public synchronized byte[] getBytes() {
        // A missing or empty file gives null, not an empty array.
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        int length = (int) file.length();
        byte[] buffer = new byte[length];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.readFully(buffer);
        } catch (IOException e) {
            return null;
        }
        return buffer;
    }

    @Override
    public synchronized void reset() {
        close();
        file.delete();
    }

    @Override
    public void close() {
    }
}
