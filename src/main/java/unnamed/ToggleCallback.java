/*
 * Future callback that marks the owner's session source active when the future succeeds and
 * inactive when it fails.
 */
package unnamed;

public final class ToggleCallback implements FutureCallback<Void> {
  public final AdRequestPipeline owner;

  public ToggleCallback(AdRequestPipeline owner) {
    this.owner = owner;
  }

  @Override
  public final void onFailure(Throwable error) {
    owner.sessionSource.setActive(false);
  }

  @Override
  public final void onSuccess(Void result) {

    owner.sessionSource.setActive(true);
  }
}
