/*
 * Hands out ContentDispositionParser.INSTANCE on every get. Dagger's null check throws if that
 * static field is null, and the holder keeps one provider instance for reuse.
 */
package app.injection;

import app.media4.ContentDispositionParser;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContentDispositionParserProvider implements Provider {
  @Override
  public final Object get() {
    ContentDispositionParser parser = ContentDispositionParser.INSTANCE;
    Preconditions.checkNotNullFromProvides(parser);
    return parser;
  }

  public static final class ContentDispositionParserHolder {
    public static final ContentDispositionParserProvider INSTANCE = new ContentDispositionParserProvider();
  }
}
