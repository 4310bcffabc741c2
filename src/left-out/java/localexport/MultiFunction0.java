/*
 * Defers one of six computations until invoke runs, chosen by kind. Kind 0 builds a VideoExporter
 * through an ExportProvider, and kind 4 reports whether any decoder in an AudioMixPipeline's plan
 * is active. The other kinds pass the target to Braze library calls.
 */
package localexport;

import android.webkit.WebView;

import app.audio.AudioDecoder;
import app.audio.AudioMixPipeline;
import com.braze.Braze;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView$messageWebView$6;
import export.VideoExporter;
import exportproviders.ExportProvider;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

public final class MultiFunction0 implements Function0 {
  public final int kind;
  public final Object target;

  public MultiFunction0(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public Object invoke() {
    switch (this.kind) {
      case 0:
        return (VideoExporter) ((ExportProvider) this.target).get();
      case 1:
        return com.braze.storage.c0_2.b((d1.g_2.a_2) this.target);
      case 2:
        return Braze.m((String) this.target);
      case 3:
        return com.braze.managers.j.a((ArrayList) this.target);
      case 4: {
        Iterable inputStreams = ((AudioMixPipeline) this.target).plan.decoders;
        // The starting capacity comes from q_2.k with 10. Every decoder's isActive result is
        // collected before any is checked, so all decoders are queried even when the first one is
        // active.
        ArrayList arrayList = new ArrayList(kotlin.collections.q_2.k(inputStreams, 10));

        Iterator it = inputStreams.iterator();
        while (it.hasNext()) {
          arrayList.add(Boolean.valueOf(((AudioDecoder) it.next()).isActive()));
        }

        // With no decoders the answer is false. For example, flags [false, true] give true and
        // [false, false] give false.
        if (arrayList.isEmpty()) {
          return false;
        }

        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
          if ((Boolean) it2.next()) {
            return true;
          }
        }

        return false;
      }
      default:
        return InAppMessageHtmlBaseView$messageWebView$6.c((WebView.HitTestResult) this.target);
    }
  }
}
