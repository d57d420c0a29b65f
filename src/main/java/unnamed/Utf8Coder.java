/*
 * Handles UTF-8 on byte arrays. encodeBytes writes nothing; it checks bytes[index, limit) for
 * well-formed UTF-8 and can resume a sequence across calls. encodeChars writes a CharSequence into
 * a byte array as UTF-8, and decodeString turns a byte range back into a String. All byte access
 * goes through UnsafeAccessor with long offsets, after an explicit range check at the top of each
 * method. encodeBytes returns 0 when the range ends on a sequence boundary and -1 for malformed
 * input. Otherwise it returns a nonzero partial state for the next call's state argument, built by
 * decodeTail or taken from the bare lead byte.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzegl;

public final class Utf8Coder extends ByteCodec {

    // Builds the state for a multi-byte sequence that is cut off by the end of the input.
    public static int decodeTail(byte[] bytes, int lead, long offset, int remaining) {
        if (remaining == 0) {
            return Utf8State.fromOne(lead);
        }
        if (remaining == 1) {
            return Utf8State.fromTwo(lead, UnsafeAccessor.getByte(bytes, offset));
        }
        if (remaining == 2) {
            return Utf8State.fromThree(lead, UnsafeAccessor.getByte(bytes, offset), UnsafeAccessor.getByte(bytes, offset + 1L));
        }
        // encodeBytes passes remaining only below the count its lead needs, so at most 2; any
        // other value is unreachable from there.
        throw new AssertionError();
    }

    @Override // unnamed.ByteCodec
    public final int encodeBytes(int state, byte[] bytes, int index, int limit) {
        // ORing the values yields a negative number if any one is negative, so a single test
        // rejects a negative index, a negative limit, or a limit past the array end.
        if ((index | limit | bytes.length - limit) < 0) {
            throw new ArrayIndexOutOfBoundsException(String.format("Array length=%d, index=%d, limit=%d",
                    Integer.valueOf(bytes.length), Integer.valueOf(index), Integer.valueOf(limit)));
        }
        long offset = index;
        long end = limit;
        // Finish a sequence left incomplete by a previous call
        if (state != 0) {
            // With no new bytes, the pending state is handed back unchanged.
            if (offset >= end) {
                return state;
            }
            // The low byte of state is the lead. The code reads the second byte as the complement
            // of bits 8-15 and the third from bits 16-23, treating 0 as a byte not yet received.
            byte first = (byte) state;
            long next;
            // A lead below 0xE0 (-32) opens a two-byte sequence. 0xC0 and 0xC1 (below -62) could
            // only encode overlong forms, so they are rejected.
            if (first < -32) {
                if (first < -62) {
                    return -1;
                }
                next = offset + 1L;
                // As signed bytes, only -128 through -65 (0x80 to 0xBF) are continuation bytes.
                if (UnsafeAccessor.getByte(bytes, offset) > -65) {
                    return -1;
                }
                offset = next;
            } else if (first < -16) {
                byte second = (byte) ~(state >> 8);
                if (second == 0) {
                    long afterSecond = offset + 1L;
                    second = UnsafeAccessor.getByte(bytes, offset);
                    // Input stopped after the second byte, so lead and second are packed to resume
                    // on the next call.
                    if (afterSecond >= end) {
                        return Utf8State.fromTwo(first, second);
                    }
                    offset = afterSecond;
                }
                // Rejects a non-continuation second byte, overlong E0 forms below 0xA0 (-96), and
                // ED followed by 0xA0 or above, which would encode surrogates.
                if (second > -65 || first == -32 && second < -96 || first == -19 && second >= -96) {
                    return -1;
                }
                next = offset + 1L;
                if (UnsafeAccessor.getByte(bytes, offset) > -65) {
                    return -1;
                }
                offset = next;
            } else {
                int second = (byte) ~(state >> 8);
                byte third;
                if (second == 0) {
                    long afterSecond = offset + 1L;
                    second = UnsafeAccessor.getByte(bytes, offset);
                    if (afterSecond >= end) {
                        return Utf8State.fromTwo(first, second);
                    }
                    offset = afterSecond;
                    third = 0;
                } else {
                    third = (byte) (state >> 16);
                }
                if (third == 0) {
                    long afterThird = offset + 1L;
                    third = UnsafeAccessor.getByte(bytes, offset);
                    if (afterThird >= end) {
                        return Utf8State.fromThree(first, second, third);
                    }
                    offset = afterThird;
                }
                if (second > -65) {
                    return -1;
                }
                // Worked example: F0 90 gives second 0, first<<28 = 0, and 0>>30 = 0, so it is
                // accepted. F0 8F gives -1, and -1>>30 = -1, so the overlong form is rejected. F4
                // 90 gives 0 + 0x40000000, and >>30 = 1, so a code point above U+10FFFF is
                // rejected.
                second += 112;
                if (second + (first << 28) >> 30 != 0 || third > -65) {
                    return -1;
                }
                long afterFourth = offset + 1L;
                if (UnsafeAccessor.getByte(bytes, offset) > -65) {
                    return -1;
                }
                offset = afterFourth;
            }
        }
        // The pending sequence is done; the rest of the range is validated from scratch.
        int remaining = (int) (end - offset);
        int asciiCount;
        // The ASCII prefix is counted only when at least 16 bytes remain; shorter input goes
        // straight to the general loop, which skips ASCII as well.
        if (remaining >= 16) {
            long scan = offset;
            asciiCount = 0;
            while (true) {
                if (asciiCount >= remaining) {
                    asciiCount = remaining;
                    break;
                }
                long nextScan = scan + 1L;
                if (UnsafeAccessor.getByte(bytes, scan) < 0) {
                    break;
                }
                asciiCount++;
                scan = nextScan;
            }
        } else {
            asciiCount = 0;
        }
        int left = remaining - asciiCount;
        long position = offset + asciiCount;
        while (true) {
            byte lead = 0;
            // Skips ASCII until a byte with the high bit set. position then sits past that lead,
            // while left still counts it until it is decremented below.
            while (left > 0) {
                long afterLead = position + 1L;
                lead = UnsafeAccessor.getByte(bytes, position);
                if (lead < 0) {
                    position = afterLead;
                    break;
                }
                left--;
                position = afterLead;
            }
            // Every byte was consumed with no open sequence, so the range is valid.
            if (left == 0) {
                return 0;
            }
            left--;
            if (lead < -32) {
                if (left == 0) {
                    // A two-byte lead as the very last byte becomes the pending state; its
                    // negative int value is never -1, because -1 is 0xFF and 0xFF is not below
                    // -32.
                    return lead;
                }
                left--;
                if (lead >= -62) {
                    long afterSecond = position + 1L;
                    if (UnsafeAccessor.getByte(bytes, position) <= -65) {
                        position = afterSecond;
                        continue;
                    }
                }
                return -1;
            }
            if (lead < -16) {
                // Fewer than two bytes follow a three-byte lead, so decodeTail packs what is there
                // for resumption.
                if (left < 2) {
                    return decodeTail(bytes, lead, position, left);
                }
                left -= 2;
                long afterSecond = position + 1L;
                byte second = UnsafeAccessor.getByte(bytes, position);
                // Same second-byte rules as the resumed three-byte case above; position then jumps
                // past the third byte before that byte is checked.
                if (second <= -65 && (lead != -32 || second >= -96) && (lead != -19 || second < -96)) {
                    position = afterSecond + 1L;
                    if (UnsafeAccessor.getByte(bytes, afterSecond) <= -65) {
                        continue;
                    }
                }
                return -1;
            }
            // A lead of 0xF0 or above needs three more bytes; fewer become a resumable state.
            if (left < 3) {
                return decodeTail(bytes, lead, position, left);
            }
            left -= 3;
            long afterSecond = position + 1L;
            int second = UnsafeAccessor.getByte(bytes, position);
            if (second > -65) {
                return -1;
            }
            second += 112;
            // Same shifted-range test as the resumed four-byte case, rejecting overlong forms,
            // values past U+10FFFF, and leads above F4.
            if (second + (lead << 28) >> 30 != 0) {
                return -1;
            }
            long afterThird = afterSecond + 1L;
            if (UnsafeAccessor.getByte(bytes, afterSecond) > -65) {
                return -1;
            }
            position = afterThird + 1L;
            if (UnsafeAccessor.getByte(bytes, afterThird) > -65) {
                // A fourth byte that is not a continuation breaks out to the final -1.
                break;
            }
        }
        return -1;
    }

    /**
     * Writes sequence as UTF-8 starting at offset, within length bytes, and returns the index just
     * past the last byte written, not a count: offset 10 with "abc" returns 13.
     */
    @Override // unnamed.ByteCodec
    public final int encodeChars(CharSequence sequence, byte[] bytes, int offset, int length) {
        long position = offset;
        long end = length + position;
        int charCount = sequence.length();
        // Requires charCount ≤ length and offset + length ≤ bytes.length. Otherwise it throws,
        // naming the sequence's last char.
        if (charCount > length || bytes.length - length < offset) {
            charCount--;
            char last = sequence.charAt(charCount);
            String message = new StringBuilder(37).append("Failed writing ").append(last).append(" at index ")
                    .append(offset + length).toString();
            throw new ArrayIndexOutOfBoundsException(message);
        }
        int charIndex = 0;
        // Fast path writing one byte per char until the first char at or above U+0080.
        while (charIndex < charCount) {
            char ch = sequence.charAt(charIndex);
            if (ch >= '\u0080') {
                break;
            }
            UnsafeAccessor.putByte(bytes, position, (byte) ch);
            charIndex++;
            position = 1L + position;
        }
        if (charIndex == charCount) {
            // An all-ASCII input finishes here.
            return (int) position;
        }
        for (; charIndex < charCount; charIndex++) {
            char ch = sequence.charAt(charIndex);
            // Each branch checks remaining room against end before writing any of its bytes.
            if (ch < '\u0080' && position < end) {
                UnsafeAccessor.putByte(bytes, position, (byte) ch);
                position += 1L;
            } else if (ch < '\u0800' && position <= end - 2L) {
                long second = position + 1L;
                // Example: é (U+00E9) gives 0xE9>>>6 | 0x3C0 = 0x3C3, cut to the byte C3, then
                // 0x29 | 0x80 = A9, so the output is C3 A9.
                UnsafeAccessor.putByte(bytes, position, (byte) (ch >>> 6 | 0x3c0));
                UnsafeAccessor.putByte(bytes, second, (byte) (ch & 0x3f | 0x80));
                position = second + 1L;
            } else {
                // Surrogates, or no room left for a three-byte sequence
                if (ch >= '\ud800' && '\udfff' >= ch || position > end - 3L) {
                    // Only a surrogate with four bytes of room gets this far; the pair is encoded
                    // and charIndex skips the low surrogate as well.
                    if (position <= end - 4L) {
                        int lowIndex = charIndex + 1;
                        if (lowIndex != charCount) {
                            char low = sequence.charAt(lowIndex);
                            if (Character.isSurrogatePair(ch, low)) {
                                // Example: U+1F600 is written as F0 9F 98 80.
                                int codePoint = Character.toCodePoint(ch, low);
                                long second = position + 1L;
                                UnsafeAccessor.putByte(bytes, position, (byte) (codePoint >>> 18 | 0xf0));
                                long third = second + 1L;
                                UnsafeAccessor.putByte(bytes, second, (byte) (codePoint >>> 12 & 0x3f | 0x80));
                                long fourth = third + 1L;
                                UnsafeAccessor.putByte(bytes, third, (byte) (codePoint >>> 6 & 0x3f | 0x80));
                                position = fourth + 1L;
                                UnsafeAccessor.putByte(bytes, fourth, (byte) (codePoint & 0x3f | 0x80));
                                charIndex = lowIndex;
                                continue;
                            }
                            charIndex = lowIndex;
                        }
                        charIndex--;
                        throw new UnpairedSurrogateException(charIndex, charCount);
                    }
                    // Out of room or unpaired: a surrogate without a valid partner reports
                    // UnpairedSurrogateException, and anything else reports the overflow position.
                    if ('\ud800' <= ch && ch <= '\udfff') {
                        int lowIndex = charIndex + 1;
                        if (lowIndex == charCount || !Character.isSurrogatePair(ch, sequence.charAt(lowIndex))) {
                            throw new UnpairedSurrogateException(charIndex, charCount);
                        }
                    }
                    String message = new StringBuilder(46).append("Failed writing ").append(ch).append(" at index ")
                            .append(position).toString();
                    throw new ArrayIndexOutOfBoundsException(message);
                }
                long second = position + 1L;
                // Example: € (U+20AC) gives 0x20AC>>>12 | 0x1E0 = 0x1E2, cut to E2, then 82 and
                // AC, so the output is E2 82 AC.
                UnsafeAccessor.putByte(bytes, position, (byte) (ch >>> 12 | 0x1e0));
                long third = second + 1L;
                UnsafeAccessor.putByte(bytes, second, (byte) (ch >>> 6 & 0x3f | 0x80));
                UnsafeAccessor.putByte(bytes, third, (byte) (ch & 0x3f | 0x80));
                position = third + 1L;
            }
        }
        return (int) position;
    }

    /**
     * Decodes size bytes from index as UTF-8 into a String. chars has size slots because no
     * sequence yields more chars than bytes: four bytes give a surrogate pair, which is two chars.
     */
    @Override // unnamed.ByteCodec
    public final String decodeString(byte[] bytes, int index, int size) {
        try {
            // The third term goes negative when index + size runs past the array, so one sign test
            // covers all three bounds.
            if ((index | size | ((bytes.length - index) - size)) < 0) {
                throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", Integer.valueOf(bytes.length), Integer.valueOf(index), Integer.valueOf(size)));
            }
            int limit = index + size;
            char[] chars = new char[size];
            int count = 0;
            // Copies the leading ASCII run directly, one char per byte.
            while (index < limit) {
                byte value = UnsafeAccessor.getByte(bytes, index);
                if (!Preconditions2.isAscii(value)) {
                    break;
                }
                index++;
                chars[count] = (char) value;
                count++;
            }
            while (index < limit) {
                int next = index + 1;
                byte lead = UnsafeAccessor.getByte(bytes, index);
                // Inside the main loop, any ASCII run after multi-byte text is copied by this
                // inner loop until a non-ASCII byte or the end.
                if (Preconditions2.isAscii(lead)) {
                    int nextCount = count + 1;
                    chars[count] = (char) lead;
                    while (true) {
                        count = nextCount;
                        index = next;
                        if (index >= limit) {
                            break;
                        }
                        lead = UnsafeAccessor.getByte(bytes, index);
                        if (!Preconditions2.isAscii(lead)) {
                            break;
                        }
                        next = index + 1;
                        nextCount = count + 1;
                        chars[count] = (char) lead;
                    }
                } else if (lead < -32) {
                    // A lead whose sequence would run past limit ends in the throw instead of
                    // reading beyond the range.
                    if (next < limit) {
                        Preconditions2.decodeTwoBytes(lead, UnsafeAccessor.getByte(bytes, next), chars, count);
                        count++;
                        index = next + 1;
                    } else {
                        throw zzegl.h();
                    }
                } else if (lead < -16) {
                    if (next < limit - 1) {
                        int third = next + 1;
                        Preconditions2.decodeThreeBytes(lead, UnsafeAccessor.getByte(bytes, next), UnsafeAccessor.getByte(bytes, third), chars, count);
                        count++;
                        index = third + 1;
                    } else {
                        throw zzegl.h();
                    }
                } else if (next < limit - 2) {
                    int third = next + 1;
                    byte second = UnsafeAccessor.getByte(bytes, next);
                    int fourth = third + 1;
                    Preconditions2.decodeFourBytes(lead, second, UnsafeAccessor.getByte(bytes, third), UnsafeAccessor.getByte(bytes, fourth), chars, count);
                    // A four-byte sequence fills two chars, which is why count advances by 2 here.
                    count += 2;
                    index = fourth + 1;
                } else {
                    throw zzegl.h();
                }
            }
            return new String(chars, 0, count);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original object is rethrown as is.
        throw (T) thrown;
    }
}
