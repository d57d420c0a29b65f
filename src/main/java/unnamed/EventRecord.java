/*
 * Protocol buffer lite message with a string name as field 1 and an int64 timestamp as field 2.
 * The base class drives parsing, merging, building and parser lookup through dynamicMethod, chosen
 * by the operation's ordinal. An empty name or zero timestamp counts as unset, so it is neither
 * counted in the size nor written.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Protocol buffer message holding a name and a timestamp.
 */
public final class EventRecord extends LiteMessage<EventRecord, EventRecord.Builder> implements MessageLike
{
	static
	{
		final EventRecord eventRecord = new EventRecord();
		DEFAULT_INSTANCE = eventRecord;
		// The one shared default instance is frozen so it can be returned freely as the prototype.
		eventRecord.makeImmutable();
	}

	/**
	 * Default instance of prototypical event record.
	 */
	public static final EventRecord DEFAULT_INSTANCE;

	/**
	 * Parser for event record.
	 */
	public static volatile MessageType<EventRecord> parser;

	/**
	 * Event name, field 1.
	 */
	public String name = "";

	/**
	 * Event time stamp, field 2.
	 */
	public long timestamp;

	/**
	 * Set the event name.
	 */
	public static void setName(final EventRecord eventRecord, final String name)
	{
		// `throw null` raises a NullPointerException, so a null name is rejected and the record
		// keeps its old name.
		if(name == null)
			throw null;
		else
		{
			eventRecord.name = name;
			return;
		}
	}

	@Override
	public final Object dynamicMethod(final LiteMessage.Operation methodToInvoke, final Object arg0, final Object arg1)
	{
		switch(methodToInvoke.ordinal())
		{
			case 0:
				return DEFAULT_INSTANCE;
			case 1:
			{
				final LiteMessage.FieldVisitor visitor = (LiteMessage.FieldVisitor)arg0;
				final EventRecord other = (EventRecord)arg1;
				// Presence is "non-empty" or "non-zero", so default values count as unset when the
				// visitor merges other into this.
				name = visitor.visitString(!name.isEmpty(), name, !other.name.isEmpty(), other.name);
				timestamp = visitor.visitLong(timestamp != 0L, timestamp, other.timestamp != 0L, other.timestamp);
				final LiteMessage.MergeVisitor mergeVisitor = LiteMessage.MergeVisitor.INSTANCE;
				return this;
			}
			case 2:
			{
				final CodedInputStream input = (CodedInputStream)arg0;
				final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
				boolean done = false;
				while(!done)
					try
					{
						// A tag is the field number shifted left 3, OR the wire type: 10 = 1<<3|2
						// (field 1, length-delimited) and 16 = 2<<3|0 (field 2, varint). A tag of
						// 0 means end of input.
						final int tag = input.readTag();
						switch(tag)
						{
							case 0:
								done = true;
								break;
							case 10:
								name = input.readString();
								break;
							case 16:
								timestamp = input.readInt64();
								break;
							default:
								// Unknown fields are skipped; parsing stops when skipField returns
								// false.
								if(!input.skipField(tag))
									done = true;
						}
					}
					catch(InvalidProtocolBufferException e)
					{
						// Parse failures leave this method as unchecked RuntimeExceptions wrapping
						// an InvalidProtocolBufferException.
						throw new RuntimeException(e);
					}
					catch(IOException e)
					{
						throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
					}
				return DEFAULT_INSTANCE;
			}
			case 3:
				return null;
			case 4:
				return new EventRecord();
			case 5:
				return new Builder();
			case 6:
				return DEFAULT_INSTANCE;
			case 7:
				// The parser is created lazily through double-checked locking on the volatile
				// field, so concurrent callers share one instance.
				if(parser == null)
					synchronized(EventRecord.class)
					{
						if(parser == null)
							parser = new LiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
					}
				return parser;
		}
		throw new UnsupportedOperationException();
	}

	@Override
	public int getSerializedSize()
	{
		final int size = memoizedSize;
		// A memoized size of -1 means not yet computed; otherwise the cached value is reused.
		if(size != -1)
			return size;
		int serializedSize = 0;
		// For example, name "ab" costs 4 bytes: 1 tag byte, 1 length byte and 2 data bytes.
		if(!name.isEmpty())
			serializedSize = CodedOutputStream.computeStringSize(1, name) + 0;
		final long timestamp = this.timestamp;
		if(timestamp != 0L)
			serializedSize += CodedOutputStream.computeInt64Size(2, timestamp);
		return memoizedSize = serializedSize;
	}

	@Override
	public void writeTo(final CodedOutputStream output) throws IOException
	{
		// Fields are written in the same order and under the same skip rules as getSerializedSize.
		if(!name.isEmpty())
			output.writeString(1, name);
		final long timestamp = this.timestamp;
		if(timestamp != 0L)
			output.writeInt64(2, timestamp);
	}

	/**
	 * Builder for event record.
	 */
	public static final class Builder extends LiteMessage.Builder<EventRecord, Builder> implements MessageLike
	{
		/**
		 * Constructor.
		 */
		public Builder()
		{
			super(EventRecord.DEFAULT_INSTANCE);
		}
	}
}
