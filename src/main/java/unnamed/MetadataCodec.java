/*
 * Converts gRPC Metadata to and from a flat array of alternating key and value byte arrays. Values
 * under keys ending in "-bin" are base64 text in that array. decodeHeaders encodes them and drops
 * plain values that are not printable ASCII; expandCommaValues decodes them and splits
 * comma-joined values into separate pairs.
 */
package unnamed;

import com.google.common.base.Charsets;
import io.grpc.InternalMetadata;
import io.grpc.Metadata;

import com.google.common.io.BaseEncoding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Logger;

import javax.annotation.CheckReturnValue;

public final class MetadataCodec {
  public static final Logger LOGGER = Logger.getLogger(MetadataCodec.class.getName());
  public static final byte[] BINARY_SUFFIX = "-bin".getBytes(Charsets.US_ASCII);

  /**
   * Compares bytes at the tail; a suffix longer than data returns false rather than indexing out
   * of range.
   */
  public static boolean endsWith(byte[] data, byte[] suffix) {
    int offset = data.length - suffix.length;
    if (offset < 0) {
      return false;
    }
    for (int i = offset; i < data.length; i++) {
      if (data[i] != suffix[i - offset]) {
        return false;
      }
    }
    return true;
  }

  /**
   * Compacts pairs in place: dstIdx trails srcIdx, so kept pairs move forward over dropped ones. A
   * null serialization yields an empty array.
   */
  public static byte[][] decodeHeaders(Metadata extras) {
    byte[][] binaries = InternalMetadata.serialize(extras);
    if (binaries == null) {
      return new byte[0][];
    }
    int dstIdx = 0;
    for (int srcIdx = 0; srcIdx < binaries.length; srcIdx += 2) {
      byte[] key = binaries[srcIdx];
      byte[] value = binaries[srcIdx + 1];
      if (!endsWith(key, BINARY_SUFFIX)) {
        // Plain values must consist of printable ASCII only; others are dropped.
        boolean keep = true;
        for (byte valueByte : value) {
          // Bytes are signed, so values of 128 and up are negative and fail the first test; DEL
          // fails the second.
          if (valueByte < 32 || valueByte > 126) {
            keep = false;
            break;
          }
        }
        if (!keep) {
          String keyString = new String(key, Charsets.US_ASCII);
          LOGGER.warning("Metadata key=" + keyString + ", value="
              + Arrays.toString(value) + " contains invalid ASCII characters");
          continue;
        }
        binaries[dstIdx] = key;
        binaries[dstIdx + 1] = value;
      } else {
        binaries[dstIdx] = key;
        binaries[dstIdx + 1] = InternalMetadata.BASE64_ENCODING_OMIT_PADDING.encode(value).getBytes(Charsets.US_ASCII);
      }
      dstIdx += 2;
    }
    // If three pairs went in and one was dropped, dstIdx is 4 and a four-element copy is returned.
    if (dstIdx == binaries.length) {
      return binaries;
    }
    return Arrays.copyOfRange(binaries, 0, dstIdx);
  }

  /**
   * Decodes binary values in place until one contains a comma, so the input array is modified.
   * Then it copies the earlier, already decoded, entries into a list and splits every later binary
   * value at commas: k-bin with "a,b" becomes one pair for a and one for b.
   */
  @CheckReturnValue
  public static byte[][] expandCommaValues(byte[][] headers) {
    for (int headerIdx = 0; headerIdx < headers.length; headerIdx += 2) {
      byte[] key = headers[headerIdx];
      int valueIdx = headerIdx + 1;
      byte[] valueBytes = headers[valueIdx];
      if (endsWith(key, BINARY_SUFFIX)) {
        boolean hasComma = false;
        for (int byteIdx = 0; byteIdx < valueBytes.length; ++byteIdx) {
          if (valueBytes[byteIdx] == ',') {
            hasComma = true;
            break;
          }
        }
        if (hasComma) {
          ArrayList<byte[]> expanded = new ArrayList<byte[]>(headers.length + 10);
          for (int copy = 0; copy < headerIdx; ++copy) {
            expanded.add(headers[copy]);
          }
          while (headerIdx < headers.length) {
            byte[] expandKey = headers[headerIdx];
            byte[] expandValue = headers[headerIdx + 1];
            if (!endsWith(expandKey, BINARY_SUFFIX)) {
              expanded.add(expandKey);
              expanded.add(expandValue);
            } else {
              int start = 0;
              int end = 0;
              // Letting end reach length flushes the last segment, which has no trailing comma.
              while (end <= expandValue.length) {
                if (end == expandValue.length || expandValue[end] == ',') {
                  String segment = new String(expandValue, start, end - start, Charsets.US_ASCII);
                  byte[] decoded = BaseEncoding.base64().decode(segment);
                  expanded.add(expandKey);
                  expanded.add(decoded);
                  start = end + 1;
                }
                ++end;
              }
            }
            headerIdx += 2;
          }
          return expanded.toArray(new byte[0][]);
        }
        headers[valueIdx] = BaseEncoding.base64().decode(new String(valueBytes, Charsets.US_ASCII));
      }
    }
    return headers;
  }
}
