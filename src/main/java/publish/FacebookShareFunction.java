/*
 * Turns a ready-made Intent into a share request. It wraps the intent with the export's URIs and
 * MIME type, binds it to the design title and a schema value, and publishes the result on the
 * router's share subject.
 */
package publish;

import android.content.Intent;

import app.export2.PersistedExport;
import binding.ViewBinder;
import com.lorretor.document.dto.DocumentBaseProto;
import common.model.ShareIntentRequest;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import share.ShareIntentProviderWithTracking;

public final class FacebookShareFunction implements Function1 {

  public final PublishRouter shareHandler;
  public final PersistedExport exportData;
  public final String designTitle;

  public FacebookShareFunction(
      PublishRouter shareHandler,
      PersistedExport exportData,
      String designTitle) {
    this.shareHandler = shareHandler;
    this.exportData = exportData;
    this.designTitle = designTitle;
  }

  @Override
  public final Object invoke(Object intent) {
    Intent intent2 = (Intent) intent;
    PublishSubject<ShareIntentProviderWithTracking> targetSubject = this.shareHandler.getShareSubject();
    ShareIntentRequest request = new ShareIntentRequest(exportData.getUris(), exportData
        .getType().getMimeType(), activity -> intent2);
    targetSubject.onNext(ViewBinder.bind(request, designTitle, DocumentBaseProto.Schema.WEB_2.getValue()));
    // Returns Unit because the Function1 contract needs a result; the real output is the subject
    // emission.
    return Unit.INSTANCE;
  }
}
