/*
 * When run, reads the export's URIs and MIME type into a share intent request, binds it with the
 * design title and the WEB_2 schema value, and emits the result on the store's share subject, so
 * the work reaches subscribers of that subject rather than the caller.
 */
package publish;

import localexport.ActionDispatchFunction;

import app.export2.PersistedExport;
import binding.ViewBinder;
import com.lorretor.document.dto.DocumentBaseProto;
import common.model.ShareIntentRequest;
import events.EventSubject;
import reactive.DeferredAction;
import share.ShareIntentProviderWithTracking;

/**
 * Publishes a tracked share request whose action is ActionDispatchFunction in mode 1, holding the
 * export and the handler.
 */
public final class ShareTargetRunnable implements DeferredAction {
  public final ScreenStore shareHandler;
  public final PersistedExport exportData;
  public final String designTitle;

  public ShareTargetRunnable(
      ScreenStore shareHandler,
      PersistedExport exportData,
      String designTitle) {
    this.shareHandler = shareHandler;
    this.exportData = exportData;
    this.designTitle = designTitle;
  }

  @Override
  public final void run() {
    ScreenStore shareHandler = this.shareHandler;
    EventSubject<ShareIntentProviderWithTracking> targetSubject = shareHandler.shareSubject;
    PersistedExport exportData = this.exportData;
    ShareIntentRequest request = new ShareIntentRequest(exportData.getUris(), exportData
        .type.getMimeType(), new ActionDispatchFunction(1, exportData, shareHandler));
    // The schema value is read on every run and passed to ViewBinder.bind as its third argument,
    // after the design title.
    String value = DocumentBaseProto.Schema.WEB_2.getValue();
    // run() returns nothing; its only output is this onNext call.
    targetSubject.onNext(ViewBinder.bind(request, designTitle, value));
  }
}
