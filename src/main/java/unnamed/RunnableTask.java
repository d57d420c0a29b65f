package unnamed;

/**
 * Wraps a {@link TaskAction} instance, runs it for each subscriber and
 * relays any thrown exception.
 */
public final class RunnableTask extends CompletableTask
{
  public final TaskAction runnable;

  public RunnableTask(TaskAction runnable)
  {
    this.runnable = runnable;
  }

  @Override
  public void subscribeObserver(CompletionObserver s)
  {
    DisposableHandle d = DisposableFactory.create();
    s.onSubscribe(d);

    try
    {
      runnable.run();
    } catch (Throwable ex)
    {
      RxErrors.throwIfFatal(ex);

      if (!((DisposableRef) d).isDisposed())
      {
        s.onError(ex);
      }
      return;
    }

    if (!((DisposableRef) d).isDisposed())
    {
      s.onComplete();
    }
  }
}
