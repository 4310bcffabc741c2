/*
 * Supplies the Bitmap.CompressFormat.PNG constant on each get; the raw Provider type gives callers
 * an Object to cast, and the holder keeps one shared provider.
 */
package app.injection;

import android.graphics.Bitmap;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PngCompressFormatProvider implements Provider {
  @Override
  public final Object get() {
    Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
    Preconditions.checkNotNullFromProvides(format);
    return format;
  }

  public static final class PngCompressFormatHolder {
    public static final PngCompressFormatProvider INSTANCE = new PngCompressFormatProvider();
  }
}
