/*
 * Emits a share request on the result relay of PublishDependencies. Unlike the actions that
 * capture a finished intent, this request's intent is produced later by a ShareLinkAction, built
 * from the export, the dependencies and the chosen package target.
 */
package publish;

import app.export2.PersistedExport;
import com.lorretor.document.dto.DocumentBaseProto;
import common.model.ShareIntentRequest;
import binding.ViewBinder;
import io.reactivex.functions.Action;
import io.reactivex.subjects.PublishSubject;
import share.ShareIntentProviderWithTracking;
import common.model.PackageTarget;

public final class ShareRunnable implements Action {
  public final PublishDependencies shareHandler;
  public final PersistedExport exportData;
  public final String designTitle;
  public final PackageTarget shareOptions;
  public ShareRunnable(
      PublishDependencies shareHandler,
      PersistedExport exportData,
      String designTitle,
      PackageTarget shareOptions) {
    this.shareHandler = shareHandler;
    this.exportData = exportData;
    this.designTitle = designTitle;
    this.shareOptions = shareOptions;
  }

  @Override
  public final void run() {
    // A PublishSubject delivers only to observers already subscribed, so an emission made before
    // anyone subscribes is lost.
    PublishSubject<ShareIntentProviderWithTracking> resultRelay = shareHandler.getResultRelay();
    ShareIntentRequest request = new ShareIntentRequest(exportData.getUris(), exportData
        .getType().getMimeType(), new ShareLinkAction(exportData, shareHandler, shareOptions));
    resultRelay.onNext(ViewBinder.bind(request, designTitle, DocumentBaseProto.Schema.WEB_2.getValue()));
  }
}
