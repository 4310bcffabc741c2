/*
 * Cancels the wrapped LocalExportHandler through its cancel method each time this deferred action
 * is run.
 */
package localexport;

import app.providers.LocalExportHandler;
import functions.DeferredAction;

public final class ActionRunnable implements DeferredAction {
  public final LocalExportHandler manager;

  public ActionRunnable(LocalExportHandler localExportManager) {
    this.manager = localExportManager;
  }

  @Override
  public final void run() {
    this.manager.cancel();
  }
}
