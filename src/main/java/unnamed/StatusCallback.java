/*
 * Completes a FutureSource task from the Status a PendingCall reports.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public final class StatusCallback implements PendingCall.StatusListener {
  public final PendingCall client;
  public final FutureSource taskSource;
  public final FutureUtils.Converter successMapper;
  public final FutureUtils.Strategy failureMapper;

  public StatusCallback(PendingCall client, FutureSource taskSource, FutureUtils.Converter settings, FutureUtils.Strategy strategy) {
    this.client = client;
    this.taskSource = taskSource;
    this.successMapper = settings;
    this.failureMapper = strategy;
  }

  @Override
  public final void onResult(Status status) {
    // On success it reads the result with a zero timeout and converts it through successMapper
    // before setting it. Otherwise the Status becomes an ApiException set on the task.
    if (status.isSuccess()) {
      CallResult result = this.client.await(0L, TimeUnit.MILLISECONDS);
      FutureSource awaitableTaskSource = this.taskSource;
      Object settings = this.successMapper.convert(result);
      awaitableTaskSource.task.setResult(settings);
    } else {
      FutureSource awaitableTaskSource = this.taskSource;
      ApiException exception = StatusExceptions.toApiException(status);
      awaitableTaskSource.task.setException(exception);
    }
  }
}
