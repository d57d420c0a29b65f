/*
 * Value type for a log event carrying one content string, with equality and hashing based on that
 * string. Its Builder refuses to build without content.
 */
package unnamed;

public final class LogEntry extends ReportModel.Session.Event.Log
{
    public final String content;
    
    public LogEntry(String arg1, LogEntryMarker marker)
    {
        // The marker argument is ignored; only content is kept.
        content = arg1;
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (o instanceof ReportModel.Session.Event.Log)
        {
            LogEntry that = (LogEntry) o;
            return content.equals(that.content);
        }
        return false;
    }
    
    @Override
    public int hashCode()
    {
        int h = 1;
        h *= 1000003;
        // The result is 1000003 XOR the content's hash code.
        h ^= content.hashCode();
        return h;
    }
    
    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("Log{");
        builder.append("content=");
        builder.append(content);
        builder.append("}");
        return builder.toString();
    }
    
    public static final class Builder extends ReportModel.Session.Event.Log.Builder
    {
        public String content;
        
        @Override
        public ReportModel.Session.Event.Log build()
        {
            // Missing property names are collected so the exception can list them all at once.
            // Here, content is the only property checked.
            String missing = "";
            if (this.content == null)
            {
                missing += " content";
            }
            if (!missing.isEmpty())
            {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new LogEntry(this.content, null);
        }
        
    }
    
}
