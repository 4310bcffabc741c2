/*
 * Runs one of two deferred jobs as a Callable, chosen by kind and using the stored target and
 * argument. Kind 0 asks a CancelStrokeInput's export holder for a result tied to the given
 * Activity. Any other kind calls serializer.e with a writer over an in-memory buffer and returns
 * that buffer's byte array.
 */
package localexport;

import androidx.appcompat.app.AppCompatActivity;

import io.sentry.e4_2;
import io.sentry.h5_2;
import io.sentry.z0_2;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.concurrent.Callable;

public final class DeferredCallable implements Callable {
  public final int kind;
  public final Object target;
  public final Object argument;

  public DeferredCallable(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public Object call() throws IOException {
    switch (kind) {
      case 0:
        CancelStrokeInput imageNoteTool = (CancelStrokeInput) target;
        AppCompatActivity appCompatActivity = (AppCompatActivity) argument;
        return imageNoteTool.exportHolder.forActivity(appCompatActivity);
      default:
        z0_2 serializer = (z0_2) target;
        e4_2 session = (e4_2) argument;
        // The writer uses h5_2.d as its charset argument. Both streams are closed when the block
        // ends, including when serializer.e throws an IOException, which then propagates out of
        // call.
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
             BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(byteArrayOutputStream, h5_2.d))) {
          serializer.e(session, writer);
          return byteArrayOutputStream.toByteArray();
        }
    }
  }
}
