/*
 * Message contract for field info, schema, serialized bytes and size, unknown fields, and the
 * output encoder.
 */
package unnamed;

import com.google.protobuf.ByteString;

import com.google.android.gms.internal.ads.zzefl;

public interface ProtoMessageInfo extends ProtoMessageBase {
  ProtoBuilder getFieldInfo();

  ProtoBuilder getSchema();

  byte[] getBytes();

  int getSerializedSize();

  ByteString getUnknownFields();

  void setEncoder(zzefl output);
}
