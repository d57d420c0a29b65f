/*
 * Holds a message's default instance, info string and objects. The constructor decodes a flags
 * integer from the leading chars of the info string, and getSyntax and isProto2 read bits 0 and 1
 * of that integer.
 */
package unnamed;

public final class RawMessageInfo implements Message {
  public final ProtoMessageInfo defaultInstance;
  public final String info;
  public final int flags;
  public final Object[] objects;

  public RawMessageInfo(
      ProtoMessageInfo defaultInstance,
      String info,
      Object[] objects) {
    this.defaultInstance = defaultInstance;
    this.info = info;
    this.objects = objects;

    int position = 0;

    // Decode the flags, stored in 13-bit chunks across chars of the info string
    int value = info.charAt(position++);
    // A first char below 0xD800 is the whole value. For example, char 3 gives flags 3, so
    // getSyntax returns 1 and isProto2 returns true. Otherwise each char takes its low 13 bits,
    // shifted 13 further per char, until a char below 0xD800 ends the value.
    if (value < 0xD800) {
      flags = value;
    } else {
      int result = value & 0x1FFF;
      int n = 13;
      while ((value = info.charAt(position++)) >= 0xD800) {
        result |= (value & 0x1FFF) << n;
        n += 13;
      }
      flags = result | (value << n);
    }
  }

  @Override
  public final ProtoMessageInfo getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public final int getSyntax() {
    return (flags & 0x1) == 0x1 ? 1 :
        2;
  }

  @Override
  public final boolean isProto2() {
    return  (flags & 0x2) == 0x2;
  }
}
