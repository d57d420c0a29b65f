/*
 * Serializes one event record as protobuf field 9, a length-delimited nested message holding type,
 * name, count, start and end times, enabled flag, level, title and description. writeTo first sums
 * the encoded size of every subfield, writes that sum as a varint length prefix, then writes the
 * same subfields in the same order. String fields whose byte form is null are left out of both
 * passes.
 */
package unnamed;

public class SerializedEvent implements ProtoEvents.Writer {
    public final int type;
    public final String name;
    public final int count;
    public final long startTime;
    public final long endTime;
    public final boolean enabled;
    public final int level;
    public final String title;
    public final String description;

    public SerializedEvent(final ProtoEvents parent, int type, String name, int count, long startTime, long endTime, boolean enabled, int level, String title, String description) {
        this.type = type;
        this.name = name;
        this.count = count;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.level = level;
        this.title = title;
        this.description = description;
    }

    @Override
    public void writeTo(OutputWriter output) {
        int eventType = type;
        String eventName = name;  // nullable
        int eventCount = count;
        long eventStart = startTime;
        long eventEnd = endTime;
        boolean eventEnabled = enabled;
        int eventLevel = level;
        String eventTitle = title; // nullable
        String eventDescription = description; // nullable

        // toBytes may yield null; each null skips its field in the size pass and the write pass
        // alike, so both passes must use identical conditions or the prefix will not match the
        // bytes written.
        ByteArrayKey eventNameBytes = ProtoUtil.toBytes(eventName); // nullable
        ByteArrayKey eventDescriptionBytes = ProtoUtil.toBytes(eventDescription); // nullable
        ByteArrayKey eventTitleBytes = ProtoUtil.toBytes(eventTitle); // nullable

        // Field 9, length-delimited nested message
        output.writeTag(9, 2);
        int nestedSize = 0;
        nestedSize += OutputWriter.computeInt32Size(3, eventType);
        if (eventNameBytes!=null)
            nestedSize += OutputWriter.computeBytesSize(4, eventNameBytes);
        nestedSize += OutputWriter.computeUInt32Size(5, eventCount);
        nestedSize += OutputWriter.computeUInt64Size(6, eventStart);
        nestedSize += OutputWriter.computeUInt64Size(7, eventEnd);
        nestedSize += OutputWriter.computeBoolSize(10, eventEnabled);
        nestedSize += OutputWriter.computeUInt32Size(12, eventLevel);
        if (eventTitleBytes!=null)
            nestedSize += OutputWriter.computeBytesSize(13, eventTitleBytes);
        if (eventDescriptionBytes!=null)
            nestedSize += OutputWriter.computeBytesSize(14, eventDescriptionBytes);

        // The prefix counts only the nested fields, not the tag above; numeric and bool fields are
        // always written, even when zero or false.
        output.writeVarint32(nestedSize);
        output.writeInt32(3, eventType);
        if (eventNameBytes != null) {
            output.writeBytes(4, eventNameBytes);
        }
        output.writeUInt32(5, eventCount);
        output.writeUInt64(6, eventStart);
        output.writeUInt64(7, eventEnd);
        output.writeBool(10, eventEnabled);
        output.writeUInt32(12, eventLevel);

        if (eventTitleBytes != null) {
            output.writeBytes(13, eventTitleBytes);
        }
        if (eventDescriptionBytes != null) {
            output.writeBytes(14, eventDescriptionBytes);
        }
    }
}
