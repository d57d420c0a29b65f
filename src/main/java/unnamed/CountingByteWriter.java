/*
 * Forwards bytes to an OutputBuffer and counts how many were written and how much of a starting
 * capacity remains. Each write lowers remaining and raises writtenCount by the same amount, so
 * their sum always equals the capacity given to the constructor. flush does nothing.
 */
package unnamed;

public class CountingByteWriter implements ByteWriter {
    public final OutputBuffer output;
    public int remaining;
    public int writtenCount;

    public CountingByteWriter(OutputBuffer outputBuffer, int i) {
        this.output = outputBuffer;
        this.remaining = i;
    }

    @Override // unnamed.ByteWriter
    public void flush() {
    }

    @Override // unnamed.ByteWriter
    public int getRemaining() {
        return this.remaining;
    }

    @Override // unnamed.ByteWriter
    public int getWritten() {
        return this.writtenCount;
    }

    @Override // unnamed.ByteWriter
    public void write(byte[] bArr, int i, int i2) {
        this.output.writeBytes(bArr, i, i2);
        this.remaining -= i2;
        this.writtenCount += i2;
    }

    @Override // unnamed.ByteWriter
    public void writeByte(byte b) {
        this.output.writeByte(b);
        this.remaining--;
        this.writtenCount++;
    }
}
