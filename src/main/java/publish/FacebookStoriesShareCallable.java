/*
 * Builds a stories-sharing Intent for the first media item of an export and attaches a content
 * link and an application ID as extras. It then emits the intent on the router's share subject,
 * wrapped in a ShareIntentRequest bound to the design title. The work lies in that emission; the
 * Unit it returns carries no data.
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
import kotlin.Unit;
import share.ShareIntentProviderWithTracking;

import java.util.concurrent.Callable;

public final class FacebookStoriesShareCallable implements Callable<Object> {

  public final PersistedExport exportData;
  public final PublishRouter shareHandler;
  public final String designTitle;
  public FacebookStoriesShareCallable(
      PublishRouter shareHandler,
      PersistedExport exportData,
      String designTitle) {
    this.exportData = exportData;
    this.shareHandler = shareHandler;
    this.designTitle = designTitle;
  }

  @Override
  public final Object call() {
    // Only the first media item is shared. An empty media list makes get(0) throw before anything
    // is emitted.
    Uri contentUri = exportData.getMedia().get(0).getContentUri();
    Intent intent = new Intent("com.facebook.stories.ADD_TO_STORY");
    BaseFileType fileType = exportData.getType();
    intent.setDataAndType(contentUri, fileType.getMimeType());
    // setFlags replaces any existing flags, leaving only the read-URI grant the receiving app
    // needs to open the content URI.
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    StringBuilder stringBuilder = new StringBuilder("https://share.example/?$canonical_url=");
    // Only the inner canonical URL is percent-encoded, because it is embedded as a query value.
    // The tracking parameters after it are appended raw so they stay separate query parameters.
    stringBuilder.append(Uri.encode("https://www.design.example/design/play?category=tACZCtLTC_A"))
        .append("&utm_medium=embeds&utm_source=facebook_stories&utm_campaign=design_share");
    intent.putExtra("content_url", stringBuilder.toString());
    intent.putExtra("com.facebook.platform.extra.APPLICATION_ID", "YOUR_FACEBOOK_APP_ID");
    PublishSubject<ShareIntentProviderWithTracking> targetSubject = this.shareHandler.getShareSubject();
    // The request carries every export URI, while the intent's data holds just the first one.
    ShareIntentRequest request = new ShareIntentRequest(exportData.getUris(), fileType.getMimeType(),
        activity -> intent);
    targetSubject.onNext(ViewBinder.bind(request, this.designTitle, DocumentBaseProto.Schema.WEB_2
        .getValue()));
    return Unit.INSTANCE;
  }
}
