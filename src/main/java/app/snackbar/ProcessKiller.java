/*
 * When run, kills the current app process by its own process id.
 */
package app.snackbar;

import android.os.Process;

public final class ProcessKiller implements Runnable {

  @Override
  public final void run() {
    Process.killProcess(Process.myPid());
  }
}
