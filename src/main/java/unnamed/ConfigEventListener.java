/*
 * For each event whose string map passes the router's shouldHandle check, queues a ReloadTask on
 * the router's executor; the event object itself is not read.
 */
package unnamed;

import java.util.Map;

public final class ConfigEventListener implements EventHandler<Object> {
  public final EventRouter target;

  public ConfigEventListener(EventRouter target) {
    this.target = target;
  }

  @Override
  public final void onEvent(Object object, Map<String, String> map) {
    if (!EventRouter.shouldHandle(target, map)) {
      return;
    }
    target.executor.execute(new ReloadTask(this));
  }
}
