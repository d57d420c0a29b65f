package unnamed;

import android.content.Context;

import java.io.File;

// Holds the log sink for the current session's user log. Without a session, or when custom log
// collection is switched off, a sink that discards everything is used instead.
public class UserLogFile {
    public static final NoOpLogSink NO_OP = new NoOpLogSink();

    public final Context context;
    public final DirectoryProvider directoryProvider;
    public LogSink logSink;

    public UserLogFile(Context context, DirectoryProvider directoryProvider) {
        this.context = context;
        this.directoryProvider = directoryProvider;
        this.logSink = NO_OP;
        openLogFile(null);
    }

    public final void openLogFile(String sessionId) {
        // The previous sink is closed before it is replaced, so the old session's file is not left
        // open.
        logSink.close();
        logSink = NO_OP;
        if (sessionId == null) {
            return;
        }
        // True is passed as the default, so logs are collected unless the flag resolves to false.
        if (!FeatureFlags3.getBooleanResource(context, "com.crashlytics.CollectCustomLogs", true)) {
            return;
        }

        // For example, session "abc" gives the file name crashlytics-userlog-abc.temp.
        String logFixedName = StringUtils.concat("crashlytics-userlog-", sessionId, ".temp");
        // directoryProvider must be an AppPaths.LogDirectoryProvider, or this cast throws
        // ClassCastException.
        File logFile = new File(((AppPaths.LogDirectoryProvider) directoryProvider).getLogDirectory(), logFixedName);
        logSink = new FileLogSink(logFile, 65536);
    }

    /** Provides a log directory path. */
    public interface DirectoryProvider {
    }

    public static final class NoOpLogSink implements LogSink {

        @Override
        public void close() {
        }

        @Override
        public String getContents() {
            return null;
        }

        @Override
        public byte[] getBytes() {
            return null;
        }

        @Override
        public void reset() {
        }

        @Override
        public void write(long ts, String log) {
        }
    }
}
