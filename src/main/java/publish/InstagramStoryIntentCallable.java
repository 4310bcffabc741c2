/*
 * Returns an Intent, without starting it, that adds the export's first media item to a story,
 * typed with the export's MIME type.
 */
package publish;

import android.content.Intent;
import android.net.Uri;

import app.export2.PersistedExport;
import com.lorretor.export.persistance.PersistedMedia;

import java.util.concurrent.Callable;


public final class InstagramStoryIntentCallable implements Callable<Object> {

  public final PersistedExport exportData;

  public InstagramStoryIntentCallable(PersistedExport exportData) {
    this.exportData = exportData;
  }

  @Override
  public final Object call() {
    // An empty media list makes get(0) throw here.
    Uri data = exportData.getMedia().get(0).getContentUri();
    Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
    intent.setDataAndType(data, exportData.getType().getMimeType());
    // Grants read access to the content URI and replaces any other flags on the intent.
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    return intent;
  }
}
