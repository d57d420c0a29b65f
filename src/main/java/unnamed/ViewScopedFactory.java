package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class ViewScopedFactory implements Producer<ScopedView> {
  public final ListeningExecutor scheduler;
  public final Context context;
  public final SlotProvider slotProvider;
  public final View container;

  public ViewScopedFactory(
      ListeningExecutor scheduler,
      Context context,
      SlotProvider slotProvider,
      ViewGroup container) {
    this.scheduler = scheduler;
    this.context = context;
    this.slotProvider = slotProvider;
    this.container = container;
  }

  @Override
  public final ListenableFuture<ScopedView> get() {
    // Each get schedules a new ViewScopedCallable on scheduler, and the ScopedView arrives through
    // the returned ListenableFuture rather than being built here.
    return scheduler.submit(new ViewScopedCallable(this));
  }
}
