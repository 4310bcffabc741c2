/*
 * Applies one wake-lock request to the plugin's activity window when called, setting or clearing
 * FLAG_KEEP_SCREEN_ON, and reports success.
 */
package com.lorretor.crossplatform.common.plugin;

import android.view.WindowManager;

import com.lorretor.crossplatform.dto.WakeLockProto;

import java.util.concurrent.Callable;

public final class ToggleWakeLockCallable implements Callable<WakeLockProto.ToggleWakeLockResponse> {
  public final WakeLockProto.ToggleWakeLockRequest request;

  public final WakeLockService plugin;

  public ToggleWakeLockCallable(WakeLockProto.ToggleWakeLockRequest request, WakeLockService plugin) {
    this.request = request;
    this.plugin = plugin;
  }

  @Override
  public WakeLockProto.ToggleWakeLockResponse call() {
    // True sets the flag so the screen stays on while this window is visible; false clears it,
    // which does nothing if it was not set.
    if (request.getShouldEnableWakeLock()) {
      plugin.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      plugin.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    return WakeLockProto.ToggleWakeLockResponse.ToggleWakeLockSuccess.INSTANCE;
  }
}
