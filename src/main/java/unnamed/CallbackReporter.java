package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A reporter which keeps pending reports and delivers them one at a time.
 * <p/>
 * When the send loop ends with reports still pending, a retry is scheduled with an exponentially growing delay.
 */
public abstract class CallbackReporter<ReportInfo extends ReportEntry>
{
	/**
	 * Durable store of pending reports.
	 */
	public final FileStore<List<ReportInfo>> store;

	/**
	 * Base delay for retry.
	 */
	public static long baseDelay = 10 * 1000;

	/**
	 * Delay for exponential retry.
	 */
	public long delay;

	/**
	 * Index of current report being sent.
	 * Any negative value indicates the send loop has ended.
	 */
	public int sendIndex;

	/**
	 * Sends a single report.
	 */
	public abstract void sendReport(final ReportInfo reportInfo);

	/**
	 * Receive event from network state broadcast.
	 * Start delivery of pending reports when connected.
	 */
	public final EventSubscriber<NetworkStateEvent> networkListener = new EventSubscriber()
	{
		@Override
		public final void onEvent(final BaseEvent event)
		{
			final NetworkStateEvent networkEvent = (NetworkStateEvent)event;
			if(networkEvent.connected)
				flush(CallbackReporter.this);
		}
	};

	/**
	 * Flushes pending reports when the retry timer has elapsed.
	 */
	public final Runnable flushTask = new Task()
	{
		@Override
		public final void safeRun()
		{
			flush(CallbackReporter.this);
		}
	};

	/**
	 * Sending on/off switch; when true, sending is paused.
	 */
	public boolean paused;

	/**
	 * Pending list of reports to send.
	 */
	public final List<ReportInfo> reports = new ArrayList<ReportInfo>();

	/**
	 * Constructor.
	 */
	public CallbackReporter()
	{
		// Subscription happens before the store and state are set, so a connectivity event could
		// reach flush while delay and sendIndex are still zero.
		EventDispatcher.getInstance().subscribe("com.flurry.android.sdk.NetworkStateEvent", networkListener);
		// Construction always casts this to PulseCallbackReporter, so any other subclass fails
		// here with a ClassCastException.
		final PulseCallbackReporter pulseReporter = (PulseCallbackReporter)this;
		final Context context = AppCore.instance.context;
		store = new FileStore<List<ReportInfo>>(context.getFileStreamPath(".yflurryanpulsecallbackreporter"), ".yflurryanpulsecallbackreporter", 2,
				new ReportSerializer(pulseReporter));
		delay = baseDelay;
		sendIndex = -1;
		// Recover persisted batches, queue their unsent reports, then start sending.
		AppCore.instance.handler.post(new Task()
		{
			@Override
			public final void safeRun()
			{
				final List<ReportInfo> list = reports;
				// Locks the same object as flush and sendNext, so recovered reports are not
				// appended while a send loop walks the list.
				synchronized((PulseCallbackReporter)CallbackReporter.this)
				{
					ReportManager.getInstance();
					if(ReportManager.persistence == null)
						ReportManager.initPersistence();
					final List<ReportBatch> batches = ReportManager.persistence.readBatches();
					if(batches != null && batches.size() != 0)
					{
						for(ReportBatch batch : batches)
							ReportManager.getInstance().add(batch);
						ReportManager.getInstance();
						for(ReportBatch batch : ReportManager.getPending())
							for(Report report : batch.getReports())
								if(!report.sent)
								{
									final String ownerKey = report.owner.key;
									list.add((ReportInfo)report);
								}
					}
				}
				flush(CallbackReporter.this);
			}
		});
	}

	/**
	 * Send pending reports, if any.
	 */
	public static void flush(final CallbackReporter reporter)
	{
		synchronized(reporter)
		{
			// Only one send loop at a time: a non-negative sendIndex means a loop is already
			// running, so a second network event is ignored.
			if(!reporter.paused && reporter.sendIndex < 0)
			{
				reporter.removeExpired();
				if(reporter.reports.isEmpty())
				{
					// An empty queue resets the backoff so the next failure starts again from the
					// base delay.
					reporter.delay = baseDelay;
					reporter.sendIndex = -1;
					return;
				}
				// Setting sendIndex before posting marks the loop as started, which blocks other
				// flushes until scheduleRetry sets it back to -1.
				reporter.sendIndex = 0;
				AppCore.instance.handler.post(new SendNextTask(reporter));
			}
		}
	}

	/**
	 * Send the next report, or wait for retry.
	 */
	public static void sendNext(final CallbackReporter reporter)
	{
		synchronized(reporter)
		{
			ThreadUtil.checkMainThread();
			ReportEntry reportInfo;
			if(NetworkStateReceiver.getInstance().isConnected)
			{
				// Skips entries already reported; running past the end yields null, which ends the
				// loop.
				do
				{
					if(reporter.sendIndex >= reporter.reports.size())
					{
						reportInfo = null;
						break;
					}
					reportInfo = (ReportEntry)reporter.reports.get(reporter.sendIndex++);
				}
				while(reportInfo.reported);
			}
			else
				reportInfo = null;

			// Both disconnection and an exhausted list end the loop through scheduleRetry.
			if(reportInfo == null)
				reporter.scheduleRetry();
			else
				reporter.sendReport(reportInfo);
		}
	}

	/**
	 * Remove reported, exhausted and expired reports.
	 */
	public final synchronized void removeExpired()
	{
		for(final Iterator<ReportInfo> iterator = reports.iterator(); iterator.hasNext();)
		{
			final ReportEntry reportInfo = iterator.next();
			if(reportInfo.reported)
				iterator.remove();
			else if(reportInfo.attempts > reportInfo.maxAttempts)
				iterator.remove();
			else if(System.currentTimeMillis() > reportInfo.expiryTime && reportInfo.attempts > 0)
				iterator.remove();
		}
	}

	/**
	 * Successful send.
	 * @param reportInfo -- Report information
	 */
	public final synchronized void markReported(final ReportInfo reportInfo)
	{
		// Delivery continues on a later handler pass, not in this call.
		reportInfo.reported = true;
		AppCore.instance.handler.post(new Task()
		{
			@Override
			public final void safeRun()
			{
				sendNext(CallbackReporter.this);
			}
		});
	}

	/**
	 * End of the send loop.
	 * Schedule timer for next retry while reports remain.
	 */
	public final synchronized void scheduleRetry()
	{
		removeExpired();
		synchronized((PulseCallbackReporter)this)
		{
			ReportManager.getInstance().flush();
		}
		if(paused)
			delay = baseDelay;
		else
		{
			if(reports.isEmpty())
				delay = baseDelay;
			else
			{
				// The delay doubles before the first wait, so with the 10 second base the retries
				// wait 20 s, 40 s, 80 s and so on without a ceiling.
				delay <<= 1;
				AppCore.instance.postDelayed(flushTask, delay);
			}
		}
		// Reopens flush to new loops, whether or not a retry was scheduled.
		sendIndex = -1;
	}
}
