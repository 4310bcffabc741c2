/*
 * Reports a cancelled local export: when run, it passes the shared LocalExportCancelled instance
 * to the callback, with null as the second argument.
 */
package app.export4;

import com.lorretor.crossplatform.publish.dto.LocalExportProto$LocalExportResponse;

import app.pipeline.ResultCallback;
import lt.DeferredAction;

public final class ExportCancelRunnable implements DeferredAction {

  public final ResultCallback callback;

  public ExportCancelRunnable(ResultCallback callback) {
    this.callback = callback;
  }

    @Override
  public final void run() {
    LocalExportProto$LocalExportResponse.LocalExportCancelled cancelled =
        LocalExportProto$LocalExportResponse.LocalExportCancelled.INSTANCE;
    callback.onResult(cancelled, null);
  }
}
