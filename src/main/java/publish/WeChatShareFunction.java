/*
 * Ignores its Unit argument and reports a share to the session's target subject. It builds
 * DesignSharedInfo from the export's media count, the title, the schema value and the MIME type,
 * and pairs it with a fixed component name.
 */
package publish;

import android.content.ComponentName;

import app.export2.PersistedExport;
import com.lorretor.analytics.share.DesignSharedInfo;
import com.lorretor.document.dto.DocumentBaseProto;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import share.DesignSharedInfoWithPackageName;

public final class WeChatShareFunction implements Function1 {

  public final PublishTargetService shareSession;
  public final String designTitle;
  public final PersistedExport exportData;

  public WeChatShareFunction(PublishTargetService shareSession, String designTitle, PersistedExport exportData) {
    this.shareSession = shareSession;
    this.designTitle = designTitle;
    this.exportData = exportData;
  }

  @Override
  public final Object invoke(Object unit) {
    // The cast only checks that the argument is a Unit; its value is not used afterwards.
    Unit unit2 = (Unit) unit;
    PublishSubject<DesignSharedInfoWithPackageName> targetSubject = shareSession.getTargetSubject();
    String value = DocumentBaseProto.Schema.WEB_2.getValue();
    String mimeType = exportData.getType().getMimeType();
    // The first argument is the number of exported files, for example 3 for a three-item export.
    // The remaining slots get the fixed values shown.
    DesignSharedInfo designSharedInfo = new DesignSharedInfo(exportData.getMedia().size(), "-1", designTitle, value, null,
        mimeType);
    // unflattenFromString splits at the slash and expands a class name that starts with a dot by
    // prefixing the package. Here that gives the package before the slash plus ".opensdk".
    ComponentName wechatComponent = ComponentName.unflattenFromString("com.tencent.mm/.opensdk");
    targetSubject.onNext(new DesignSharedInfoWithPackageName(designSharedInfo, wechatComponent));
    return Unit.INSTANCE;
  }
}
