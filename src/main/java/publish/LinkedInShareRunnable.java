/*
 * Builds a SEND intent aimed at the package named by ShareTarget.LinkedIn, carrying the export's
 * first media item. It then publishes the intent on the router's share subject as a
 * ShareIntentRequest bound to the design title.
 */
package publish;

import android.content.Intent;
import android.net.Uri;

import app.export2.PersistedExport;
import app.media4.BaseFileType;
import binding.ViewBinder;
import com.lorretor.document.dto.DocumentBaseProto;
import com.lorretor.export.persistance.PersistedMedia;
import common.model.ShareIntentRequest;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.functions.Action;
import share.ShareIntentProviderWithTracking;

public final class LinkedInShareRunnable implements Action {
  public final PersistedExport exportData;
  public final PublishRouter shareHandler;
  public final String designTitle;
  public LinkedInShareRunnable(
      PublishRouter shareHandler,
      PersistedExport exportData,
      String designTitle) {
    this.exportData = exportData;
    this.shareHandler = shareHandler;
    this.designTitle = designTitle;
  }

  @Override
  public final void run() {
    Intent intent = new Intent("android.intent.action.SEND");
    // setPackage limits intent resolution to activities in that one package.
    intent.setPackage(ShareTarget.LinkedIn.instance.getEndpoint().getPackageName());
    intent.putExtra("com.linkedin.platform.extra.APPLICATION_ID", "YOUR_LINKEDIN_APP_ID");
    intent.putExtra("com.linkedin.platform.extra.LINK_ORIGIN", "DEEPLINK_APP");
    // Only the first media item is attached, and an empty media list throws here before any
    // emission.
    Uri contentUri = exportData.getMedia().get(0).getContentUri();
    BaseFileType fileType = exportData.getType();
    intent.setDataAndType(contentUri, fileType.getMimeType());
    // ACTION_SEND receivers read the file from EXTRA_STREAM, so the URI is supplied there as well
    // as in the intent data.
    intent.putExtra("android.intent.extra.STREAM", contentUri);
    // setFlags replaces all earlier flags, leaving only the read grant on the content URI.
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    PublishSubject<ShareIntentProviderWithTracking> targetSubject = this.shareHandler.getShareSubject();
    ShareIntentRequest request = new ShareIntentRequest(exportData.getUris(), fileType.getMimeType(),
        activity -> intent);
    targetSubject.onNext(ViewBinder.bind(request, this.designTitle, DocumentBaseProto.Schema.WEB_2.getValue()));
  }
}
