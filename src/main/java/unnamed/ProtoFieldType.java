/*
 * Protobuf field kinds, each with the default value of its type. ENUM and MESSAGE have null.
 */
package unnamed;

import com.google.protobuf.ByteString;

public enum ProtoFieldType {
  INT(0),
  LONG(0L),
  FLOAT(Float.valueOf(0.0f)),
  DOUBLE(Double.valueOf(0.0d)),
  BOOLEAN(false),
  STRING(""),
  BYTE_STRING(ByteString.EMPTY),
  ENUM(null),
  MESSAGE(null);

  public final Object defaultValue;

  private ProtoFieldType(Object defaultValue) {
    this.defaultValue = defaultValue;
  }
}
