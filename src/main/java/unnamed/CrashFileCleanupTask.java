/*
 * Gathers stored crash reports, both Java session files and native report directories, and then
 * either sends or discards them, depending on collectionEnabled. When it is true, it completes the
 * explicit-approval signal and composes a DeferredPromiser onto the report task using the worker
 * executor. When it is false, it deletes files matching SESSION_FILE_FILTER, removes every
 * gathered report, clears the report store and completes unsentReportsHandled with null.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public class CrashFileCleanupTask implements Callable
{
    public final CrashController.ReportTask wrapper;
    public final Boolean collectionEnabled;
    
    public CrashFileCleanupTask(CrashController.ReportTask wrapper, Boolean collectionEnabled)
    {
        this.wrapper = wrapper;
        this.collectionEnabled = collectionEnabled;
    }
    
    @Override
    public Object call()
    {
        CrashController.ReportTask crashes = wrapper;
        CrashStorage storage = crashes.parent.storage;
        
        File[] javaReportFiles = ((CrashController.FileSource) storage.source).parent.listSessionFiles();
        File[] ndkReportFiles = ((CrashController.FileSource) storage.source).parent.getNativeReportsDir().listFiles();
        // listFiles returns null when the directory is missing or unreadable, and the empty array
        // lets the loop below run zero times.
        if (ndkReportFiles == null)
        {
            ndkReportFiles = new File[0];
        }
        
        final List<CrashReport> storedReports = new LinkedList<>();
        
        if (javaReportFiles != null)
        {
            for (File rf : javaReportFiles)
            {
                rf.getPath();
                storedReports.add(new JavaCrashReport(rf, Collections.<String, String>emptyMap()));
            }
        }
        for (File rf : ndkReportFiles)
        {
            storedReports.add(new NativeReportDirectory(rf));
        }
        
        final boolean hasReportsToSend = !storedReports.isEmpty();
        
        final TaskResult toReturn;
        // Unboxing collectionEnabled throws NullPointerException when the flag is null.
        if (collectionEnabled)
        {
            final DataCollectionStatus status =
                    crashes.parent.dataCollection;
            
            if (status == null)
                throw null;
            if (!collectionEnabled)
                throw new IllegalStateException("An invalid data collection token was used.");
            
            status.explicitApproval
                    .complete(null);
            
            final ExecutorService executor = crashes.parent.worker.executor;
            // The DeferredPromiser gets this task, the gathered reports, the flag and the
            // executor. The chained result, not the sending itself, is what call returns.
            toReturn = crashes.task.thenCompose(executor, new DeferredPromiser(this, storedReports, collectionEnabled, executor));
        }
        else
        {
            // The discard path deletes session files first, then each gathered report, then the
            // report store, and only then signals that unsent reports were handled.
            final File[] toDelete = crashes.parent.listFilesMatching(CrashController.SESSION_FILE_FILTER);
            for (File file : toDelete)
            {
                file.delete();
            }
            final String eventSessionId = null;
            if (crashes.parent.storage == null)
                throw null;
            for (CrashReport report : storedReports)
            {
                report.remove();
            }
            crashes.parent.reportStore.files.deleteAll();
            crashes.parent.unsentReportsHandled.complete(eventSessionId);
            // The discard path yields an already completed result holding null.
            toReturn = AsyncResults.forValue(null);
        }
        
        return toReturn;
    }
}
