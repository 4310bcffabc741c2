/*
 * Passes the LocalExportCancelled singleton to a ResultCallback's onResult whenever this deferred
 * action is run, with null as the second argument. It makes the same report that
 * LocalExportCancelRunnable makes through onResponse.
 */
package localexport;

import com.lorretor.crossplatform.publish.dto.LocalExportProto$LocalExportResponse;
import app.pipeline.ResultCallback;
import functions.DeferredAction;

public final class LocalExportCancelTask implements DeferredAction {
  public final ResultCallback presenter;

  public LocalExportCancelTask(ResultCallback localExportPresenter) {
    this.presenter = localExportPresenter;
  }

  @Override
  public final void run() {
    this.presenter.onResult(LocalExportProto$LocalExportResponse.LocalExportCancelled.INSTANCE, null);
  }
}
