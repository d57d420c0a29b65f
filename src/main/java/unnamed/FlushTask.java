package unnamed;

/**
 * Flushes pending reports.
 */
public final class FlushTask extends Task
{
	/**
	 * Reporter to flush.
	 */
	public final CallbackReporter reporter;

	/**
	 * Constructor.
	 * @param reporter -- Callback reporter to flush on run
	 */
	public FlushTask(final CallbackReporter reporter)
	{
		this.reporter = reporter;
	}

	/**
	* Task override.
	*/
	@Override
	public final void safeRun()
	{
		// Does nothing while the reporter is paused or a send loop is already running.
		CallbackReporter.flush(reporter);
	}
}
