/*
 * Reports the LocalExportCancelled singleton to a LocalExportCallback's onResponse whenever this
 * deferred action is run, passing null as the second argument.
 */
package localexport;

import com.lorretor.crossplatform.publish.dto.LocalExportProto$LocalExportResponse;
import app.publish.trace.LocalExportCallback;
import functions.DeferredAction;

public final class LocalExportCancelRunnable implements DeferredAction {
  public final LocalExportCallback presenter;

  public LocalExportCancelRunnable(LocalExportCallback localExportPresenter) {
    this.presenter = localExportPresenter;
  }

  @Override
  public final void run() {
    // Every run delivers the same shared instance, so the callback cannot tell repeated runs apart
    // by the response object.
    this.presenter.onResponse(LocalExportProto$LocalExportResponse.LocalExportCancelled.INSTANCE, null);
  }
}
