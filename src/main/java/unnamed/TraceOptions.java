/*
 * Immutable holder for a byte of trace option bits, where the lowest bit (IS_SAMPLED) marks a
 * sampled trace and DEFAULT has every bit clear. Two instances are equal exactly when their bytes
 * match.
 */
package unnamed;

import java.util.Arrays;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

@Immutable
public final class TraceOptions {

  public static final TraceOptions DEFAULT = new TraceOptions((byte) 0);

  static final int IS_SAMPLED = 1;
  public final byte options;

  public TraceOptions(byte options) {
    this.options = options;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TraceOptions)) {
      return false;
    }
    TraceOptions other = (TraceOptions) obj;
    return options == other.options;
  }

  @Override
  public int hashCode() {
    // Hashes a one-element array of the byte, which keeps the hash consistent with equals.
    return Arrays.hashCode(new byte[] {options});
  }

  @Override
  public String toString() {
    // Only the sampled bit is reported: options 3 prints sampled=true, and options 2 prints
    // sampled=false.
    return "TraceOptions{sampled=" + ((options & IS_SAMPLED) != 0) + '}';
  }
}
