/*
 * Runnable that, when run, calls the held ad view's sendEvent with the name
 * "AFMA_updateActiveView" and the JSON object it was built with.
 */
package unnamed;

import org.json.JSONObject;

public final class ActiveViewUpdater implements Runnable {
  public final AdView screen;
  public final JSONObject data;

  public ActiveViewUpdater(AdView screen, JSONObject data) {
    this.screen = screen;
    this.data = data;
  }

  @Override // java.lang.Runnable
  public final void run() {
    this.screen.sendEvent("AFMA_updateActiveView", this.data);
  }
}
