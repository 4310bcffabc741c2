package threading;

import android.os.Handler;

/** Holds the one shared main-looper Handler, created on first need by its users. */
public final class MainHandlerHolder {
  public static volatile Handler handler;
}
